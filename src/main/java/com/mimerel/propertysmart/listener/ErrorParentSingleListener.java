/*
 * Single-method callback for handling extra data on error.
 */
package com.mimerel.propertysmart.listener;

public interface ErrorParentSingleListener {
    void processExtraData();
}
