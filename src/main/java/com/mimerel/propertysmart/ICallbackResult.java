package com.mimerel.propertysmart;

/**
 * Callback of UpdateService to the bound activity: the download progress (0 to 100), or
 * Integer.MAX_VALUE when the download failed.
 */
public interface ICallbackResult {

    void OnBackResult(int result);
}
