/*
 * Shows the detail of one quality check order and lets the user start checking it. onCreate reads
 * the order id, status and an entry flag from the intent extras, sizes the views, sets up the
 * start button from the passed status, and then loads the detail over the network. getServerDatas
 * picks one of two detail endpoints by the entry flag and hands the parsed bean to
 * methodLoadPageSusccessData. That method overwrites the id, status and mark fields, fills the
 * header, content, picture and rectify sections, and reruns methodHandlerButton with the server
 * status. An EventBusQualityCheck event with message 274, received while the page is registered
 * from onCreate to onDestroy, reloads the detail.
 */
package com.mimerel.propertysmart.ui.quality;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.ImageInDetailAdapter;
import com.mimerel.propertysmart.event.EventBusQualityCheck;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.QualityCheckBean;
import com.mimerel.propertysmart.response.QualityOrderCustomer;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MarqueTextView;
import com.mimerel.propertysmart.views.NoScrollGridView;
import com.flyco.roundview.RoundTextView;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.GalleryWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 质量核查详情页面
 */
public class QualityCheckDetailActivity extends ErrorActivity {
    /**
     * Header views filled by methodLoadPageSusccessData: the status text, the target (the quality
     * mark), the method and the begin-to-end period.
     */
    @BindView(R.id.textviewqualitystatus)
    MarqueTextView textViewQualityStatus;
    @BindView(R.id.textviewqualitytarget)
    TextView textViewQualityTarget;
    @BindView(R.id.textviewqualitymethod)
    TextView textViewQualityMethod;
    @BindView(R.id.textviewqualitystartendtimelimit)
    TextView textViewQualityStartEndTimeLimit;

    /**
     * Standard name view, set to the loaded quality mark.
     */
    @BindView(R.id.textviewstandardnameindetail)
    TextView textviewStandardNameInDetail;
    /**
     * Check content view, whose height initViews sets to a third of the screen.
     */
    @BindView(R.id.textviewinqualitycheckdetail)
    TextView textviewInqualityCheckdetail;
    /**
     * Confirm view showing the handleContent already recorded in the customer record, or cleared
     * when that content is empty.
     */
    @BindView(R.id.textviewinqualitycontentconfirm)
    TextView textviewInqualityContentConfirm;

    /**
     * Grid of picture URLs from the customer record; its parent layoutPicsInQualityDetail is
     * hidden when the URL list is null or empty.
     */
    @BindView(R.id.gridviewpicsinquality)
    NoScrollGridView gridviewPicsInQuality;

    /**
     * Container of the start button, shown only when the status is 0 and the page was not opened
     * with flag 775.
     */
    @BindView(R.id.layoutcontentqualitycheckdetail)
    LinearLayout layoutContentQualityCheckDetail;

    @BindView(R.id.buttonstartqualitycheckdetail)
    RoundTextView buttonStartQualityCheckDetail;

    /**
     * Radio group that mirrors isRectify from the customer record: 0 checks the not-rectify
     * button, 1 checks the rectify button.
     */
    @BindView(R.id.radiogroupoutsiderectifydetail)
    RadioGroup radioGroupOutsiderectifyDetail;
    @BindView(R.id.radiaobuttonrectifynotdetail)
    RadioButton radiaoButtonRectifyNotDetail;

    @BindView(R.id.radiaobuttonrectifydetail)
    RadioButton radiaoButtonRectifyDetail;

    /**
     * Rectify section, visible only when isRectify is 1, holding the rectify content and the name
     * of the person assigned to rectify.
     */
    @BindView(R.id.layoutcontentqualityrectify)
    LinearLayout layoutContentQualityRectify;

    @BindView(R.id.textviewinrectifycontentdetail)
    TextView textviewInRectifyContentDetail;

    @BindView(R.id.textviewselectmodifypersondetail)
    TextView textviewSelectModifyPersonDetail;

    @BindView(R.id.layoutpicsinqualitydetail)
    RelativeLayout layoutPicsInQualityDetail;


    /**
     * 传入的质量核查id
     */
    private String extra_qualityOrderid;
    /**
     * Never read from the intent, so it stays null until a detail has been loaded; after that it
     * holds the server's quality mark.
     */
    private String extra_qualityMark;

    /**
     * 质量核查的状态
     */
    private int extra_qualityStatus;
    /**
     * Entry flag from the intent. The value 775 selects the statistics endpoint and hides the
     * start container whatever the status; any other value, including 0 when the extra is absent,
     * uses the normal endpoint.
     */
    private int jumpFromFlag;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_quality_check_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the context for the toasts, logs, image adapter and gallery used in this class.
        mActivityInstance = this;

        // Extras must be read before initViews, because methodHandlerButton there depends on
        // extra_qualityStatus and jumpFromFlag.
        processExtraData();

        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        initloading();
        //初始化控件
        initViews();
        //加载数据
        gainDatas();
        // Guarded because EventBus throws when a subscriber that is already registered is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    private void processExtraData() {
        Bundle extrasBundle = getIntent().getExtras();

        if (extrasBundle != null) {
            // Bundle.getInt yields 0 for a missing key, so an absent status reads as 0 and shows
            // the start container unless the flag is 775.
            jumpFromFlag = extrasBundle.getInt("extra_jumpfrom_where");
            extra_qualityStatus = extrasBundle.getInt("extra_qualitycheck_status");
            extra_qualityOrderid = extrasBundle.getString("extra_qualityorderid");
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.qualitycheckdetailactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("品质核查详情" );

        // Only the left back icon is active and it finishes the page through methodBack; the scan,
        // close and right items are hidden.
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                methodBack();
            }
        });

        toolbarHelper.setLayoutClose(false, "", null);

        toolbarHelper.setLayoutRight(false, 0, "", null);

    }

    /**
     * 无网络 无数据提示
     *
     * @param viewClickedQuestion
     */
    @Override
    protected void onClickNodata(View viewClickedQuestion) {
        // Retry from the no-network or no-data view reruns gainDatas with the current id and flag.
        gainDatas();
    }

    @Override
    protected void initViews() {
        ViewGroup.LayoutParams layoutParams = textviewInqualityCheckdetail.getLayoutParams();
        // -1 equals MATCH_PARENT, so the content view spans its parent's width while its height is
        // a third of the screen, e.g. 640 px on a screen 1920 px high.
        layoutParams.width = -1;
        layoutParams.height = ScreenUtils.getScreenHeight() / 3;

        textviewInqualityCheckdetail.setLayoutParams(layoutParams);

        // First pass uses the status passed in the intent; methodLoadPageSusccessData repeats this
        // with the status returned by the server.
        methodHandlerButton(extra_qualityStatus);
    }

    /**
     * Decides whether the start container is shown: hidden for flag 775, otherwise shown only for
     * status 0. For example, flag 0 with status 0 shows it, and flag 0 with status 2 hides it.
     */
    private void methodHandlerButton(int status) {
        if (jumpFromFlag == 775) {
            if (layoutContentQualityCheckDetail != null) {
                layoutContentQualityCheckDetail.setVisibility(View.GONE);
            }
        } else {
            if (status == 0) {
                if (layoutContentQualityCheckDetail != null) {
                    layoutContentQualityCheckDetail.setVisibility(View.VISIBLE);

                    // Set again on every pass with status 0; setOnClickListener replaces the
                    // previous listener, so repeated loads still leave a single listener.
                    buttonStartQualityCheckDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Fast repeated taps are dropped so the submit page is not opened
                            // twice.
                            if (DoubleClickListener.isFastDoubleClick()) {
                                return;
                            }
                            //开始核查
                            Bundle bundle = new Bundle();
                            // The fields are read at click time, so after a successful load this
                            // sends the server's id and mark rather than the intent values.
                            bundle.putString("extra_qualityorderid", extra_qualityOrderid);
                            bundle.putString("extra_qualitymark", extra_qualityMark);

                            ActivityUtils.startActivity(bundle, QualityCheckSubmitActivity.class);
                        }
                    });
                }
            } else {
                if (layoutContentQualityCheckDetail != null) {
                    layoutContentQualityCheckDetail.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void gainDatas() {
        // When offline, netWorkError from the parent shows the error state and no request is sent.
        if (NetworkUtils.isConnected()) {
            //有网络进行数据请求
            getServerDatas(extra_qualityOrderid);
        } else {
            netWorkError();
        }
    }

    private void getServerDatas(String extra_qualityOrderid) {
        // This map only goes to AddLogUpLoadInfo for logging; the request itself passes the id
        // straight to the ApiService method.
        HashMap<String, Object> hashMapParameter = new HashMap<>();
        hashMapParameter.put("qualityOrderid", extra_qualityOrderid);//质量核查id
        // The two branches differ only in the endpoint, its logged path and the what code (819
        // here, 156 below); both send the parsed bean to methodLoadPageSusccessData.
        if (jumpFromFlag == 775) {
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(819);
            addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/quality/order/getDetailByIdForStatistics/");
            addLogUpLoadInfo.setRequestMethod("GET");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMapParameter);

            // bindUntilEvent(DESTROY) disposes the request stream when the page is destroyed, so
            // the success callback does not run after that.
            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getDetailByIdForStatistics(extra_qualityOrderid)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, new ApiRequestSubListener<QualityCheckBean>(1, this) {

                        // Called for a response the server marks as not successful: the parent
                        // handling runs first, then the server message is shown as a short toast.
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int responseCode, String errorCode, String responseMessage) {
                            super.handlerSomeThingNotSuccessDataForItSelf(responseCode, errorCode, responseMessage);

                            CommUtils.displayToastShort(mActivityInstance, responseMessage);
                        }
                    })).subscribe(new Consumer<QualityCheckBean>() {
                @Override
                public void accept(QualityCheckBean qualityCheckBean) throws Exception {

                    // Renders the bean and refreshes the fields that the start button and later
                    // reloads rely on.
                    methodLoadPageSusccessData(qualityCheckBean);

                }
            }, new ErrorConsumer() {
                @Override
                protected void error(ApiException e) {

                }
            });
        } else {
            // Normal entry: the same request flow against getDetailById, logged with what code
            // 156.
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(156);
            addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/quality/order/getDetailById/");
            addLogUpLoadInfo.setRequestMethod("GET");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMapParameter);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getDetailById(extra_qualityOrderid)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, new ApiRequestSubListener<QualityCheckBean>(1, this) {

                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int responseCode, String errorCode, String responseMessage) {
                            super.handlerSomeThingNotSuccessDataForItSelf(responseCode, errorCode, responseMessage);

                            CommUtils.displayToastShort(mActivityInstance, responseMessage);
                        }
                    })).subscribe(new Consumer<QualityCheckBean>() {
                @Override
                public void accept(QualityCheckBean qualityCheckBean) throws Exception {

                    methodLoadPageSusccessData(qualityCheckBean);

                }
            }, new ErrorConsumer() {
                @Override
                protected void error(ApiException e) {

                }
            });
        }
    }

    /**
     * Stores status, id and mark in the fields before touching any view, then fills the views;
     * most updates are posted through Delivery as Runnables. A null bean instead reports an
     * empty-result error and writes a log entry naming both endpoints.
     */
    private void methodLoadPageSusccessData(QualityCheckBean qualityCheckBean) {
        if (qualityCheckBean != null) {
            extra_qualityStatus = qualityCheckBean.getStatus();
            extra_qualityOrderid = qualityCheckBean.getQualityOrderId();
            extra_qualityMark = qualityCheckBean.getQualityMark();

            // Copied into locals so the anonymous Runnable below can capture them as effectively
            // final variables.
            String statusInfo = qualityCheckBean.getStatusInfo();
            String qualityMark = qualityCheckBean.getQualityMark();
            String beginTime = qualityCheckBean.getBeginTime();
            String endTime = qualityCheckBean.getEndTime();
            String qualityMethod = qualityCheckBean.getQualityMethod();


            // Header updates are queued through Delivery, and each view is null-checked before
            // use, as elsewhere in this method.
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (textViewQualityStatus != null) {
                        textViewQualityStatus.setText(statusInfo);
                    }

                    if (textViewQualityTarget != null) {
                        textViewQualityTarget.setText(qualityMark);
                    }
                    if (textViewQualityMethod != null) {
                        textViewQualityMethod.setText(qualityMethod);
                    }
                    if (textViewQualityStartEndTimeLimit != null) {
                        // Joins begin and end times with 至; for example, begin T1 and end T2 show
                        // as T1至T2.
                        textViewQualityStartEndTimeLimit.setText(beginTime + "至" + endTime);
                    }
                }
            });

            // The standard name shows the mark just stored, the same value as the target header.
            CommUtils.setText(textviewStandardNameInDetail, extra_qualityMark);
            //取出已核查的部分

            QualityOrderCustomer qualityOrderCustomer = qualityCheckBean.getQualityOrderCustomer();
            // Without a customer record, the content, picture and rectify sections keep whatever
            // they showed before this load.
            if (!ObjectUtils.isEmpty(qualityOrderCustomer)) {
                String handleContent = qualityOrderCustomer.getHandleContent();
                int isRectify = qualityOrderCustomer.getIsRectify();
                String inRectifyContent = qualityOrderCustomer.getRectifyContent();
                String modifyPerson = qualityOrderCustomer.getRectifyCustomerName();

                //品质核查内容部分，已核查的品质核查
                //品质核查结果
                if (!TextUtils.isEmpty(handleContent)) {
                    //已核查的item
                    CommUtils.setText(textviewInqualityContentConfirm, handleContent);
                } else {
                    // Cleared rather than left as it was, so a reload with empty content does not
                    // keep the old text.
                    textviewInqualityContentConfirm.setText("");
                }

                //核查的图片，个数为队列数
                ArrayList<String> fileUrlList = qualityOrderCustomer.getFileUrlList();

                // Pictures are shown only for a non-empty list; each load builds the grid again
                // with a fresh adapter inside the posted Runnable.
                if (fileUrlList != null && !fileUrlList.isEmpty()) {

                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutPicsInQualityDetail != null) {
                                layoutPicsInQualityDetail.setVisibility(View.VISIBLE);
                            }
                            initGridView(fileUrlList, gridviewPicsInQuality);
                        }
                    });

                } else {
                    if (layoutPicsInQualityDetail != null) {
                        layoutPicsInQualityDetail.setVisibility(View.GONE);
                    }
                }

                // An isRectify of 0 selects not-rectify and hides the section, and 1 selects
                // rectify and shows its content and person; any other value leaves the radio
                // buttons and the section unchanged.
                if (isRectify == 0) {
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            //条目不需要整改，就显示不用整改
                            if (radiaoButtonRectifyNotDetail != null) {
                                radiaoButtonRectifyNotDetail.setChecked(true);
                            }
                            if (radiaoButtonRectifyDetail != null) {
                                radiaoButtonRectifyDetail.setChecked(false);
                            }

                            if (layoutContentQualityRectify != null) {
                                layoutContentQualityRectify.setVisibility(View.GONE);
                            }
                        }
                    });
                } else if (isRectify == 1) {
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            //条目需要整改，就显示需要整改
                            if (radiaoButtonRectifyNotDetail != null) {
                                radiaoButtonRectifyNotDetail.setChecked(false);
                            }
                            if (radiaoButtonRectifyDetail != null) {
                                radiaoButtonRectifyDetail.setChecked(true);
                            }

                            if (layoutContentQualityRectify != null) {
                                layoutContentQualityRectify.setVisibility(View.VISIBLE);
                            }
                            if (textviewInRectifyContentDetail != null) {
                                CommUtils.setText(textviewInRectifyContentDetail, inRectifyContent);
                            }

                            if (textviewSelectModifyPersonDetail != null) {
                                CommUtils.setText(textviewSelectModifyPersonDetail, modifyPerson);
                            }
                        }
                    });
                }

            }

            // Reapplies the button rule with the server status, so the status now on the server
            // decides the start container rather than the status in the intent.
            methodHandlerButton(extra_qualityStatus);
        } else {
            // A null bean is reported through the same listener method used for unsuccessful
            // responses, with request code 156 and error code 39527.
            ApiRequestSubListener<Object> apiRequestSubListener = new ApiRequestSubListener<Object>(1, this) {
                @Override
                public void onErrorServerNotSuccessDataResponse(int requestCode, boolean noMenuVisible, final Activity mActivityInstance, String errorCode, String responseMessage) {
                    super.onErrorServerNotSuccessDataResponse(requestCode, noMenuVisible, mActivityInstance, errorCode, responseMessage);

                }
            };
            apiRequestSubListener.onErrorServerNotSuccessDataResponse(156, true, mActivityInstance, "39527", "数据结果是空值");
            // The log entry records the order id under "key" and names both endpoints, since this
            // method serves either request.
            HashMap<String, Object> apiParams = new HashMap<String, Object>();
            apiParams.put("key", extra_qualityOrderid);

            ApiRequestSubListener<Object> apiRequestSubListener1 = new ApiRequestSubListener<Object>(1, this) {
                @Override
                public void addLogInApiRequestListener(Context activity, String urlPath, String methodStr, HashMap<String, Object> apiParams, String addLogWithClassName) {
                    super.addLogInApiRequestListener(activity, urlPath, methodStr, apiParams, addLogWithClassName);

                }
            };
            apiRequestSubListener1.addLogInApiRequestListener(mActivityInstance, "/auth/v1/tenement/quality/order/getDetailById/或/auth/v1/tenement/quality/order/getDetailByIdForStatistics/", "GET", apiParams, CommUtils.addLogWithClassName(mActivityInstance, "qualityCheckBean是空值~"));
        }
    }

    /**
     * After the parent's handling, passes the error-repair image, the server message and the
     * empty-result text to CommUtils.checkCurrently.
     */
    @Override
    public void methodNotSuccessData(int requestWhat, String responseCode, String responseMessage) {
        super.methodNotSuccessData(requestWhat, responseCode, responseMessage);
        CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorrepair, responseMessage, "数据结果是空值");
    }

    /**
     * Binds the picture URLs to the grid and opens a gallery at the tapped position; the same list
     * feeds both the adapter and the gallery, so grid index and gallery index match.
     */
    private void initGridView(ArrayList<String> mDatasImageList, NoScrollGridView gridView) {
        /**
         * 创建适配器
         */
        ImageInDetailAdapter addressAdapter = new ImageInDetailAdapter(mActivityInstance, mDatasImageList);

        if (gridView != null) {
            gridView.setAdapter(addressAdapter);
            addressAdapter.notifyDataSetChanged();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Opens the gallery view-only (checkable false) at the tapped position, with a
                // light widget, a white status bar and the title 查看大图.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    /**
                     * 点击查看大图并显示
                     */
                    Album.gallery(mActivityInstance)
                            .checkedList(mDatasImageList)
                            .currentPosition(position)
                            .checkable(false)
                            .widget(
                                    Widget.newLightBuilder(mActivityInstance)
                                            .statusBarColor(Color.WHITE)
                                            .title("查看大图")
                                            .build()
                            )
                            .onResult(new Action<ArrayList<String>>() {
                                @Override
                                public void onAction(ArrayList<String> result) {

                                }
                            })
                            .start();
                }
            });
        }
    }

    @Override
    protected void methodBack() {
        // Finishes the page only while it is still alive, so a back tap during teardown does
        // nothing.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * Runs on the main thread; only message 274 triggers a reload, and other EventBusQualityCheck
     * messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadQualityDetail(EventBusQualityCheck eventBusQualityCheck) {
        if (eventBusQualityCheck != null) {

            if (eventBusQualityCheck.getMessage() == 274) {
                gainDatas();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters after the parent's onDestroy, ending the subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
