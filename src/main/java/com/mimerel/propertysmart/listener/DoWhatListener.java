/*
 * Parameterless general-purpose callback; extend it when a result is needed.
 */
package com.mimerel.propertysmart.listener;

/**
 * 灵活调用,如果需要回调请自行扩展
 */

public interface DoWhatListener {
    void doWhat();

}
