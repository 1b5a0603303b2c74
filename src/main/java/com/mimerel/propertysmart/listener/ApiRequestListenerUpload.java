package com.mimerel.propertysmart.listener;

/**
 * what tags which request a callback belongs to, so one listener can serve several uploads.
 */
public interface ApiRequestListenerUpload {

    /**
     * Request start.
     */
    void onStart(int what);

    /**
     * Response succeed.
     *
     * @param what     what.
     * @param response response.
     */
    void onSuccess(int what, Object response);

    /**
     * Response failed.
     *
     * @param what    what.
     * @param code    code.
     * @param message message.
     */
    void onError(int what, int code, String message);

}
