/*
 * Scans QR codes and barcodes from a live ZBar camera preview or from one gallery image, beeps and
 * vibrates on a hit, hands the text to other screens over EventBus and then closes. The int extra
 * "bgaqrcode_key" picks the receiver: 167 posts an EventBusInspectTask with message 2781, 168
 * posts an EventBusEquipment with 2961, and any other value posts nothing but still closes. The
 * camera runs from onStart to onStop, and the scanner view is destroyed in onDestroy. Gallery
 * images come back through onActivityResult and are decoded by the same view.
 */
package com.mimerel.propertysmart.zxing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FlashlightUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.event.EventBusEquipment;
import com.mimerel.propertysmart.event.EventBusInspectTask;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 我的二维码/条形码扫描类
 */
public class MyBGAQRCodeActivity extends ErrorActivity implements ErrorParentSingleListener,
        QRCodeView.Delegate {

    /**
     * Request code shared by the picker launch in the album click handler and the check in
     * onActivityResult; the two must match or picked images are ignored.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    static {
        // 允许从资源中加载矢量图
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * These four views are assigned by MyBGAQRCodeActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.zbarviewinmy)
    ZBarView mZBarView;
    @BindView(R.id.flashLightLayoutinmyopen)
    LinearLayoutCompat flashLightLayoutOpen;
    @BindView(R.id.flashLightLayoutinmyclose)
    LinearLayoutCompat flashLightLayoutClose;
    @BindView(R.id.albumLayoutinmy)
    LinearLayoutCompat albumLayout;//相册


    private PermissionSetting mSetting;
    private BeepManager beepManager;


    /**
     * Stays 0 when the intent has no extras; only 167 and 168 cause an event to be posted.
     */
    private int bgaqrcode_key;//传递的值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the empty-path toast in onActivityResult has a context.
        mActivityInstance = this;

        //读取传递的参数
        processExtraData();

        // 保持屏幕常亮
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        window.setStatusBarColor(Color.BLACK);


        //申请权限
        mSetting = new PermissionSetting(this);

        //设置扫描回调
        mZBarView.setDelegate(this);

        initViews();

        beepManager = new BeepManager(this);
        // Playback is on here; onResume refreshes the settings and onPause releases the manager.
        beepManager.setPlayBeep(true);


    }


    @Override
    protected void onStart() {
        super.onStart();
        // 打开摄像头预览
        if (null != mZBarView) {
            mZBarView.startCamera();
            // Turning off box-only decoding lets a code anywhere in the preview be read, not just
            // inside the drawn frame.
            mZBarView.startSpotAndShowRect();// 显示扫描框并开始识别
            //不只识别扫描框中的图像
            mZBarView.getScanBoxView().setOnlyDecodeScanBoxArea(false);

        }
    }


    @Override
    protected void setStatusBar() {
        setStatusBarParent(findViewById(R.id.mybgaqrcodeactivityoutside));
    }


    @Override
    protected void initToolBar(ErrorActivity.ToolbarHelper toolbarHelper) {

        processExtraData();

        toolbarHelper.setLayoutSao(false, null);//扫一扫
        toolbarHelper.setTitle("二维码扫描");
        //left返回
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });


        //right关闭
        toolbarHelper.setLayoutClose(false, "", null);


        toolbarHelper.setLayoutRight(false, 0, "", null);


    }


    @Override
    protected void initViews() {
        // The open and close flashlight buttons are shown and wired only when the device reports a
        // flashlight; otherwise both are hidden.
        boolean enbale = FlashlightUtils.isFlashlightEnable();
        if (enbale) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (flashLightLayoutOpen != null) {
                        flashLightLayoutOpen.setVisibility(View.VISIBLE);
                        flashLightLayoutOpen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Drops rapid repeat taps so the flashlight is not toggled twice.
                                if (!DoubleClickListener.isFastDoubleClick()) {
                                    if (mZBarView != null) {
                                        mZBarView.openFlashlight();
                                    }
                                }
                            }
                        });
                    }

                    if (flashLightLayoutClose != null) {
                        flashLightLayoutClose.setVisibility(View.VISIBLE);
                        flashLightLayoutClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!DoubleClickListener.isFastDoubleClick()) {
                                    if (mZBarView != null) {
                                        mZBarView.closeFlashlight();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        } else {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (flashLightLayoutOpen != null) {
                        flashLightLayoutOpen.setVisibility(View.GONE);
                    }

                    if (flashLightLayoutClose != null) {
                        flashLightLayoutClose.setVisibility(View.GONE);
                    }
                }
            });
        }

        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // At most one photo can be chosen, so onActivityResult reads index 0 of the
                // selection.
                Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(MyBGAQRCodeActivity.this)
                        .cameraFileDir(null) // 不指定拍照目录
                        .maxChooseCount(1) // 图片选择张数的最大值
                        .selectedPhotos(null) // 当前没有已选中的图片
                        .pauseOnScroll(false) // 滚动列表时不暂停加载图片
                        .build();
                startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
            }
        });
    }

    // 界面返回按钮
    @Override
    protected void methodBack() {
        // Finishes only if the activity is still alive, so a repeated back press does nothing.
        boolean alive = ActivityUtils.isActivityAlive(this);
        if (alive) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    protected void onClickNodata(View v) {

    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        if (beepManager != null) {
            beepManager.playBeepSoundAndVibrate();
        }
        // For every key except 168 recognition is restarted before the result is handled; with 168
        // it is not restarted.
        if (bgaqrcode_key != 168) {
            if (null != mZBarView) {
                mZBarView.startSpot();
            }
        }

        try {
            // Waits 300 ms before dispatching; if interrupted, the trace is printed and handling
            // carries on.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A null or empty result only shows a toast and leaves the screen open; a non-empty one is
        // posted (for key 167 or 168) and then the activity finishes.
        if (!TextUtils.isEmpty(result)) {

            if (bgaqrcode_key == 167) {
                EventBusInspectTask event = new EventBusInspectTask();
                event.setMessage(2781);
                event.setValueContent(result);
                EventBus.getDefault().post(event);
            } else if (bgaqrcode_key == 168) {
                EventBusEquipment event = new EventBusEquipment(2961);
                event.setContentValue(result);
                EventBus.getDefault().post(event);
            }

            // Same alive check as the back button, so finishing is not attempted twice.
            boolean alive = ActivityUtils.isActivityAlive(this);
            if (alive) {
                ActivityUtils.finishActivity(this);
            }

        } else {
            ToastUtils.showShort("扫码失败~");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (beepManager != null) {
            beepManager.updatePrefs();
        }
    }

    @Override
    protected void onPause() {
        if (beepManager != null) {
            // Released before super.onPause and recreated state is refreshed in onResume, pairing
            // each pause with a later resume.
            beepManager.close();
        }
        super.onPause();
    }


    @Override
    protected void onStop() {
        // 关闭摄像头预览
        if (null != mZBarView) {
            // Pairs with startCamera in onStart, so the preview runs only while the activity is
            // visible.
            mZBarView.stopCamera();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (null != mZBarView) {
            mZBarView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 环境明暗变化时更新扫描框提示文字
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        if (null != mZBarView) {
            // Example: with tip "Scan" and isDark true the tip becomes "Scan" plus the dark-scene
            // suffix; a later bright reading cuts back to "Scan". The contains checks keep the
            // suffix from being added twice.
            String tipText = mZBarView.getScanBoxView().getTipText();
            String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
            if (isDark) {
                if (!tipText.contains(ambientBrightnessTip)) {
                    mZBarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
                }
            } else {
                if (tipText.contains(ambientBrightnessTip)) {
                    // Cuts at the first occurrence of the suffix, so any text after it is dropped
                    // as well.
                    tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                    mZBarView.getScanBoxView().setTipText(tipText);
                }
            }
        }
    }

    /**
     * 处理打开相机出错
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShort("打开相机时候出错~");
    }


    @Override
    public void processExtraData() {
        //intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing.
            bgaqrcode_key = bundle.getInt("bgaqrcode_key");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mZBarView) {
            // Re-shows the scan frame on every return, whether or not a photo was chosen.
            mZBarView.showScanRect();
        }
        // Other request codes and cancelled picks fall through without decoding.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            String picturePath = BGAPhotoPickerActivity.getSelectedPhotos(data).get(0);
            if (null != mZBarView) {
                if (!TextUtils.isEmpty(picturePath)) {
                    // The chosen file is decoded by the scanner view rather than by the live
                    // preview.
                    mZBarView.decodeQRCode(picturePath);
                } else {
                    CommUtils.displayToastShort(mActivityInstance, "执行到onActivityResult的picturePath是空值~");
                }
            }
        }
    }

    @Override
    protected void gainDatas() {

    }

    @Override
    protected int getContentViewId() {
        // Layout that must contain the four view ids bound by MyBGAQRCodeActivity_ViewBinding.
        return R.layout.activity_my_b_g_a_q_r_code;
    }
}
