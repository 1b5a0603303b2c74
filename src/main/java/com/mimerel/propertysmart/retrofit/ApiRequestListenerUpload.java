/*
 * Upload callbacks for start, success with data, and failure with a status and message, keyed by a
 * caller id.
 */
package com.mimerel.propertysmart.retrofit;

public interface ApiRequestListenerUpload {

    void onStart(int who);

    /**
     *上传成功
     */
    void onSuccess(int who, Object data);

    /**
     * 上传失败
     */
    void onError(int who, int status, String displayMessage);

}
