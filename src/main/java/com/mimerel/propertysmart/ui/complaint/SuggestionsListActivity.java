/*
 * Shows the user's submitted suggestions as a paged list loaded from the server by cursor.
 * initViews gives the adapter mDatasResources and sets the refresh and load-more listeners.
 * gainDatas and onRefresh clear the list, reset the cursor and ask for the first page; onLoadMore
 * sends suggestionIdPass, which onResponse sets to the id of the last row held. onRefresh bumps
 * requestGeneration so that replies to earlier requests are dropped. An EventBus subscriber,
 * registered in onCreate and unregistered in onDestroy, marks a matching row as read.
 */
package com.mimerel.propertysmart.ui.complaint;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.JsonConverterStrong;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.SuggestionsListAdapter;
import com.mimerel.propertysmart.constant.Constants;
import com.mimerel.propertysmart.event.EventBusSuggestions;
import com.mimerel.propertysmart.listener.ApiRequestSubListener;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.response.SuggestionsBean;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *   提交的建议 的列表 页面~~~~
 */
public class SuggestionsListActivity extends ErrorActivity implements ErrorParentSingleListener {

    /**
     * Assigned by SuggestionsListActivity_ViewBinding from the content layout; initViews sets the
     * refresh and load-more listeners on it.
     */
    @BindView(R.id.refreshlayoutinsuggestions)
    SmartRefreshLayout     refreshLayoutInSuggestions;
    @BindView(R.id.recyclerviewinsuggestions)
    RecyclerView           recyclerviewInSuggestions;
    /**
     * Built in initViews over mDatasResources; each change to that list here is followed by
     * notifyDataSetChanged.
     */
    private SuggestionsListAdapter                                        suggestionsListAdapter;
    /**
     * Final, so it is only cleared and refilled, never replaced; holds every row loaded since the
     * last reset, in arrival order.
     */
    private final ArrayList<SuggestionsBean>                              mDatasResources        = new ArrayList<>();
    /**
     * Paging cursor: empty for the first page, otherwise the suggestionId of the last row in
     * mDatasResources.
     */
    private String                                                        suggestionIdPass;
    /**
     * Each request captures this value. onRefresh increments it, so a reply carrying an older
     * value is ignored. Example: a load-more starts at 0, then a refresh makes it 1; the load-more
     * reply sees 0 != 1 and returns without appending.
     */
    private int                                                           requestGeneration;
    /**
     * Text shown in the empty state when the first page comes back with no rows.
     */
    private final String                                                   messageNull            ="暂无消息~";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The converter, the error listener and the empty-state check all receive this instance.
        mActivityInstance=this;
        processExtraData();
        initloading();
        // initViews runs before gainDatas so the adapter and the refresh listeners exist before
        // the first request is sent.
        initViews();
        gainDatas();
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void setStatusBar() {
        setStatusBarParent(findViewById(R.id.suggestionslistactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Only the back button is shown; the other toolbar slots are hidden.
        toolbarHelper.setLayoutSao(false,null);
        toolbarHelper.setTitle("我的提交");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false,"",null);
        toolbarHelper.setLayoutRight(false,0,"",null);
    }


    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void onClickNodata(View v) {
        //重新获取数据
        gainDatas();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_suggestions_list;
    }

    @Override
    public void processExtraData() {
        this.getIntent().getExtras();
    }

    @Override
    protected void initViews() {
        suggestionsListAdapter=new SuggestionsListAdapter(R.layout.suggestionslistadapter,mDatasResources);
        recyclerviewInSuggestions.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewInSuggestions.setAdapter(suggestionsListAdapter);
        suggestionsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the list, so the tap is then
                // ignored.
                SuggestionsBean suggestionsBean=(SuggestionsBean)adapter.getItem(position);
                if(suggestionsBean!=null){
                    Bundle jumpBundle=new Bundle();
                    // The detail page receives only the row's id, under this key.
                    jumpBundle.putString("extra_suggestions_suggestionid",suggestionsBean.getSuggestionId());
                    ActivityUtils.startActivity(jumpBundle,ComplainFeedBackOrHandlerDetailActivity.class);
                }
            }
        });
        refreshLayoutInSuggestions.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Posted to the layout's queue so the reload runs after the refresh callback
                // returns; the indicator is stopped right after the request is sent, not when its
                // reply arrives.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        if(NetworkUtils.isConnected()) {
                            // Incremented before clearing, so a reply from an earlier request
                            // cannot append to the new list.
                            requestGeneration++;
                            if(mDatasResources!=null && !mDatasResources.isEmpty()){
                                mDatasResources.clear();
                            }
                            // The cursor is reset so the request asks for the first page.
                            suggestionIdPass="";
                            getServerDatas(suggestionIdPass);
                        }else{
                            netWorkError();
                        }
                        refreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        if(NetworkUtils.isConnected()) {
                            // Sends the cursor left by the last reply that had rows.
                            getServerDatas(suggestionIdPass);
                        }else{
                            netWorkError();
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void gainDatas() {
        if(mDatasResources!=null && !mDatasResources.isEmpty()){
            mDatasResources.clear();
        }
        suggestionIdPass="";
        if(NetworkUtils.isConnected()){
            getServerDatas(suggestionIdPass);
        }else{
            netWorkError();
            // With no network, load-more stays off until a later request's onStart turns it back
            // on.
            setEnableLoadmore(refreshLayoutInSuggestions,false);
        }
    }

    /**
     * Its server-error override only delegates to the parent; it is passed to the converter and
     * used for logging and error reports here.
     */
    private final ApiRequestSubListener     apiRequestSubListener            =new ApiRequestSubListener(){
        @Override
        public void onErrorServerResponse(int apiCode, boolean isBusiness, Activity activityInstance, int errorCode, String errorDesc) {
            super.onErrorServerResponse(apiCode, isBusiness, activityInstance, errorCode, errorDesc);
        }
    };

    /**
     * 获取 提交建议消息的列表数据~
     */
    private void getServerDatas(final String suggestionId){
        // suggestionId is the paging cursor (empty for the first page). suggestionIdPass, which
        // onResponse updates, holds it between requests. The request is tagged with this activity.
        final int generation=requestGeneration;
        // The converter receives the activity and the listener; the reply is parsed into an
        // envelope holding a code, a message and a list of SuggestionsBean.
        Kalle.get(Constants.getInstance().getCustomerSuggestionPageNew()).param("suggestionId",suggestionId).converter(new JsonConverterStrong(847,201,mActivityInstance,apiRequestSubListener)).tag(this)
                .perform(new SimpleCallback<HttpEntityProperty<ArrayList<SuggestionsBean>>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Each request hides the loading view and turns load-more on; an empty
                        // page turns it off again.
                        loadingGone();
                        setEnableLoadmore(refreshLayoutInSuggestions,true);
                    }

                    @Override
                    public void onResponse(SimpleResponse<HttpEntityProperty<ArrayList<SuggestionsBean>>, String> response) {
                        // Stale replies are dropped before any list change or error report.
                        if(generation!=requestGeneration){
                            return;
                        }
                        if(response.isSucceed()){
                            // Rows are appended only when the envelope code is the string 20000;
                            // any other code goes to the error branch.
                            if("20000".equals(response.succeed().getCode())){
                                ArrayList<SuggestionsBean> mDatas=response.succeed().getData();
                                if(mDatas!=null && !mDatas.isEmpty()){
                                    mDatasResources.addAll(mDatas);
                                    // Example: after rows with ids a, b, c are added, the cursor
                                    // becomes c, and the next load-more sends suggestionId=c.
                                    suggestionIdPass=mDatasResources.get(mDatasResources.size()-1).getSuggestionId();
                                }else{
                                    // An empty or null page turns load-more off and shows the
                                    // empty state when no rows are held. onStart turns load-more
                                    // back on for the next request.
                                    setEnableLoadmore(refreshLayoutInSuggestions,false);
                                    // The empty state appears only when the first page is empty;
                                    // an empty later page just stops load-more.
                                    if(mDatasResources.isEmpty()){
                                        CommUtils.checkCurrently((ErrorActivity)mActivityInstance, R.drawable.errormessage, messageNull,"目前暂无数据");
                                    }
                                }
                                if(suggestionsListAdapter!=null){
                                    suggestionsListAdapter.notifyDataSetChanged();
                                }
                            }else {
                                // A non-success code is logged with a placeholder parameter map
                                // and the raw response, then reported with the code parsed as an
                                // int and the server message.
                                if(apiRequestSubListener!=null){
                                    HashMap<String,Object> paramsMap=new HashMap<>();
                                    paramsMap.put("key","空参数的post~");
                                    apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().getCustomerSuggestionPageNew(),paramsMap,response,"");
                                }
                                apiRequestSubListener.onErrorServerResponse(803,true,mActivityInstance,Integer.parseInt(response.succeed().getCode()),response.succeed().getMessage());
                            }
                        }
                    }
                    @Override
                    public void onException(Exception e) {
                        super.onException(e);
                        // A transport or parsing failure is reported, then logged with the
                        // formatted exception text; the list and cursor are left unchanged.
                        apiRequestSubListener.onExceptionRequest(847,mActivityInstance,e);
                        if(apiRequestSubListener!=null){
                            HashMap<String,Object> paramsMap=new HashMap<>();
                            paramsMap.put("key","空参数的post~");
                            apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().getCustomerSuggestionPageNew(),paramsMap,null, CommUtils.addLogFormatException(e));
                        }
                    }
                });

    }


    /*********************************接收建议已读的事件**************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventSuggestionsCheck(EventBusSuggestions eventSugges){
        if(eventSugges!=null){
            // Only events with message 840 and a non-empty suggestionId are handled.
            if(eventSugges.getMessage()==840 && !TextUtils.isEmpty(eventSugges.getSuggestionId())){
                for(SuggestionsBean suggestionsBean:mDatasResources){
                    // Stops at the first row whose id matches, sets it to read and refreshes the
                    // list; if no row matches, nothing changes.
                    if(TextUtils.equals(eventSugges.getSuggestionId(),suggestionsBean.getSuggestionId())){
                        LogUtils.d("devuser----收到了 提交建议 已读的 发送消息");
                        suggestionsBean.setIsRead(1);
                        suggestionsListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the cursor and rows, then unregisters so EventBus no longer delivers to this
        // finished activity.
        super.onDestroy();
        suggestionIdPass="";
        if(mDatasResources!=null && !mDatasResources.isEmpty()){
            mDatasResources.clear();
        }
        EventBus.getDefault().unregister(this);//解绑
    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is alive, so a repeated back tap does nothing once it
        // is closing.
        if(ActivityUtils.isActivityAlive(this)){
            ActivityUtils.finishActivity(this);
        }
    }
}
