/*
 * Shows the rooms held in mDataResources as a single-choice list and reports the chosen room back
 * over RxBus. onCreate subscribes to RxRightButton events, reads the source flag and house id from
 * the Intent, then builds the views and starts loading. An RxRightButton carrying
 * RXBUS_RIGHTBUTTON shows or hides a toolbar confirm button, which errorReplace hides again.
 * Tapping confirm runs methodPost. It finds the checked HouseAuthBean and posts it in an
 * RxFamilyMember tagged with the source flag, then closes the screen. The click listener, the
 * refresh handler and methodPost all share the same list and its checked values.
 */
package com.mimerel.propertysmart.property;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.SelecetRoomAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.divideritem.Y_Divider;
import com.mimerel.propertysmart.divideritem.Y_DividerBuilder;
import com.mimerel.propertysmart.divideritem.Y_DividerItemDecoration;
import com.mimerel.propertysmart.event.RxFamilyMember;
import com.mimerel.propertysmart.event.RxRightButton;
import com.mimerel.propertysmart.listener.RxBus;
import com.mimerel.propertysmart.response.HouseAuthBean;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

public class SelectRoomActivity extends ErrorActivity{

    private int flag_jumpFrom = 0;//查看数据的来源
    private String houseIdPass = "";//房屋ID
    private Session mSession;
    private ToolbarHelper toolbarHandler;//操作ToolBar类
    /**
     * The adapter is built on this same list object, so editing it and calling
     * notifyDataSetChanged is how the rows get updated.
     */
    private ArrayList<HouseAuthBean> mDataResources = new ArrayList<>();//接收的数据
    private SelecetRoomAdapter selecetRoomAdapter;
    //Rxjava+Rxbus的方式
    private final int RXBUS_RIGHTBUTTON = 14;
    /**
     * Holds the RxBus subscription so onDestroy can cancel it and no events reach a destroyed
     * activity.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private SmartRefreshLayout refreshLayoutinselect;
    private AlertView mAlertView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSession = Session.get(SelectRoomActivity.this);

        //使用Rxjava和RxBus的方式 1-监听列表的选择 出来一个确定的按钮
        Disposable disposable = RxBus.getInstance()
                .toObserverable(RxRightButton.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxRightButton>() {
                    // Runs on the main thread because of observeOn, so it can change the toolbar
                    // views directly.
                    @Override
                    public void accept(RxRightButton rxRightButton) throws Exception {
                        if (rxRightButton != null) {
                            // Other screens may post RxRightButton too, so only events carrying
                            // RXBUS_RIGHTBUTTON (14) are handled here.
                            if (rxRightButton.getMessage() == RXBUS_RIGHTBUTTON) {
                                // toolbarHandler is only assigned in initToolBar, so an event that
                                // comes before that is dropped.
                                if (toolbarHandler != null) {
                                    if (rxRightButton.isShowRightButton()) {
                                        // The confirm button only calls methodPost, and the
                                        // selection is read at tap time, not when the button
                                        // appears.
                                        toolbarHandler.setLayoutRight(true, 1, "确认", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                methodPost();
                                            }
                                        });
                                    } else {
                                        // Hides the button and attaches an empty listener, so
                                        // nothing happens even if a click gets through.
                                        toolbarHandler.setLayoutRight(false, 1, "", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                    }

                                }
                            }
                        }
                    }
                });
        // The subscription is made before the views and the data load, so button events raised
        // during loading are not missed.
        mCompositeDisposable.add(disposable);

        // The source flag and houseIdPass must be read first, because loading and methodPost
        // depend on them.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the Session again each time the screen returns to the foreground.
        mSession = Session.get(SelectRoomActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(houseIdPass)) {
            houseIdPass = "";
        }
        flag_jumpFrom = 0;

        //取消AlertView
        if (mAlertView != null) {
            // A dialog that is still showing is dismissed before the activity goes away, so its
            // window does not outlive the activity.
            if (mAlertView.isShowing()) {
                mAlertView.dismiss();
                mAlertView = null;
            }
        }
        if (!mDataResources.isEmpty()) {
            mDataResources.clear();
            mDataResources = null;
        }
        // clear() disposes the bus subscription, so no later RxRightButton can touch the toolbar
        // of this finished screen.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() is replaced first, so processExtraData reads the new extras and not the ones
        // from the first launch. The list is not reloaded here.
        setIntent(intent);
        processExtraData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.selectroomactivity;
    }
    @Override
    protected void setStatusBar() {
    }

    private void processExtraData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // getInt returns 0 when the key is absent, and a flag other than 206–209 leaves
            // houseIdPass unchanged.
            flag_jumpFrom = mBundle.getInt("extra_jumpfrom_where");
            // Each source flag reads the house id from its own extra key, so the caller must use
            // the key that matches the flag it sends.
            if (flag_jumpFrom == 208) {
                houseIdPass = mBundle.getString("extra_propertypaymenthouseidpass");
            } else if (flag_jumpFrom == 209) {
                houseIdPass = mBundle.getString("extra_houseidpass");
            } else if (flag_jumpFrom == 206) {
                houseIdPass = mBundle.getString("extra_familymemberaddhouseidpass");
            } else if (flag_jumpFrom == 207) {
                houseIdPass = mBundle.getString("extra_familytenantaddhouseidpass");
            }
        }
    }
    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        this.toolbarHandler = toolbarHelper;
        toolbarHandler.setLayoutSao(false,null);
        toolbarHandler.setTitle("选择房间");
        // The back arrow goes through methodBack, the same exit used after a successful confirm.
        toolbarHandler.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHandler.setLayoutClose(false,"",null);
        // The confirm button starts hidden and only appears once an RxRightButton event asks for
        // it.
        toolbarHandler.setLayoutRight(false,0,"",null);
    }
    /**
     * Only the first row with checked == 1 is used. The click handler keeps at most one row
     * checked anyway.
     */
    private void methodPost() {
        // The four branches differ only in the flag copied into the event, which lets a listener
        // tell which screen asked. For example, with flag 206 and the second of three rows
        // checked, the loop stops at that row and posts message 206 with that bean.
        if (flag_jumpFrom == 206) {
            RxFamilyMember rxFamilyMember = new RxFamilyMember();
            for (HouseAuthBean bean : mDataResources) {
                if (bean.getChecked() == 1) {
                    rxFamilyMember.setMessage(206);
                    rxFamilyMember.setRoomBean(bean);
                    break;
                }
            }
            // A new RxFamilyMember is taken to report -1 until setMessage runs, so -1 here means
            // no row was checked. The prompt is shown and the screen stays open.
            if (rxFamilyMember.getMessage() == -1) {
                method_alertView("请选择房间");
                return;
            }
            RxBus.getInstance().post(rxFamilyMember);
        } else if (flag_jumpFrom == 207) {
            RxFamilyMember rxFamilyMember = new RxFamilyMember();
            for (HouseAuthBean bean : mDataResources) {
                if (bean.getChecked() == 1) {
                    rxFamilyMember.setMessage(207);
                    rxFamilyMember.setRoomBean(bean);
                    break;
                }
            }
            if (rxFamilyMember.getMessage() == -1) {
                method_alertView("请选择房间");
                return;
            }
            RxBus.getInstance().post(rxFamilyMember);
        } else if (flag_jumpFrom == 208) {
            RxFamilyMember rxFamilyMember = new RxFamilyMember();
            for (HouseAuthBean bean : mDataResources) {
                if (bean.getChecked() == 1) {
                    rxFamilyMember.setMessage(208);
                    rxFamilyMember.setRoomBean(bean);
                    break;
                }
            }
            if (rxFamilyMember.getMessage() == -1) {
                method_alertView("请选择房间");
                return;
            }
            RxBus.getInstance().post(rxFamilyMember);
        } else if (flag_jumpFrom == 209) {
            RxFamilyMember rxFamilyMember = new RxFamilyMember();
            for (HouseAuthBean bean : mDataResources) {
                if (bean.getChecked() == 1) {
                    rxFamilyMember.setMessage(209);
                    rxFamilyMember.setRoomBean(bean);
                    break;
                }
            }
            if (rxFamilyMember.getMessage() == -1) {
                method_alertView("请选择房间");
                return;
            }
            RxBus.getInstance().post(rxFamilyMember);
        }
        // Reached after a post, or at once when the flag is none of 206–209. In that case nothing
        // is posted.
        methodBack();
    }
    private void method_alertView(String stringContext) {
        //若当前的弹窗存在，直接销毁
        CommUtils.checkDialog(mAlertView);
        //加载实例化AlertView
        mAlertView = new AlertView("提示", stringContext,
                null, new String[]{"关    闭"}, null,
                SelectRoomActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The dialog has a single button, at index 0, and it only closes the dialog.
                if (position == 0) {
                    if (mAlertView != null) {
                        if (mAlertView.isShowing()) {
                            mAlertView.dismiss();
                        }
                    }
                }
            }
        });

        //设置点击外部是否消失
        mAlertView.setCancelable(true);

        //显示弹窗的方法
        mAlertView.show();
    }

    @Override
    protected void onClickNodata(View view) {
        // The no-data view retries the same way as the first load.
        gainDatas();
    }
    @Override
    protected void initViews() {
        refreshLayoutinselect = findViewById(R.id.refreshLayoutinselect);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewinselecroom);
        recyclerView.addItemDecoration(new DividerItemDecorationInSelect(SelectRoomActivity.this));
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectRoomActivity.this));
        // The adapter and mDataResources share one list, as noted on the field.
        selecetRoomAdapter = new SelecetRoomAdapter(R.layout.selecetroomadapter, mDataResources);
        recyclerView.setAdapter(selecetRoomAdapter);
        // Toggles single choice. Tapping an unchecked row at position 2 sets row 2 to 1 and every
        // other row to 0. Tapping a row already checked sets every row to 0.
        selecetRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HouseAuthBean bean = (HouseAuthBean) adapter.getItem(position);
                CheckBox checkBox = view.findViewById(R.id.imagepaymentselectinroom);
                CommUtils.setButtonDrawable(SelectRoomActivity.this, checkBox);
                int checked = bean.getChecked();
                if (checked == 0) {
                    for (int index = 0; index < mDataResources.size(); index++) {
                        if (index == position) {
                            mDataResources.get(index).setChecked(1);
                            checkBox.setChecked(true);
                        } else {
                            mDataResources.get(index).setChecked(0);
                            checkBox.setChecked(false);
                        }
                    }
                } else if (checked == 1) {
                    // Reached when the tapped row was already checked, so the list ends with
                    // nothing checked.
                    for (int index = 0; index < mDataResources.size(); index++) {
                        mDataResources.get(index).setChecked(0);
                        checkBox.setChecked(false);
                    }
                }
                // A full notify redraws every row, so the checked state shown matches the checked
                // values, not the one checkBox changed above.
                if (selecetRoomAdapter != null) {
                    selecetRoomAdapter.notifyDataSetChanged();
                }
            }
        });
        refreshLayoutinselect.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Runs after the current frame through the layout's message queue, not inside the
                // refresh callback itself.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Old rows are cleared and the adapter notified before reloading, so stale
                        // rooms do not stay visible.
                        if (!mDataResources.isEmpty()) {
                            mDataResources.clear();
                            if (selecetRoomAdapter != null) {
                                selecetRoomAdapter.notifyDataSetChanged();
                            }
                        }
                        gainDatas();
                        // The refresh indicator is stopped right after gainDatas returns, not when
                        // any loaded data arrives.
                        refreshlayout.finishRefresh();
                    }
                });
            }
        });
    }
    @Override
    protected void gainDatas() {
        //先判断网络
        if (NetworkUtils.isConnected()) {
            // Only tries to load when a network connection is reported. Otherwise netWorkError()
            // is called.
            getServerDatas();
        } else {
            netWorkError();
        }
    }
    private void errorReplace(String mHint) {
        // Posting through the bus, rather than changing the toolbar directly, reuses the
        // subscriber from onCreate to hide the confirm button.
        RxRightButton button = new RxRightButton();
        button.setMessage(RXBUS_RIGHTBUTTON);
        button.setShowRightButton(false);
        RxBus.getInstance().post(button);
        // Shows the error image and message in place of the list.
        CommUtils.checkCurrently(SelectRoomActivity.this, R.drawable.errorjiaofei, mHint, "目前暂无数据");
    }
    @Override
    protected void methodBack() {
        // ActivityUtils.finishActivity with a class finishes every open instance of this activity,
        // not only this one.
        ActivityUtils.finishActivity(SelectRoomActivity.class);
    }

    private void getServerDatas() {
    }

    class DividerItemDecorationInSelect extends Y_DividerItemDecoration {

        public DividerItemDecorationInSelect(Context context) {
            super(context);
        }

        @Override
        public Y_Divider getDivider(int itemPosition) {
            Y_Divider divider;
            Y_DividerBuilder builder = new Y_DividerBuilder()
                    .setTopSideLine(true, 0xfff5f5f5, 8, 0, 0);
            divider = builder.create();
            return divider;
        }
    }
}
