/*
 * Callback pair for handling extra data and a null page.
 */
package com.mimerel.propertysmart.listener;

public interface ErrorParentListener {

    void processExtraData();

    void methodPageNull();
}
