// Stand-in for UMeng Push's UPushRegisterCallback (com.umeng.message.api): the outcome of PushAgent.register.
package com.umeng.message.api;

public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
