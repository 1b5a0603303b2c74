// Stand-in for Tencent X5's TbsListener (com.tencent.smtt.sdk): events of the X5 core download. This
// stand-in downloads no core, so they never fire.
package com.tencent.smtt.sdk;

public interface TbsListener {

    void onDownloadFinish(int result);

    void onInstallFinish(int result);

    void onDownloadProgress(int progress);
}
