package com.mimerel.propertysmart.ui.worker;

import android.app.Activity;
import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerListener;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.imagespick.Loader;
import com.mimerel.propertysmart.response.WorkPoolBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.TimeUtilSer;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkPoolDetailActivity extends ErrorActivity {

    private String workIdPass_repairId;
    private WorkPoolBean extra_repair_workpoolbean;
    private int jumpFromFlag;

    /**
     * Wires the picker's add, view and delete taps. The animation is turned off and the add icon
     * is replaced.
     */
    private void methodRxImagePickerViewListener(Activity _activity, ImageShowPickerView mRXImagePickerView,
                                                 ArrayList<ImageBean> _uploadImageList) {
        mRXImagePickerView.setImageLoaderInterface(new Loader());
        mRXImagePickerView.setShowAnim(false);
        mRXImagePickerView.setmAddLabel(R.drawable.addpublish);
        mRXImagePickerView.setPickerListener(new ImageShowPickerListener() {
            /**
             * 点击添加图片的监听事件
             */
            @Override
            public void addOnClickListener(int itemPosition) {
                // The value is written only while it is empty. Later taps keep the time of the
                // first tap.
                if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("workpool_detail_button_updateorderstatus"))) {
                    MMKV.defaultMMKV().encode("workpool_detail_button_updateorderstatus", TimeUtilSer.getNowPass());
                }
                // When jumpFromFlag is 777, adding is refused with a toast and the camera never
                // opens.
                if (jumpFromFlag == 777) {
                    CommUtils.displayToastShortCenter("处于不可编辑状态~");
                } else {
                    KeyboardUtils.hideSoftInput(WorkPoolDetailActivity.this);
                    methodCamera();
                }
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> mBitmapShowPickerList, int position, int itemPosition) {
                KeyboardUtils.hideSoftInput(_activity);
                // Collect every shown picture's URL, so the gallery can page through all of them
                // starting at the tapped one.
                ArrayList<String> picArrayList = new ArrayList<String>();
                for (ImageShowPickerBean bean : mBitmapShowPickerList) {
                    picArrayList.add(bean.getImageShowPickerUrl());
                }
                // checkable(false) makes the gallery view-only, so the empty result callback has
                // nothing to apply.
                Album.gallery(_activity)
                        .checkedList(picArrayList)//弹出窗口的数据集
                        .checkable(false)
                        .currentPosition(position)//打开窗口浏览的位置
                        .widget(
                                Widget.newDarkBuilder(_activity)
                                        .title("图片查看")
                                        .build()
                        )
                        .onResult(new Action<ArrayList<String>>() {
                            @Override
                            public void onAction(ArrayList<String> result) {
                            }
                        })
                        .start();
            }

            /**
             * 点击删除图片的监听事件
             */
            @Override
            public void delOnClickListener(final int itemPosition, int mSelPicSize) {
                // A null or empty list means nothing was uploaded, so the tap is ignored.
                // Otherwise the picker position is used as the list index, so the list must stay
                // in the same order as the picker's items.
                if (_uploadImageList == null || _uploadImageList.isEmpty()) {
                    return;
                }
                // Read the bean before removing it. After the removal this index points to the
                // next picture, so the local delete would act on the wrong file.
                ImageBean delBean = _uploadImageList.get(itemPosition);
                if (delBean != null) {
                    method_pubLocal_deletePic(delBean.getImageShowPickerUrl());
                }
                // This is the int overload, so it removes by position, not by value.
                _uploadImageList.remove(itemPosition);
            }

            @Override
            public void longClickListener(List<ImageShowPickerBean> mBitmapShowPickerList, int position, int itemPosition) {
            }
        });
        // Call show() only after the loader and listener are set, so the first render uses them.
        mRXImagePickerView.show();
    }

    @Override
    protected void gainDatas() {
        // When offline, show the bean passed in or cached from the last successful fetch. Only
        // when there is none, show the network error.
        if (NetworkUtils.isConnected()) {//联网
            getServerDatas(workIdPass_repairId);
        } else {//断网
            if (extra_repair_workpoolbean != null) {
                methodHandlerSuccess(extra_repair_workpoolbean);
            } else {
                netWorkError();// 网络错误
            }
        }
    }

    private void getServerDatas(final String workIdPass_repairId) {
        HashMap<String, Object> xMap = new HashMap<>();
        xMap.put("repairId", workIdPass_repairId);
        AddLogUpLoadInfo mClickUpLoadInfo = new AddLogUpLoadInfo();
        mClickUpLoadInfo.setActivity(mActivityInstance);
        // The value 128 ties this request to the check in methodNotSuccessData.
        mClickUpLoadInfo.setWhat(128);
        mClickUpLoadInfo.setUrlPath("/auth/v1/repair/getRepairWeb");
        mClickUpLoadInfo.setRequestMethod("POST");
        mClickUpLoadInfo.setToastToUser(true);
        mClickUpLoadInfo.setHashMapParameter(xMap);
        ApiService mApiServiceBean = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);
        mApiServiceBean.getRepairWeb(
                RequestBody.create(JSON.toJSONString(xMap, new SerializerFeature[]{SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue}),
                        MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<WorkPoolBean>(mClickUpLoadInfo, 202, new ApiRequestSubListener<WorkPoolBean>(1, this) {

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean isStop, Activity mActivity,
                                                                    String ErrorCode, String errorMessage) {
                        super.onErrorServerNotSuccessDataResponse(what, isStop, mActivity, ErrorCode, errorMessage);
                    }
                }))//结果判断
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loadingGone();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WorkPoolBean>() {
                    @Override
                    public void accept(WorkPoolBean mWorkPoolBean) throws Exception {
                        if (mWorkPoolBean != null) {
                            extra_repair_workpoolbean = mWorkPoolBean;
                            methodHandlerSuccess(mWorkPoolBean);
                        } else {
                            extra_repair_workpoolbean = null;
                            // A null body is sent down the same not-success path as a server
                            // error. It uses what 128 and the fixed code "39527", so
                            // methodNotSuccessData shows the empty-data page.
                            new ApiRequestSubListener<Object>(1, WorkPoolDetailActivity.this) {

                                @Override
                                public void onErrorServerNotSuccessDataResponse(int what, boolean isStop, Activity mActivity, String ErrorCode, String errorMessage) {
                                    super.onErrorServerNotSuccessDataResponse(what, isStop, mActivity, ErrorCode, errorMessage);
                                }
                            }
                                    .onErrorServerNotSuccessDataResponse(
                                            mClickUpLoadInfo.getWhat(),
                                            true, mActivityInstance, "39527", "数据结果是空值");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException error) {

                    }
                });
    }

    @Override
    public void methodNotSuccessData(int _what, String mCode, String mErrorMessage) {
        super.methodNotSuccessData(_what, mCode, mErrorMessage);
        // Only the detail request (what 128) swaps in the repair error page with "暂无数据".
        if (_what == 128) {
            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorrepair, mErrorMessage, "暂无数据");
        }
    }
}
