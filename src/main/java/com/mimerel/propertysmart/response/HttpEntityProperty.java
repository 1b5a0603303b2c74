package com.mimerel.propertysmart.response;

/**
 * Envelope of every server reply: {"code": "20000", "message": "...", "data": T}. code is kept as
 * the String the server sends; "20000" is success (see ResponseTransformer), any other code goes
 * to ApiException with message.
 */
public class HttpEntityProperty<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HttpEntityProperty{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
