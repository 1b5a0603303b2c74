package com.mimerel.propertysmart.ui.worker;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.GlideApp;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.RepairComBackAdapter;
import com.mimerel.propertysmart.adapter.SatisfactionAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoWhatListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.response.EvaReapirSatisfactionBean;
import com.mimerel.propertysmart.response.WorkPoolBean;
import com.mimerel.propertysmart.response.WorkPoolOneClickRepairHistoryBean;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommTools;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.mimerel.propertysmart.views.NoScrollGridView;
import com.flyco.roundview.RoundTextView;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Work-pool detail screen. Each section handler fills its views only when its layout is already
 * visible, so visibility set elsewhere decides which parts appear.
 */
public class WorkPoolDetailActivity extends ErrorActivity {


    @BindView(R.id.buttondetailworkjie)
    RoundTextView buttonDetailWorkJie;
    @BindView(R.id.buttondetailworkpai)
    RoundTextView buttonDetailWorkPai;

    private int jumpFromFlag;

    private AlertView mAlertView;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    private void methodHandler_Repair_ComeBack(WorkPoolBean workPoolBean) {
        ArrayList<WorkPoolOneClickRepairHistoryBean> repairReworkList = workPoolBean.getRepairReworkList();
        // A null or empty rework list hides the whole rework section and leaves its RecyclerView
        // untouched.
        if (repairReworkList == null || repairReworkList.isEmpty()) {
            CommUtils.setViewGone(linearLayoutRepairComBack);
            return;
        }

        CommUtils.setViewVisible(linearLayoutRepairComBack);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(mActivityInstance.getBaseContext());
        recyclerViewInRepairDetailComeBack.setLayoutManager(myLinearLayoutManager);

        // A new adapter is built on every call, replacing any earlier adapter and its item click
        // listener.
        RepairComBackAdapter repairComBackAdapter = new RepairComBackAdapter(R.layout.repairdetailcomebackadapter, repairReworkList);
        repairComBackAdapter.closeLoadAnimation();
        if (recyclerViewInRepairDetailComeBack != null) {
            recyclerViewInRepairDetailComeBack.setAdapter(repairComBackAdapter);
            recyclerViewInRepairDetailComeBack.clearAnimation();
            repairComBackAdapter.notifyDataSetChanged();
        }

        //触发 条目的单击事件
        repairComBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进行显示条目对应的 单据的明细
                WorkPoolOneClickRepairHistoryBean workPoolOneClickRepairHistoryBean =
                        (WorkPoolOneClickRepairHistoryBean) adapter.getItem(position);
                if (workPoolOneClickRepairHistoryBean != null) {
                    Bundle bundle = new Bundle();
                    // Reopens this same activity for the rework entry. The repair id is sent as a
                    // string under extra_work_workid, together with jump flag 881.
                    bundle.putInt("extra_jumpfrom_where", 881);
                    bundle.putString("extra_work_workid", String.valueOf(workPoolOneClickRepairHistoryBean.getRepairId()));
                    ActivityUtils.startActivity(bundle, WorkPoolDetailActivity.class);
                }
            }
        });
    }

    @BindView(R.id.layoutcontentworkdaijiedandetail)
    RelativeLayout layoutContentWorkDaiJieDanDetail;

    private void methodHandler_DaiJieDan(WorkPoolBean _workPoolBean) {
        // Posted through Delivery rather than run inline, so the visibility check and button setup
        // see the layout state at the moment the runnable runs.
        Delivery.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (layoutContentWorkDaiJieDanDetail.getVisibility() == View.VISIBLE) {
                    // Flag 777 only restyles both buttons. The allocate and receive flags are
                    // ignored and no click listener is attached on this path.
                    if (jumpFromFlag == 777) {
                        //待接单已经点击条目中
                        CommUtils.RoundTextViewButtonModify(buttonDetailWorkJie);
                        CommUtils.RoundTextViewButtonModify(buttonDetailWorkPai);
                    } else {
                        // The two flags are independent: allocate drives only the pai button and
                        // receive only the jie button, so both, one or neither may show.
                        boolean isallocate = _workPoolBean.isAllocate();
                        boolean isReceive = _workPoolBean.isReceive();
                        if (isallocate) {
                            if (buttonDetailWorkPai != null) {
                                CommUtils.setViewVisible(buttonDetailWorkPai);
                                buttonDetailWorkPai.setOnClickListener(new ButtonClickListener());
                            }
                        } else {
                            if (buttonDetailWorkPai != null) {
                                CommUtils.setViewGone(buttonDetailWorkPai);
                            }
                        }
                        if (isReceive) {
                            //可以接单
                            if (buttonDetailWorkJie != null) {
                                CommUtils.setViewVisible(buttonDetailWorkJie);
                                buttonDetailWorkJie.setOnClickListener(new ButtonClickListener());
                            }
                        } else {
                            //不可以接单
                            if (buttonDetailWorkJie != null) {
                                CommUtils.setViewGone(buttonDetailWorkJie);
                            }
                        }
                    }
                }

            }
        });
    }

    //显示提示框，一秒后关闭并执行回调
    private void methodToast(String title, String content, DoWhatListener doWhatListener) {
        // Dismisses any dialog still open from an earlier call before the field is overwritten, so
        // that dialog cannot stay on screen with no reference left to it.
        CommUtils.checkDialog(mAlertView);
        mAlertView = CommUtils.method_showAlertViewToast(mActivityInstance, title, content, true);
        mAlertView.show();
        // The timer is bound to DESTROY and kept in mCompositeDisposable, so the dismiss and the
        // callback do not run after the screen is destroyed.
        mCompositeDisposable.add(Observable
                .timer(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Dismisses first, so the listener runs with no toast dialog showing.
                        CommUtils.checkDialog(mAlertView);
                        if (doWhatListener != null) {
                            doWhatListener.doWhat();
                        }
                    }
                }));
    }

    @BindView(R.id.imageviewqianziwork)
    ImageView imageviewQianziwork;
    @BindView(R.id.layoutweixiuqianziwork)
    LinearLayout layoutWeixiuQianziwork;

    private void methodQianZi(WorkPoolBean repairTaskInfoModel) {
        // Only works on an already visible signature block. An empty signature URL hides the
        // block, and later calls then skip it.
        if (layoutWeixiuQianziwork.getVisibility() == View.VISIBLE) {

            String qianzi = repairTaskInfoModel.getTenantsautographimage();

            if (!TextUtils.isEmpty(qianzi)) {
                layoutWeixiuQianziwork.setVisibility(View.VISIBLE);
                // Glide rejects loads started for a destroyed activity, so the image request is
                // skipped then. The click listener is still set.
                if (!mActivityInstance.isDestroyed()) {
                    GlideApp.with(this).load(qianzi).fallback(R.drawable.icon_errorfang).error(R.drawable.icon_errorfang).placeholder(R.drawable.icon_errorfang).into(imageviewQianziwork);
                }

                final String imageViewcompleted = qianzi;
                imageviewQianziwork.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommUtils.methodBigImageView(WorkPoolDetailActivity.this, imageViewcompleted);
                    }
                });
            } else {
                layoutWeixiuQianziwork.setVisibility(View.GONE);
            }
        }
    }

    @BindView(R.id.recyclersatisfactionpingjia)
    RecyclerView recyclerSatisfactionPingJia;
    @BindView(R.id.textviewevacompletework)
    TextView textviewEvaCompleteWork;
    @BindView(R.id.layoutcontentevatextcomplete)
    RelativeLayout layoutContentEvaTextComplete;
    @BindView(R.id.layoutcontentevacomplatework)
    LinearLayout layoutContentEvaComplateWork;

    /**
     * 生成评价标签列表
     */
    private void methodSatisfactionListForPJ(boolean ifShiYi, ArrayList<EvaReapirSatisfactionBean> list, String pingjiacompletecontent) {
        // Acts only while the evaluation block is visible. The else branch hides that block, so
        // once ifShiYi is false every later call does nothing until something else makes the block
        // visible again.
        if (layoutContentEvaComplateWork.getVisibility() == View.VISIBLE) {

            if (ifShiYi) {
                if (!TextUtils.isEmpty(pingjiacompletecontent)) {
                    //需要显示评价内容
                    CommUtils.setViewVisible(layoutContentEvaTextComplete);
                    CommUtils.setViewVisible(textviewEvaCompleteWork);
                    textviewEvaCompleteWork.setText(pingjiacompletecontent);
                } else {
                    //不显示评价内容
                    CommUtils.setViewGone(layoutContentEvaTextComplete);
                    CommUtils.setViewGone(textviewEvaCompleteWork);
                }

                CommUtils.setViewVisible(recyclerSatisfactionPingJia);
                //进行界面的设置显示
                recyclerSatisfactionPingJia.setLayoutManager(new MyLinearLayoutManager(Utils.getApp()));
                recyclerSatisfactionPingJia.clearAnimation();
                SatisfactionAdapter adapter = new SatisfactionAdapter(R.layout.satisfactionadapter, list);
                adapter.closeLoadAnimation();
                recyclerSatisfactionPingJia.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                //不显示评价列表
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentEvaTextComplete);
                CommUtils.setViewGone(recyclerSatisfactionPingJia);
            }
        }
    }

    @BindView(R.id.recyclersatisfactionhuifang)
    RecyclerView recyclerSatisfactionHuiFang;
    @BindView(R.id.textviewfeedbackcompletework)
    TextView textviewFeedBackCompleteWork;
    @BindView(R.id.layoutcontentfeedbacktextcomplete)
    RelativeLayout layoutContentFeedBackTextComplete;
    @BindView(R.id.layoutcontentfeedbackcomplatework)
    LinearLayout layoutContentFeedBackComplateWork;

    /**
     * 回访标签
     */
    private void methodsatisfactionListForHF(int ifhuifang, String huifangcompletecontent, ArrayList<EvaReapirSatisfactionBean> list) {
        // Same visibility gate as the evaluation block: hiding it on ifhuifang 0 turns later calls
        // into no-ops, and any value other than 0 or 1 leaves all three views as they were.
        if (layoutContentFeedBackComplateWork.getVisibility() == View.VISIBLE) {
            if (ifhuifang == 1) {
                if (!TextUtils.isEmpty(huifangcompletecontent)) {
                    //需要显示回访内容
                    CommUtils.setViewVisible(layoutContentFeedBackTextComplete);
                    CommUtils.setViewVisible(textviewFeedBackCompleteWork);

                    textviewFeedBackCompleteWork.setText(huifangcompletecontent);
                } else {
                    //不显示回访内容
                    CommUtils.setViewGone(layoutContentFeedBackTextComplete);
                    CommUtils.setViewGone(textviewFeedBackCompleteWork);
                }
                CommUtils.setViewVisible(recyclerSatisfactionHuiFang);

                //进行界面的设置显示
                recyclerSatisfactionHuiFang.setLayoutManager(new MyLinearLayoutManager(Utils.getApp()));
                recyclerSatisfactionHuiFang.clearAnimation();

                SatisfactionAdapter adapter = new SatisfactionAdapter(R.layout.satisfactionadapter, list);
                adapter.closeLoadAnimation();
                recyclerSatisfactionHuiFang.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else if (ifhuifang == 0) {
                //不显示回访列表
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackTextComplete);
                CommUtils.setViewGone(recyclerSatisfactionHuiFang);
            }
        }
    }

    /**
     * 生产 列表复用 头部
     */
    private View getHeadView(Context context, RecyclerView recyclerView, String headername) {
        View view;
        // With a parent, inflating against it keeps the layout params of the header's XML root.
        // attachToRoot is false, so adding the view is left to the caller.
        if (!ObjectUtils.isEmpty((ViewGroup) recyclerView.getParent())) {
            view = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.headerinworkevatop,
                    (ViewGroup) recyclerView.getParent(), false);
        } else {
            // Without a parent there is no root to resolve layout params against, so the layout
            // attributes of the header's root are dropped.
            view = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.headerinworkevatop, null);
        }
        TextView tv = view.findViewById(R.id.textviewheaderinworkevatop);
        tv.setText(headername);
        return view;
    }

    @Override
    protected void methodBack() {
        // Back finishes only this instance, so a detail opened from a rework entry returns to the
        // detail that opened it.
        ActivityUtils.finishActivity(this);
    }

    @BindView(R.id.linearlayoutrepaircomback)
    LinearLayout linearLayoutRepairComBack;
    @BindView(R.id.recyclerviewinrepairdetailcomeback)
    RecyclerView recyclerViewInRepairDetailComeBack;
    @BindView(R.id.layoutcontentphoneright)
    RelativeLayout layoutContentPhoneRight;



    private PermissionSetting mSetting;

    private void methodPhone(String buildname) {
        CommUtils.setText(textviewRoomPhonework, buildname);//电话
        // The phone text is set even when it is empty, but the dialer listener is attached only
        // for a non-empty number. An earlier listener on the row is then left in place.
        if (!TextUtils.isEmpty(buildname)) {
            final String userPhone = buildname;
            layoutContentPhoneRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommTools.methodPhone(mActivityInstance, userPhone, mAlertView, mSetting);
                }
            });
        }
    }
    @BindView(R.id.textviewroomphonework)
    TextView textviewRoomPhonework;

    /**
     * 初始化 二维列表 图纸数据 完成之后.
     */
    private void initGridViewAfter(ArrayList<String> mDatasImageList, NoScrollGridView noScrollGridView) {
        // Tapping a cell opens a read-only gallery over the same list, starting at the tapped
        // position. The result callback is empty because nothing can be checked.
        ImageInDetailWorkAdapter gridViewImageAdapter = new ImageInDetailWorkAdapter(mDatasImageList);
        if (noScrollGridView != null) {
            noScrollGridView.setAdapter(gridViewImageAdapter);
            gridViewImageAdapter.notifyDataSetChanged();
            noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Album.gallery(mActivityInstance)
                            .checkedList(mDatasImageList)
                            .currentPosition(position) // 指定选中的位置。
                            .checkable(false) // 设置是否显示选择组件。
                            .widget(
                                    Widget.newLightBuilder(mActivityInstance)
                                            .statusBarColor(Color.WHITE) // 状态栏颜色。
                                            .title("\u67e5\u770b\u5927\u56fe")
                                            .build()
                            )
                            .onResult(new Action<ArrayList<String>>() {
                                @Override
                                public void onAction(@NonNull ArrayList<String> result) {

                                }
                            })
                            .start();
                }
            });
        }
    }

    //初始化 二维列表 图纸数据
    private void initGridViewBerfore(ArrayList<String> mDatasImageList, NoScrollGridView noScrollGridView) {
        // Same behaviour as initGridViewAfter: a read-only gallery opened at the tapped position,
        // with the result ignored.
        ImageInDetailWorkAdapter gridViewImageAdapter = new ImageInDetailWorkAdapter(mDatasImageList);
        if (noScrollGridView != null) {
            noScrollGridView.setAdapter(gridViewImageAdapter);
            gridViewImageAdapter.notifyDataSetChanged();
            noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Album.gallery(mActivityInstance)
                            .checkedList(mDatasImageList)
                            .currentPosition(position) // 指定选中的位置。
                            .checkable(false) // 设置是否显示选择组件。
                            .widget(
                                    Widget.newLightBuilder(mActivityInstance)
                                            .statusBarColor(Color.WHITE) // 状态栏颜色。
                                            .title("\u67e5\u770b\u5927\u56fe")
                                            .build()
                            )
                            .onResult(new Action<ArrayList<String>>() {
                                @Override
                                public void onAction(@NonNull ArrayList<String> result) {

                                }
                            })
                            .start();
                }
            });
        }
    }

    private void initGridViewReal(ArrayList<String> mDatasImageList, NoScrollGridView noScrollGridView) {
        // Same behaviour as initGridViewAfter and initGridViewBerfore. Each call replaces the
        // grid's adapter and item click listener.
        ImageInDetailWorkAdapter gridViewImageAdapter = new ImageInDetailWorkAdapter(mDatasImageList);
        if (noScrollGridView != null) {
            noScrollGridView.setAdapter(gridViewImageAdapter);
            gridViewImageAdapter.notifyDataSetChanged();
            noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Album.gallery(mActivityInstance)
                            .checkedList(mDatasImageList)
                            .currentPosition(position) // 指定选中的位置。
                            .checkable(false) // 设置是否显示选择组件。
                            .widget(
                                    Widget.newLightBuilder(mActivityInstance)
                                            .statusBarColor(Color.WHITE) // 状态栏颜色。
                                            .title("\u67e5\u770b\u5927\u56fe")
                                            .build()
                            )
                            .onResult(new Action<ArrayList<String>>() {
                                @Override
                                public void onAction(@NonNull ArrayList<String> result) {

                                }
                            })
                            .start();
                }
            });
        }
    }

    public void clickAlum(int checkNum) {
        Album.image(mActivityInstance)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(checkNum + 1)
                .widget(
                        Widget.newLightBuilder(mActivityInstance)
                                .title("\u9009\u62e9\u56fe\u5e93")
                                .statusBarColor(Color.WHITE)
                                .toolBarColor(Color.WHITE)
                                .mediaItemCheckSelector(Color.BLUE, Color.RED)
                                .bucketItemCheckSelector(Color.BLUE, Color.WHITE)
                                .buttonStyle(
                                        Widget.ButtonStyle.newLightBuilder(mActivityInstance)
                                                .setButtonSelector(Color.BLUE, Color.WHITE)
                                                .build()
                                )
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        //处理获取到的数据
                        if (result == null || result.isEmpty()) {
                            // A cancelled or empty pick adds nothing. Otherwise each path goes to
                            // fillImagesLogic in the order returned.
                            return;
                        }
                        for (int i = 0; i < result.size(); i++) {
                            fillImagesLogic(result.get(i).getPath());
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        // Cancelling only shows a short toast. No images are added or cleared.
                        CommUtils.displayToastShort(mActivityInstance, "\u53d6\u6d88\u4e86");
                    }
                })
                .start();
    }

}
