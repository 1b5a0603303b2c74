package com.mimerel.propertysmart.retrofit;

import android.app.Activity;

import java.util.HashMap;

/**
 * Context of one Retrofit request, handed to ResponseTransformer and ApiException: the screen that
 * asked (activity), its request code (what), the path, method and parameters for the remote error log,
 * and whether a failure is shown to the user as a toast.
 */
public class AddLogUpLoadInfo {

    private Activity activity;
    private int what;
    private String urlPath;
    private String requestMethod;
    private boolean toastToUser;
    private HashMap<String, Object> hashMapParameter;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public boolean isToastToUser() {
        return toastToUser;
    }

    public void setToastToUser(boolean toastToUser) {
        this.toastToUser = toastToUser;
    }

    public HashMap<String, Object> getHashMapParameter() {
        return hashMapParameter;
    }

    public void setHashMapParameter(HashMap<String, Object> hashMapParameter) {
        this.hashMapParameter = hashMapParameter;
    }
}
