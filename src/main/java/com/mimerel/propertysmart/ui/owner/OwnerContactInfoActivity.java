/*
 * Shows the contacts linked to one house in a pull-to-refresh list, loading them from the server
 * by the house id passed in the launching intent. onCreate reads the id, builds the list and then
 * calls gainDatas, which either sends the request or shows the network error state; the same
 * method runs again on pull-to-refresh and on tapping the no-data view. Each response replaces the
 * contents of mDataResources, the list the adapter was built on, and then redraws it. Tapping a
 * contact opens a dialog whose non-cancel button opens the dialer with that contact's phone
 * number.
 */
package com.mimerel.propertysmart.ui.owner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.OwnerContactInfoAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.response.OwnerContactInfoBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class OwnerContactInfoActivity extends ErrorActivity implements ErrorParentSingleListener {

    @BindView(R.id.refreshlayoutinownercontact)
    SmartRefreshLayout refreshLayoutInOwnerContact;
    @BindView(R.id.recyclerviewinownercontact)
    RecyclerView recyclerViewInOwnerContact;
    /**
     * Passed with the error message to the empty-state display when no contacts are left in the
     * list.
     */
    private final String messageNull = "暂无联系人信息~";
    private OwnerContactInfoAdapter ownerContactInfoAdapter;
    /**
     * The adapter holds this same list, so it is only changed in place (cleared and refilled) and
     * never replaced; a new list would leave the adapter showing old data.
     */
    private final ArrayList<OwnerContactInfoBean> mDataResources = new ArrayList<>();
    /**
     * Stays null when the intent has no extras, and the request is then sent with a null id.
     */
    private String extra_houseId;
    private PermissionSetting mSetting;

    /**
     * Keeps the latest contact dialog so it can go through CommUtils.checkDialog before a new one
     * replaces it and when the activity is destroyed.
     */
    private AlertView mAlertView;

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.ownercontactinfoactivityoutside));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_owner_contact_info;
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("联系人信息");
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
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
    protected void onClickNodata(View view) {
        gainDatas();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because initViews and the request both use mActivityInstance.
        mActivityInstance = this;
        mSetting = new PermissionSetting(this);
        // The id must be read before gainDatas, which sends it, and the views must exist before
        // the response fills the adapter.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    protected void initViews() {
        recyclerViewInOwnerContact.setLayoutManager(new MyLinearLayoutManager(mActivityInstance));
        // Built on mDataResources, so later changes to that list show up after
        // notifyDataSetChanged.
        ownerContactInfoAdapter = new OwnerContactInfoAdapter(R.layout.ownercontactadapter, mDataResources);
        ownerContactInfoAdapter.closeLoadAnimation();
        recyclerViewInOwnerContact.setAdapter(ownerContactInfoAdapter);
        if(ownerContactInfoAdapter != null){
            ownerContactInfoAdapter.notifyDataSetChanged();
        }
        ownerContactInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item makes the tap do nothing.
                OwnerContactInfoBean ownerContactInfoBean = (OwnerContactInfoBean) adapter.getItem(position);
                if(ownerContactInfoBean != null){
                    // Captured as final so the dialog callback can read the number after this
                    // method returns.
                    final String mPhoneNumber = ownerContactInfoBean.getUserPhone();
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = new AlertView("提示", mPhoneNumber, "取消",new String []{"复制"},
                            null,  mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // -1 is the cancel button
                            if (position != -1) {
                                // An empty or missing number shows a toast instead of opening the
                                // dialer.
                                if (!TextUtils.isEmpty(mPhoneNumber)) {
                                    mActivityInstance.startActivity(CommUtils.callThePhoneNumAction_dial(mPhoneNumber));
                                } else {
                                    CommUtils.displayToastShort(mActivityInstance,"电话信息获取失败~");
                                }
                            }
                        }
                    });
                    mAlertView.setCancelable(true).show();
                }


            }
        });
        refreshLayoutInOwnerContact.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // finishRefresh runs as soon as gainDatas returns, not from the response callback,
                // so the spinner stops without waiting for the data.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        gainDatas();
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });
    }

    @Override
    protected void gainDatas() {
        // With no connection no request is sent and the network error state is shown instead.
        if (NetworkUtils.isConnected()) {
            getServerDatas(extra_houseId);
        } else {
            netWorkError();
        }
    }

    private void getServerDatas(String houseId) {
        // This map only goes into the log info; the request itself takes houseId directly.
        HashMap<String,Object> hashMapParameter = new HashMap<>();
        hashMapParameter.put("houseId",houseId);
        final AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        // Read back by getWhat and passed as the key to methodNotSuccessData when the result is
        // empty.
        addLogUpLoadInfo.setWhat(783);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/houseCustomer/getOtherHouseCustomerByHouseId/");
        addLogUpLoadInfo.setRequestMethod("GET");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMapParameter);
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getOtherHouseCustomerByHouseId(houseId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo,
                        201, new ApiRequestSubListener<ArrayList<OwnerContactInfoBean>>(
                                1,OwnerContactInfoActivity.this) {
                            @Override
                            public void handlerSomeThingNotSuccessDataForItSelf(int what, String code, String message) {
                                // Only delegates to the listener's default handling.
                                super.handlerSomeThingNotSuccessDataForItSelf(what, code, message);
                            }
                        }))
                .subscribe(new Consumer<ArrayList<OwnerContactInfoBean>>() {
                    @Override
                    public void accept(ArrayList<OwnerContactInfoBean> ownerContactInfoBeans) throws Exception {
                        // Clearing first means stale contacts disappear even when the new result
                        // is empty.
                        if (mDataResources != null && !mDataResources.isEmpty()) {
                            mDataResources.clear();
                            if(ownerContactInfoAdapter != null){
                                ownerContactInfoAdapter.notifyDataSetChanged();
                            }
                        }
                        if (ownerContactInfoBeans != null && !ownerContactInfoBeans.isEmpty()) {
                            mDataResources.addAll(ownerContactInfoBeans);
                        } else {
                            // The list was just cleared, so methodNotSuccessData sees it empty and
                            // shows the no-contacts state with code "20000".
                            methodNotSuccessData(addLogUpLoadInfo.getWhat(), "20000", "暂无联系人信息~");
                        }
                        if(ownerContactInfoAdapter != null){
                            ownerContactInfoAdapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                    }
                });
    }

    @Override
    public void methodNotSuccessData(int key, String code, String errorMessage) {
        super.methodNotSuccessData(key, code, errorMessage);
        // The empty state appears only when no contacts are shown, so a failed refresh keeps any
        // contacts already listed.
        if (mDataResources != null && mDataResources.isEmpty()) {
            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear, errorMessage, messageNull);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes any open contact dialog to checkDialog as the activity goes away.
        CommUtils.checkDialog(mAlertView);
    }

    @Override
    protected void methodBack() {
        // Skips finishing when the activity is already finishing or gone.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void processExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing extras or a missing key leave extra_houseId null.
            extra_houseId = extras.getString("extra_owner_houseid");
        }
    }
}
