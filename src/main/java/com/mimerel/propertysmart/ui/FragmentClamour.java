package com.mimerel.propertysmart.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.ViewUitls;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle4.components.support.RxFragment;

/**
 * Base fragment, the Fragment counterpart of ErrorActivity: it switches the shared overlay inside
 * the fragment's layout (R.id.loadingfragmentall) between hidden, a network-error page and an
 * empty-data page, and forwards a tap on the overlay to onClickNodata when online. Subclasses
 * set mFragmentInstance and mActivityInstance in onCreate and call initLoading from
 * onCreateView.
 */
public abstract class FragmentClamour extends RxFragment {
    protected Activity mActivityInstance;
    protected FragmentClamour mFragmentInstance;
    /**
     * 加载失败页面
     */
    private RelativeLayout layoutNoData;
    protected FrameLayout loading;
    protected TextView no_data_one;
    //服务器返回空数据
    private RelativeLayout layoutNullData;
    private ImageView imageViewErrorNull;
    private TextView textViewErrorNull;

    public FragmentClamour() {
        mFragmentInstance = this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreate, so the field is usable even where a subclass does not set it.
        if (context instanceof Activity) {
            mActivityInstance = (Activity) context;
        }
    }

    /**
     * Finds the overlay in the fragment's root view. Taps on the overlay go to NodataClicker,
     * which reads the network state on each tap. The overlay always starts hidden.
     */
    public void initLoading(View rootView) {
        if (rootView == null) {
            return;
        }
        loading = rootView.findViewById(R.id.loadingfragmentall);
        if (loading != null) {
            if (NetworkUtils.isConnected()) {
                loading.setFocusable(false);
                loading.setPressed(false);
                loading.setOnClickListener(new NodataClicker());
            } else {
                loading.setFocusable(false);
                loading.setPressed(false);
                loading.setOnClickListener(new NodataClicker());
            }

            layoutNoData = ViewUitls.getLayoutNoData(loading);
            no_data_one = ViewUitls.getNo_data_one(loading);

            layoutNullData = ViewUitls.getLayoutNullData(loading);
            imageViewErrorNull = ViewUitls.getImageViewErrorNull(loading);
            textViewErrorNull = ViewUitls.getTextViewErrorNull(loading);

            if (loading.getVisibility() == View.VISIBLE) {
                loading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tap handler for the overlay. Fast repeat taps are dropped. When online it asks the subclass
     * to reload, and when offline it offers the wireless settings.
     */
    public class NodataClicker implements View.OnClickListener {
        private AlertView alertViewNet;

        @Override
        public void onClick(View v) {
            if (!DoubleClickListener.isFastDoubleClick()) {
                if (NetworkUtils.isConnected()) {
                    onClickNodata(v);
                } else if (mActivityInstance != null) {
                    CommUtils.checkDialog(alertViewNet);
                    alertViewNet = new AlertView("提示", "网络未连接，是否打开设置？", "取消", new String[]{"打开"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            //-1为取消
                            if (position != -1) {
                                NetworkUtils.openWirelessSettings();
                            }
                        }
                    });
                    alertViewNet.setCancelable(true).show();
                }
            }
        }
    }

    /**
     * 获取数据
     */
    protected abstract void gainDatas();

    /**
     * 点击了失败页面或空数据页面
     */
    protected abstract void onClickNodata(View view);

    /**
     * Called by ApiRequestSubListener when a request of this fragment does not succeed.
     */
    public void methodNotSuccessData(int what, String code, String message) {

    }

    /**
     * 有缓存的时候的信息处理
     */
    protected void methodLoadCache(String message) {

    }

    public void sendMsg(Handler handler, int what, Object object) {
        Message msg = handler.obtainMessage(what);
        msg.obj = object;
        handler.sendMessage(msg);
    }

    /**
     * Hides the overlay together with both of its pages.
     */
    public void loadingGone() {
        ViewUitls.LoadingGone(loading);
        if (layoutNoData != null && layoutNoData.getVisibility() == View.VISIBLE) {
            layoutNoData.setVisibility(View.GONE);
        }
        if (layoutNullData != null && layoutNullData.getVisibility() == View.VISIBLE) {
            layoutNullData.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overlay with the network-error page and hides the empty-data page.
     */
    public void netWorkError() {
        try {
            if (loading != null) {
                ViewUitls.LoadingVisible(loading);
                if (layoutNoData != null && layoutNoData.getVisibility() == View.GONE) {
                    layoutNoData.setVisibility(View.VISIBLE);
                }
                if (layoutNullData != null && layoutNullData.getVisibility() == View.VISIBLE) {
                    layoutNullData.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 空数据页面
     *
     * @param msg           提示文字
     * @param imageResource 提示图片
     */
    public void fillNullDataView(String msg, int imageResource) {
        if (loading != null) {
            ViewUitls.LoadingVisible(loading);
            if (layoutNoData != null && layoutNoData.getVisibility() == View.VISIBLE) {
                layoutNoData.setVisibility(View.GONE);
            }
            if (layoutNullData != null && layoutNullData.getVisibility() == View.GONE) {
                layoutNullData.setVisibility(View.VISIBLE);
            }
            if (textViewErrorNull != null) {
                textViewErrorNull.setText(msg);
            }
            if (imageViewErrorNull != null) {
                imageViewErrorNull.setImageDrawable(ContextCompat.getDrawable(Utils.getApp(), imageResource));
            }
        }
    }

    /**
     * smartRfreshlayout处理
     */
    public void setEnableLoadmore(SmartRefreshLayout smartRefreshLayout, boolean enableLoad) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadMore(enableLoad);
        }
    }
}
