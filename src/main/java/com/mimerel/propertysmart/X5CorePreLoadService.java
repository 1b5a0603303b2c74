/*
 * Preloads the Tencent X5 web core on the IntentService worker thread each time the service is
 * started. initX5 sets loader options, allows core download without Wi‑Fi, initializes the X5
 * environment, and calls preInit only if the core is not yet initialized. The init callback and
 * the download listener have empty bodies, so their results are not acted on.
 */
package com.mimerel.propertysmart;

import android.app.IntentService;
import android.content.Intent;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

public class X5CorePreLoadService extends IntentService {
    private static final String TAG = "X5PreloadWorker";
    QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
        public void onViewInitFinished(boolean arg0) {
        }

        public void onCoreInitFinished() {
        }
    };

    public X5CorePreLoadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        initX5();//预加载

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initX5() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);//非Wifi条件下允许下载X5内核
        QbSdk.canLoadX5FirstTimeThirdApp(getApplicationContext());
        QbSdk.initX5Environment(getApplicationContext(), cb);
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(getApplicationContext(), cb);
        }
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                //下载完成监听
            }

            @Override
            public void onInstallFinish(int i) {
                //安装完成监听
            }

            @Override
            public void onDownloadProgress(int i) {
                //下载进度监听
            }
        });
    }
}
