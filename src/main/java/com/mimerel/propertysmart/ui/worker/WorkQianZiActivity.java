/*
 * Shows a signature pad with buttons to clear it or confirm it. Confirming renders the pad to a
 * bitmap, writes it as a JPEG into the app's external files folder, announces the path through an
 * EventBusQianZi event with flag 222, asks the media scanner to index the file and shows a toast
 * through a main-thread Handler. The screen also listens for the same event type and closes itself
 * when flag 283 arrives.
 */
package com.mimerel.propertysmart.ui.worker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PathUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.event.EventBusQianZi;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.TimeUtilSer;
import com.mimerel.propertysmart.views.PaletteView;
import com.flyco.roundview.RoundTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkQianZiActivity extends ErrorActivity implements PaletteView.Callback, Handler.Callback {

    @BindView(R.id.palette)
    PaletteView paletteView;

    @BindView(R.id.buttonqianziclear)
    RoundTextView buttonQianZiClear;

    @BindView(R.id.buttonqianzisure)
    RoundTextView buttonQianZiSure;

    /**
     * Message codes for handleMessage; both are removed in onDestroy so no toast runs after the
     * screen is gone.
     */
    private static final int MSG_SAVE_SUCCESS = 1;
    private static final int MSG_SAVE_FAILED = 2;

    private Handler mHandler;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_qian_zi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        // Bound to the main looper so the toasts in handleMessage run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
        initViews();
        // The check avoids EventBus throwing when the same subscriber is registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.workqianziactivityoutside));
    }

    /**
     * Shows the version name and title, gives the left slot a back icon that finishes the screen,
     * and hides the scan, close and right slots.
     */
    protected void initToolBar(ToolbarHelper _toolBarHelper) {
        _toolBarHelper.setVersionName(true, AppUtils.getAppVersionName());
        _toolBarHelper.setLayoutSao(false, null);
        _toolBarHelper.setTitle("业主签字");
        _toolBarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        _toolBarHelper.setLayoutClose(false, "", null);
        _toolBarHelper.setLayoutRight(false, 0, "", null);
    }

    protected void gainDatas() {
    }

    protected void initViews() {
        buttonQianZiSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quality 100 is the highest JPEG setting; a null bitmap or a failed write yields
                // null and takes the failure branch.
                String savePath = saveImage(paletteView.buildBitmap(), 100);
                if (savePath != null) {
                    // This screen receives its own event too, but flag 222 does nothing in its
                    // handler.
                    EventBus.getDefault().post(new EventBusQianZi(222, savePath));
                    scanFile(WorkQianZiActivity.this, savePath);
                    mHandler.obtainMessage(MSG_SAVE_SUCCESS).sendToTarget();
                } else {
                    // On failure the user sees this long toast and then the short failure toast
                    // from the handler.
                    CommUtils.displayToastLong(mActivityInstance, "签字文件的保存路径为空值~");
                    mHandler.obtainMessage(MSG_SAVE_FAILED).sendToTarget();
                }
            }
        });
        buttonQianZiClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paletteView.clear();
            }
        });

    }

    @Override
    protected void onClickNodata(View view) {

    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is alive, so a repeated back press or a late 283 event
        // does nothing.
        if (ActivityUtils.isActivityAlive(this))
            ActivityUtils.finishActivity(this);
    }

    @Override
    public void onUndoRedoStatusChanged() {

    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_SAVE_SUCCESS:
                CommUtils.displayToastShort(WorkQianZiActivity.this, "签字完成~");
                break;
            case MSG_SAVE_FAILED:
                CommUtils.displayToastShort(WorkQianZiActivity.this, "签字失败~");
                break;
        }
        // Returns true for every message, including unknown what codes.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadQianZi(EventBusQianZi _event_bus_qian_zi) {
        if (_event_bus_qian_zi == null) {
            return;
        }
        // Only flag 283 acts; any other flag, including 222, is ignored.
        switch (_event_bus_qian_zi.getActionFlag()) {
            case 283:
                methodBack();
                break;
        }
    }

    private static void scanFile(Context context, String filePath) {
        // Broadcasts a scan request with a file URI so the saved JPEG shows up for media apps.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri;
        uri = Uri.fromFile(new File(filePath));
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    private static String saveImage(Bitmap bmp, int quality) {
        if (bmp == null) {
            return null;
        }
        File appDir = new File(PathUtils.getExternalAppFilesPath());
        // The name is "workpool" followed by the timestamp from TimeUtilSer.getNowPic() and the
        // .jpg suffix.
        String fileName = "workpool" + TimeUtilSer.getNowPic() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            // The path is returned after the flush, and the finally block still closes the stream
            // before the caller receives it.
            return file.getAbsolutePath();
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }
        }
        // Reached only after an exception; the stream has been closed and the caller gets null.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //则首先清除
        mHandler.removeMessages(MSG_SAVE_FAILED);
        mHandler.removeMessages(MSG_SAVE_SUCCESS);
        //取消注册事件
        EventBus.getDefault().unregister(this);
    }

}
