/*
 * Shows the tenant's notifications in a pull-to-refresh RecyclerView and loads them page by page
 * from the server. The page cursor is the notificationId of the last loaded item. gainDatas and
 * pull-to-refresh reset the cursor to "" to fetch the first page, and load-more sends the current
 * cursor. getServerDatas merges each reply into mDatasResources, the list the adapter displays.
 * Tapping a row opens a dialog with its title and content. After each successful page, and on a
 * non-success reply, methodHandlerOtherForItSelf requests notification counts. Each time the
 * fragment becomes visible, it posts an EventBusToHomeMain event after 400 ms.
 */
package com.mimerel.propertysmart.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.MessageAdapter;
import com.mimerel.propertysmart.event.EventBusToHomeMain;
import com.mimerel.propertysmart.response.MessageBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment extends FragmentClamour {
    private View viewMessageFragment;
    private final String messageNull = "暂无消息~";
    private Session mSession;
    /**
     * Holds the delayed visibility timers. onDestroy clears it rather than disposing it, so it can
     * still accept new subscriptions afterwards.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private MaterialDialog materialDialog;
    /**
     * The adapter's backing list. It is changed in place and never reassigned, so each change
     * needs notifyDataSetChanged before the rows update.
     */
    private final ArrayList<MessageBean> mDatasResources = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private RecyclerView recyclerViewinMessage;
    private SmartRefreshLayout smartRefreshLayoutMessage;
    private boolean isRefreshMessageList = true;//是否刷新列表 默认是刷新
    /**
     * Paging cursor: "" asks for the first page; otherwise it holds the id of the last item shown.
     * It is null until gainDatas sets it.
     */
    private String notificationIdPass;//用于接口传递参数

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume fetches the session again, so later calls use what Session.get returns at the
        // latest resume.
        mSession = Session.get(getActivity());
        if (mCompositeDisposable == null)
            mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onResume() {
        super.onResume();
        mSession = Session.get(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated, so setup and the first load run
        // only once. Later calls just pass the same view to Session.handlerFragment and return it.
        if (viewMessageFragment == null) {
            viewMessageFragment = inflater.inflate(R.layout.fragment_message, container, false);
            initLoading(viewMessageFragment);
            initViewMessage(viewMessageFragment, inflater);
            gainDatas();
        }
        Session.handlerFragment(viewMessageFragment);
        return viewMessageFragment;
    }

    @Override
    public void onDestroy() {
        // A dialog still showing is dismissed here. Clearing the disposables drops any 400 ms
        // timer that has not fired yet.
        if (materialDialog != null && materialDialog.isShowing())
            materialDialog.dismiss();
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//可见
            // Every time the fragment is shown, a 400 ms main-thread timer posts
            // EventBusToHomeMain(2730). Hiding the fragment again does not cancel a timer that is
            // still pending.
            mCompositeDisposable.add(Observable.timer(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            EventBus.getDefault().post(new EventBusToHomeMain(2730));
                        }
                    }));
        }
    }

    private void initViewMessage(View view, LayoutInflater inflater) {
        messageAdapter = new MessageAdapter(R.layout.messageadapter, mDatasResources);
        smartRefreshLayoutMessage = (SmartRefreshLayout) view.findViewById(R.id.refreshLayoutinmessagefrag);
        recyclerViewinMessage = (RecyclerView) view.findViewById(R.id.recyclerviewinmessagefrag);
        recyclerViewinMessage.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        recyclerViewinMessage.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter != null) {
                    // The item comes from the adapter's own list; a null item opens no dialog.
                    MessageBean messageBean = (MessageBean) adapter.getItem(position);
                    if (messageBean != null) {
                        // The previous dialog is passed to CommUtils.checkMaterialDialog before
                        // the field is replaced by the new one. onDestroy dismisses that new one
                        // if it is still showing.
                        CommUtils.checkMaterialDialog(materialDialog);
                        materialDialog = new MaterialDialog.Builder(mActivityInstance)
                                .title(messageBean.getTitle())
                                .titleColor(ContextCompat.getColor(Utils.getApp(), R.color.dark))
                                .content(messageBean.getContent())
                                .contentColor(ContextCompat.getColor(Utils.getApp(), R.color.dark))
                                .positiveText("关闭")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                    }
                                })
                                .canceledOnTouchOutside(true)
                                .show();
                    }
                }
            }
        });
        //下拉刷新与上拉加载
        smartRefreshLayoutMessage.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The work is posted to the layout's message queue. finishLoadMore runs as soon as
                // the request has started, not when its reply arrives.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more sends the cursor left by the previous page; with no network it
                        // shows the network error instead.
                        if (NetworkUtils.isConnected()) {
                            isRefreshMessageList = false;
                            getServerDatas(notificationIdPass);
                        } else {
                            netWorkError();
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always resets the cursor to "", so the reply counts as a first page and
                // replaces the list. Unlike load-more, it does not check the network first.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        isRefreshMessageList = true;
                        notificationIdPass = "";
                        getServerDatas(notificationIdPass);
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });
    }

    @Override
    public void onClickNodata(View v) {
        // Retrying from the no-data view follows the same first-page path as the initial load.
        gainDatas();
    }

    @Override
    protected void gainDatas() {
        if (NetworkUtils.isConnected()) {//刷新默认请求第一页数据
            // The list is emptied and the adapter notified before the request, so old rows
            // disappear at once. The first-page reply clears the list again as well.
            if (mDatasResources != null && !mDatasResources.isEmpty()) {
                mDatasResources.clear();
            }
            if (messageAdapter != null)
                messageAdapter.notifyDataSetChanged();
            notificationIdPass = "";
            getServerDatas(notificationIdPass);
        } else {
            netWorkError();
            // While offline, load-more stays off until a later request's doOnSubscribe turns it
            // back on.
            setEnableLoadmore(smartRefreshLayoutMessage, false);
        }
    }

    /**
     * 获取服务器数据
     */
    private void getServerDatas(String notificationId) {
        //必传notificationId 分页的最后一项
        HashMap<String, Object> hashMap = new HashMap<>();
        // notificationId is the only parameter; "" selects the first page.
        hashMap.put("notificationId", notificationId);
        // This log info carries what 115, the path, the method, the parameters and a no-toast
        // flag. ResponseTransformer receives it with 202 and the listener below, and the
        // empty-page branch later reads what, the toast flag and the activity back from it.
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(115);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/push/getTenementNotificationPage");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(hashMap);
        NetworkManager.getInstance()
                .initRetrofitRxJava()
                .create(ApiService.class)
                .getTenementNotificationPage(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                        MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(new ResponseTransformer<ArrayList<MessageBean>>(addLogUpLoadInfo, 202, new ApiRequestSubListener<ArrayList<MessageBean>>(2, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int what, String code, String msg) {
                        // The counts are also refreshed when the server reports a non-success
                        // result.
                        super.handlerSomeThingNotSuccessDataForItSelf(what, code, msg);
                        methodHandlerOtherForItSelf();
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity activity, String code, String msg) {
                        super.onErrorServerNotSuccessDataResponse(what, isToastToUser, activity, code, msg);
                        // The empty-state placeholder appears only when nothing is listed yet. A
                        // failed later page keeps the existing rows and leaves load-more enabled.
                        if (mDatasResources != null && mDatasResources.isEmpty()) {
                            setEnableLoadmore(smartRefreshLayoutMessage, false);
                            //显示提示语暂无消息
                            CommUtils.checkCurrently(mFragmentInstance, R.drawable.errormessage, msg, messageNull);
                        }
                    }

                    @Override
                    public void onExceptionRequest(int what, Activity activity, Exception e) {
                        super.onExceptionRequest(what, activity, e);
                        // Any request exception turns load-more off, even when rows are already
                        // shown.
                        setEnableLoadmore(smartRefreshLayoutMessage, false);
                    }
                })).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // On subscribe, the loading view is hidden and load-more is re-enabled,
                        // undoing an earlier disable.
                        loadingGone();
                        setEnableLoadmore(smartRefreshLayoutMessage, true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<MessageBean>>() {
                               @Override
                               public void accept(ArrayList<MessageBean> messageBeansRes) throws Exception {
                                   // A later page whose cursor is no longer current is dropped;
                                   // a first page replaces the list.
                                   if (!"".equals(notificationId) && !TextUtils.equals(notificationId, notificationIdPass))
                                       return;
                                   // Example: refresh sends "", so the reply clears the list
                                   // before adding its items, which yields a fresh first page.
                                   if ("".equals(notificationId))
                                       mDatasResources.clear();
                                   //数据不为空
                                   if (messageBeansRes != null && !messageBeansRes.isEmpty()) {
                                       mDatasResources.addAll(messageBeansRes);
                                       // Advances the cursor to the last item's id. Example: if
                                       // the list now ends in item B, the next load-more sends B.
                                       // A second reply still carrying the older cursor A then
                                       // fails the check above and is dropped.
                                       notificationIdPass = mDatasResources.get(mDatasResources.size() - 1).getNotificationId();
                                       if (messageAdapter != null)
                                           messageAdapter.notifyDataSetChanged();
                                   } else {
                                       // An empty page goes through the same non-success handling
                                       // as the listener above, with code "39527" and messageNull
                                       // as the message. If the list is empty, load-more is turned
                                       // off and the placeholder is shown. If rows already exist,
                                       // only the super call runs.
                                       new ApiRequestSubListener<Object>(2, MessageFragment.this) {
                                           @Override
                                           public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity activity, String code, String msg) {
                                               super.onErrorServerNotSuccessDataResponse(what, isToastToUser, activity, code, msg);
                                               if (mDatasResources != null && mDatasResources.isEmpty()) {
                                                   setEnableLoadmore(smartRefreshLayoutMessage, false);
                                                   //显示提示语 暂无消息
                                                   CommUtils.checkCurrently(mFragmentInstance, R.drawable.errormessage, msg, messageNull);
                                               }
                                           }
                                       }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(),
                                               addLogUpLoadInfo.isToastToUser(), addLogUpLoadInfo.getActivity(),
                                               "39527", messageNull);
                                   }

                                   // The adapter is notified again even after an empty page, so a
                                   // cleared first page shows no stale rows.
                                   if (messageAdapter != null)
                                       messageAdapter.notifyDataSetChanged();
                                   //每次请求成功之后 手动再通过 接口获取公告和消息的数量
                                   methodHandlerOtherForItSelf();
                               }
                           }, new ErrorConsumer() {
                               @Override
                               protected void error(ApiException e) {
                               }
                           }
                );
    }

    /**
     * Requests the notification count through CommUtils.getAppNotificationCount, passing this
     * fragment's activity and session. The listener override only delegates to super.
     */
    private void methodHandlerOtherForItSelf() {
        CommUtils.getAppNotificationCount(mActivityInstance, mActivityInstance
                , mSession, new ApiRequestSubListener<Integer>(2, this) {
                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity activity, String code, String msg) {
                        super.onErrorServerNotSuccessDataResponse(what, isToastToUser, activity, code, msg);
                    }
                });
    }
}
