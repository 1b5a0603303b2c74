/*
 * Shows the detail of one quality rectification record fetched from the server by id, and fetches
 * it again on request. onCreate reads the record id, an origin flag and a status from the intent
 * extras, then calls gainDatas, which requests the detail when the network is connected and
 * otherwise calls netWorkError. The response fills the text views and image grids and, based on
 * the record's status, shows either the start-button area or the result area. The start button
 * opens QualityModifyMineSubmitActivity with the record id. An EventBus event with message 292, or
 * a tap on the no-data view, repeats the request.
 */
package com.mimerel.propertysmart.ui.quality;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.ImageInDetailAdapter;
import com.mimerel.propertysmart.event.EventBusQualityModify;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.response.QualityMineModifyItemBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommTools;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MarqueTextView;
import com.mimerel.propertysmart.views.NoScrollGridView;
import com.flyco.roundview.RoundTextView;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QualityModifyDetailActivity extends ErrorActivity {

    @BindView(R.id.textviewqualitytasknamemine)
    MarqueTextView textViewQualityTaskNameMine;
    @BindView(R.id.textviewqualitytargetmine)
    TextView textViewQualityTargetMine;
    @BindView(R.id.textviewqualitycontentmodify)
    TextView textViewQualityContentModify;
    @BindView(R.id.layoutpicsinqualitydetailmine)
    RelativeLayout layoutPicsInQualityDetailMine;
    @BindView(R.id.gridviewpicsinqualitymine)
    NoScrollGridView gridViewPicsInQualityMine;
    @BindView(R.id.textviewselectmodifypersondetailmine)
    TextView textViewSelectModifyPersonDetailMine;
    @BindView(R.id.laycontentreslultallwrap)
    LinearLayout laycontentReslultAllWrap;
    @BindView(R.id.textviewqualitymodifyresult)
    TextView textViewQualityModifyResult;
    @BindView(R.id.gridviewpicsinqualitymodifyresult)
    NoScrollGridView gridViewPicsInQualityModifyResult;
    @BindView(R.id.layoutcontentqualitymodifydetail)
    LinearLayout layoutContentQualityModifyDetail;
    @BindView(R.id.textviewmodifybottomhelp)
    TextView textviewModifyBottomHelp;
    @BindView(R.id.buttonstartqualitycheckdetail)
    RoundTextView buttonStartQualityMofifyDetail;

    /**
     * Record id sent with the detail request. It starts as the intent extra and is replaced by the
     * response's rectify id, so the start button and any later reload use the server's value.
     */
    private String extra_qualityOrderid;
    private int extra_qualityStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, because getServerDatas and initGridView both read
        // mActivityInstance.
        mActivityInstance = this;
        mSession = Session.get(this);
        //获取上个页面传入的参数
        processExtraData();
        //初始化loading视图
        initloading();
        initViews();
        //获得数据
        gainDatas();
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Origin flag from the extras. When it is 887 and the record status is 0, the start-button
     * area stays hidden.
     */
    private int jumpFromFlag;

    private void processExtraData() {
        // With no extras, the fields keep their defaults: both ints are 0 and the id is null, and
        // that null id is still sent by gainDatas. A present bundle missing a key gives 0 from
        // getInt and null from getString in the same way.
        if (getIntent().getExtras() != null) {
            final Bundle extra = getIntent().getExtras();
            if (extra != null) {
                jumpFromFlag = extra.getInt("extra_jumpfrom_where");
                extra_qualityStatus = extra.getInt("extra_qualitycheck_status");
                extra_qualityOrderid = extra.getString("extra_qualityorderid");
            }
        }
    }

    @Override
    protected void setStatusBar() {
        //初始化沉浸式状态栏
        super.setStatusBarParent(findViewById(R.id.qualitymodifydetailactivityoutside));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_quality_modify_detail;
    }

    @Override
    protected void initToolBar(ErrorActivity.ToolbarHelper toolbarHelper) {
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("整改详情");
        // The back icon and methodBack share one exit path, which finishes the activity only if it
        // is still alive.
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View v) {
        //无数据界面点击时，重新加载数据
        gainDatas();
    }

    @Override
    protected void initViews() {
        // The help text is stretched to full width and one third of the screen height. For
        // example, a 1920-pixel-high screen gives a height of 640, which reserves blank space at
        // the bottom of the content.
        if (textviewModifyBottomHelp != null) {
            ViewGroup.LayoutParams layoutParams = textviewModifyBottomHelp.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ScreenUtils.getScreenHeight() / 3;
            textviewModifyBottomHelp.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void gainDatas() {
        // With no connection, no request is made and the error page is shown instead.
        if (NetworkUtils.isConnected()) { // 是否有网络
            getServerDatas(extra_qualityOrderid);
        } else {
            //网络错误，显示异常页面
            netWorkError();
        }
    }

    private void getServerDatas(String extraQualityOrderid) {
        // The map and AddLogUpLoadInfo only describe the request to ResponseTransformer for its
        // logging and error handling. The actual call below passes the id directly to
        // getDetailByIdModify.
        HashMap<String, Object> map = new HashMap<>();
        map.put("qualityOrderid", extraQualityOrderid);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(164);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/quality/rectify/getDetailById/");
        addLogUpLoadInfo.setRequestMethod("GET");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(map);
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so no
        // success callback runs against unbound views.
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getDetailByIdModify(extraQualityOrderid)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, new ApiRequestSubListener<QualityMineModifyItemBean>(1, this) {
                    @Override
                    public void onErrorServerNotSuccessDataResponse(int whatWorkService, boolean isMustSolveError, Activity activity, String url, String detail) {
                        super.onErrorServerNotSuccessDataResponse(whatWorkService, isMustSolveError, activity, url, detail);
                    }

                    // After the shared handling, the server's detail message is shown to the user
                    // as a short toast.
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int whatWorkService, String url, String detail) {
                        super.handlerSomeThingNotSuccessDataForItSelf(whatWorkService, url, detail);
                        CommUtils.displayToastShort(mActivityInstance, detail);
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        //loading消失
                        loadingGone();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QualityMineModifyItemBean>() {
                               @Override
                               public void accept(QualityMineModifyItemBean qualityMineModifyItemBean) throws Exception {
                                   // A null bean changes nothing on screen. Every view below is
                                   // null-checked because unbinding clears these fields.
                                   if (qualityMineModifyItemBean != null) {
                                       extra_qualityOrderid = qualityMineModifyItemBean.getRectifyId();
                                       String rectifyName = qualityMineModifyItemBean.getRectifyName();
                                       if (textViewQualityTaskNameMine != null) {
                                           CommUtils.setText(textViewQualityTaskNameMine, rectifyName);
                                       }
                                       String qualityMark = qualityMineModifyItemBean.getQualityMark();
                                       if (textViewQualityTargetMine != null) {
                                           CommUtils.setText(textViewQualityTargetMine, qualityMark);
                                       }
                                       String handleContent = qualityMineModifyItemBean.getHandleContent();
                                       if (textViewQualityContentModify != null) {
                                           CommUtils.setText(textViewQualityContentModify, handleContent);
                                       }
                                       //质检图片，一般情况下应该存在
                                       final ArrayList<String> fileUrlList = qualityMineModifyItemBean.getQualityFileUrlList();
                                       // The inspection image grid is shown only for a non-null,
                                       // non-empty list; otherwise its whole container is hidden.
                                       // Both branches go through Delivery so they run in the same
                                       // way.
                                       if (fileUrlList != null && !fileUrlList.isEmpty()) {
                                           Delivery.getInstance().post(new Runnable() {
                                               @Override
                                               public void run() {
                                                   if (layoutPicsInQualityDetailMine != null) {
                                                       layoutPicsInQualityDetailMine.setVisibility(android.view.View.VISIBLE);
                                                   }
                                                   initGridView(fileUrlList, gridViewPicsInQualityMine);
                                               }
                                           });
                                       } else {
                                           //数据异常，不提示
                                           Delivery.getInstance().post(new Runnable() {
                                               @Override
                                               public void run() {
                                                   if (layoutPicsInQualityDetailMine != null) {
                                                       layoutPicsInQualityDetailMine.setVisibility(android.view.View.GONE);
                                                   }
                                               }
                                           });
                                       }
                                       String rectifyContent = qualityMineModifyItemBean.getRectifyContent();
                                       if (textViewSelectModifyPersonDetailMine != null) {
                                           CommUtils.setText(textViewSelectModifyPersonDetailMine, rectifyContent);
                                       }
                                       // Only statuses 0 and 1 change the content and result
                                       // sections. Any other status leaves both sections as the
                                       // layout or an earlier load left them.
                                       int itemStatus = qualityMineModifyItemBean.getStatus();

                                       if (itemStatus == 0) {
                                           //待整改
                                           Delivery.getInstance().post(new Runnable() {
                                               @Override
                                               public void run() {
                                                   //内容
                                                   if (jumpFromFlag == 887) {
                                                       if (layoutContentQualityModifyDetail != null) {
                                                           CommUtils.setViewGone(layoutContentQualityModifyDetail);
                                                       }
                                                   } else {
                                                       if (layoutContentQualityModifyDetail != null) {
                                                           CommUtils.setViewVisible(layoutContentQualityModifyDetail);
                                                           if (buttonStartQualityMofifyDetail != null) {
                                                               // A new listener replaces the old one on every load,
                                                               // so reloading does not stack handlers.
                                                               buttonStartQualityMofifyDetail.setOnClickListener(new View.OnClickListener() {
                                                                   @Override
                                                                   public void onClick(View v) {
                                                                       //点击开始整改
                                                                       Bundle bundle = new Bundle();
                                                                       // extra_qualityOrderid is read when the button is
                                                                       // tapped, so the tap passes the id from the latest
                                                                       // response rather than the original extra.
                                                                       bundle.putString("extra_qualityorderid", extra_qualityOrderid);
                                                                       ActivityUtils.startActivity(bundle, QualityModifyDetailActivity.this,
                                                                               QualityModifyMineSubmitActivity.class);
                                                                   }
                                                               });
                                                           }
                                                       }
                                                   }
                                                   //审核结果
                                                   if (laycontentReslultAllWrap != null) {
                                                       // For status 0 the result section is always hidden,
                                                       // whatever the flag.
                                                       CommUtils.setViewGone(laycontentReslultAllWrap);
                                                   }
                                               }
                                           });
                                       } else if (itemStatus == 1) {
                                           //待审核
                                           Delivery.getInstance().post(new Runnable() {
                                               @Override
                                               public void run() {
                                                   //内容
                                                   if (layoutContentQualityModifyDetail != null) {
                                                       // For status 1 the start-button area is hidden and
                                                       // the result text and images are shown instead.
                                                       CommUtils.setViewGone(layoutContentQualityModifyDetail);
                                                   }
                                                   //审核结果
                                                   if (laycontentReslultAllWrap != null) {
                                                       CommUtils.setViewVisible(laycontentReslultAllWrap);
                                                       CommUtils.setText(textViewQualityModifyResult, qualityMineModifyItemBean.getRectifyInfo());
                                                       //整改时制作的图片，在待审核时可以存在，也可以不存在
                                                       final ArrayList<String> urlList = qualityMineModifyItemBean.getUrlList();
                                                       // Result images are optional at this status. An
                                                       // empty or null list hides only the grid, while the
                                                       // result text stays visible.
                                                       if (urlList != null && !urlList.isEmpty()) {
                                                           Delivery.getInstance().post(new Runnable() {
                                                               @Override
                                                               public void run() {
                                                                   if (gridViewPicsInQualityModifyResult != null) {
                                                                       gridViewPicsInQualityModifyResult.setVisibility(android.view.View.VISIBLE);
                                                                   }
                                                                   initGridView(urlList, gridViewPicsInQualityModifyResult);
                                                               }
                                                           });
                                                       } else {
                                                           if (gridViewPicsInQualityModifyResult != null) {
                                                               gridViewPicsInQualityModifyResult.setVisibility(android.view.View.GONE);
                                                           }
                                                       }


                                                   }
                                               }
                                           });

                                       }

                                   }
                               }
                           },
                        new ErrorConsumer() {
                            @Override
                            protected void error(ApiException ex) {
                            }
                        });
    }

    /**
     * Attaches a fresh adapter over the given URLs and makes each cell open a read-only gallery
     * starting at the tapped image. It is called again on each reload, so the grid always reflects
     * the latest list.
     */
    private void initGridView(final ArrayList<String> mDatasImageList, NoScrollGridView gridView) {
        final ImageInDetailAdapter adapter = new ImageInDetailAdapter(mActivityInstance, mDatasImageList);
        if (gridView != null) {
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            //监听gridview的点击事件
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    //点击后浏览照片
                    ArrayList<String> list = mDatasImageList;
                    // checkable(false) makes the gallery view-only, and the empty onResult means
                    // nothing is sent back from it.
                    Album.gallery(mActivityInstance)
                            .checkedList(list)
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
        // Called after the adapter is attached, with 3 as its first argument, whether or not
        // gridView was null.
        CommTools.calGridViewSumWH(3, gridView);
    }

    /**
     * Runs on the main thread. Only message 292 triggers a reload, and any other message or a null
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadQualityModifyDetail(EventBusQualityModify obj) {
        if (obj != null) {
            if (obj.getMessage() == 292) {
                //重新加载界面
                gainDatas();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate, so the destroyed activity no
        // longer receives events.
        super.onDestroy();
        //注销eventbus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void methodBack() {
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }
}
