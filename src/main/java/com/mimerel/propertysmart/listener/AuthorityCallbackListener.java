/*
 * Single-method callback run after an authority or permission step.
 */
package com.mimerel.propertysmart.listener;

public interface AuthorityCallbackListener {
    void doSomeThing();
}
