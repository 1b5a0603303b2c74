/*
 * Shows the user's search-history keywords as tags in a flow layout and lets the user clear them.
 * The keyword list comes first from the fragment arguments and is later replaced by EventKeyWords
 * events carrying message 240. Tapping a tag posts an EventTiggerSearch with that keyword bean.
 * The delete area posts to the clear-log endpoint through Kalle; on a "20000" reply it sends
 * HANDLER_LAYOUTSEARCHCONTENT_FLAG to mSearchHistoryHandler, which empties the list, refreshes the
 * adapter and hides the header. keywordlist is cleared and refilled in place, so the object given
 * to the TagAdapter stays the one being changed.
 */
package com.mimerel.propertysmart.comdynamic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.JsonConverterStrong;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.constant.Constants;
import com.mimerel.propertysmart.event.EventKeyWords;
import com.mimerel.propertysmart.event.EventTiggerSearch;
import com.mimerel.propertysmart.listener.ApiRequestSubListener;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.ComKeyWordHistoryBean;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.utils.CommUtils;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史搜索页面
 */
public class SearchHistoryFragment extends FragmentClamour {
    
    /**
     * Backing list for the tags. It is filled from the arguments in onCreate, refilled by events
     * and emptied after a delete, but never reassigned after onCreate, so the adapter keeps
     * pointing at it.
     */
    private ArrayList<ComKeyWordHistoryBean> keywordlist = new ArrayList<>();
    /**
     * Inflated only on the first onCreateView and reused afterwards, so initViews runs a single
     * time per fragment instance.
     */
    private View view_searchhistoryfragment;
    /**
     * Header container, visible only while keywordlist has entries.
     */
    private RelativeLayout laycontTopAllInsear;
    private TagAdapter<ComKeyWordHistoryBean> tagAdapter;

    /**
     * Passed to the response converter and used for error reporting and logging below; its
     * override only defers to the parent behaviour.
     */
    private final ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener() {
        @Override
        public void onErrorServerResponse(int what_method, boolean isToast, Activity activity, int statusCode, String message) {
            super.onErrorServerResponse(what_method, isToast, activity, statusCode, message);
        }
    };
    private static final String ARG_PARAM1 = "keywordlist";
    /**
     * Handler message code, sent only after the server confirms the history was cleared.
     */
    public static final int HANDLER_LAYOUTSEARCHCONTENT_FLAG = 216;
    
    /**
     * Stores the list as a parcelable list under ARG_PARAM1; onCreate reads it back from the same
     * key.
     */
    public static SearchHistoryFragment newInstance(ArrayList<ComKeyWordHistoryBean> param1) {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentInstance = this;
        mActivityInstance = getActivity();
        
        // Without arguments keywordlist keeps its empty initial list.
        if (getArguments() != null) {
            keywordlist = getArguments().getParcelableArrayList(ARG_PARAM1);
        }
        // Checking first means a second onCreate on the same instance does not register the
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    /**
     * 接收新的关键字列表并刷新历史搜索
     * @param _event 关键字事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventInSearch(EventKeyWords _event) {
        if(null!=_event) {
            // Only message 240 refreshes the list; any other message value is ignored.
            if(_event.getMsg()==240) {
                // Contents are swapped in place: a list [a, b] receiving event keywords [c] ends
                // as [c], and the header becomes visible.
                if(null!=keywordlist&&!keywordlist.isEmpty()) {
                    keywordlist.clear();
                }
                
                keywordlist.addAll(_event.getKeywordsList());
                
                // Header visibility follows the new contents; laycontTopAllInsear is null until
                // the view has been built.
                if(null==keywordlist||keywordlist.isEmpty()) {
                    if(null!=laycontTopAllInsear) {
                        laycontTopAllInsear.setVisibility(View.GONE);
                    }
                }else {
                    if(null!=laycontTopAllInsear) {
                        laycontTopAllInsear.setVisibility(View.VISIBLE);
                    }
                }
                
                // tagAdapter only exists after initViews, so events arriving before onCreateView
                // just update the list.
                if(null!=tagAdapter) {
                    tagAdapter.notifyDataChanged();
                }
            }
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Drops any pending clear message so the handler does not touch views after the fragment
        // is destroyed.
        if(null!=mSearchHistoryHandler) {
            mSearchHistoryHandler.removeCallbacksAndMessages(null);
        }
        // Unregistering happens only while the fragment is still attached.
        if(isAdded()) {
            EventBus.getDefault().unregister(this);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the earlier view, so state set in initViews survives being re-shown.
        if(null==view_searchhistoryfragment) {
            view_searchhistoryfragment = inflater.inflate(R.layout.fragment_sear_history,container,false);
            initViews(view_searchhistoryfragment);
        }
        Session.handlerFragment(view_searchhistoryfragment);
        return view_searchhistoryfragment;
    }

    @Override
    protected void gainDatas() {
        
    }
    
    @Override
    public void onClickNodata(View view) {
        
    }
    
    private void initViews(View _view) {
        laycontTopAllInsear = _view.findViewById(R.id.layconttopallinsear);
        // Initial header state depends on the list taken from the arguments.
        if(null==keywordlist||keywordlist.isEmpty()) {
            laycontTopAllInsear.setVisibility(View.GONE);
        }else {
            laycontTopAllInsear.setVisibility(View.VISIBLE);
        }
        RelativeLayout layoutcontentdelete = _view.findViewById(R.id.layoutcontentdelete);
        // Fast repeated taps are filtered, so one burst of clicks sends one delete request.
        layoutcontentdelete.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                if(!DoubleClickListener.isFastDoubleClick()) {
                    methodDelete();
                }
            }
        });
        
        TagFlowLayout mFlowLayout = _view.findViewById(R.id.id_flowlayout);
        // The adapter is built over keywordlist, and each tag is a taginside TextView showing the
        // bean's search content.
        mFlowLayout.setAdapter(tagAdapter = new TagAdapter<ComKeyWordHistoryBean>(keywordlist) {
            @Override
            public View getView(FlowLayout parent, int position, ComKeyWordHistoryBean s) {
                TextView tv;
                // When the flow layout is present it is given as the parent so the inflated tag
                // can take layout params from it without being attached.
                if(null != mFlowLayout) {
                    tv = (TextView) LayoutInflater.from(Utils.getApp()).inflate(R.layout.taginside,
                                                                                mFlowLayout, false);
                }
                else {
                    tv = (TextView) LayoutInflater.from(Utils.getApp())
                        .inflate(R.layout.taginside, null);
                }
                CommUtils.setText(tv, s.getSearchContent());
                return tv;
            }
        });
        tagAdapter.notifyDataChanged();
        // A tap posts the bean at the tapped position with event code 215; returning true marks
        // the click as handled.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if(!DoubleClickListener.isFastDoubleClick()) {
                    // The emptiness check stops a tap from reaching get after the list has been
                    // cleared.
                    if(null!=keywordlist&&!keywordlist.isEmpty()) {
                        EventBus.getDefault().post(
                            new EventTiggerSearch(215,
                                keywordlist.get(position)));
                    }
                }
                return true;
            }
        });
    }
    
    private void methodDelete() {
        // When offline no request is made and only a short toast is shown.
        if(NetworkUtils.isConnected()) {
            // The map is used only in the log calls below; the post itself is not given it.
            final HashMap<String, Object> hashMapParameter = new HashMap<>();
            hashMapParameter.put("key", "空参数的post~");
            // The converter gets codes 792 and 201 plus the activity and listener, and the request
            // is tagged with the activity.
            Kalle.post(Constants.getInstance().clearSearchLog())
                 .converter(
                     new JsonConverterStrong(792,
                         201, mActivityInstance,
                         apiRequestSubListener))
                 .tag(mActivityInstance).perform(
                new SimpleCallback<HttpEntityProperty<String>>() {
                    
                    @Override
                    public void onResponse(
                        SimpleResponse<HttpEntityProperty<String>, String> response) {
                        // Three outcomes: a successful reply with code "20000" shows a centered
                        // toast and triggers the handler clear; any other code is reported with
                        // that code parsed as an int and logged; a failed response is reported
                        // with the fixed code 39527 and logged.
                        if(response.isSucceed()) {
                            if ("20000".equals(response.succeed().getCode())) {
                                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("删除成功");
                                sendMsg(mSearchHistoryHandler,
                                        HANDLER_LAYOUTSEARCHCONTENT_FLAG,
                                            "");
                            } else {
                                if (null != apiRequestSubListener) {
                                    apiRequestSubListener.onErrorServerResponse(
                                            792,
                                            true, mActivityInstance, Integer.parseInt(response.succeed().getCode()),
                                            response.succeed().getMessage());
                                    //后台记录日志功能
                                    apiRequestSubListener
                                            .addLogInApiRequestListenerPost(
                                                    mActivityInstance,
                                                    Constants.getInstance().clearSearchLog(),
                                                    hashMapParameter, response, "");
                                }
                            }
                        }else {
                            if(null!=apiRequestSubListener) {
                                apiRequestSubListener.onErrorServerResponse(
                                    792,
                                    true, mActivityInstance, 39527,
                                    "网络不给力，请稍后重试");
                                //后台记录日志功能
                                apiRequestSubListener.addLogInApiRequestListenerPost(
                                    mActivityInstance,
                                    Constants.getInstance().clearSearchLog(), hashMapParameter, response,
                                    "执行到response.failed方法报错");
                            }
                        }
                    }
                    
                    // Exceptions are reported under method 792 and logged with a null response and
                    // the formatted exception text.
                    @Override
                    public void onException(Exception e) {
                        super.onException(e);
                        if(null!=apiRequestSubListener) {
                            apiRequestSubListener.onExceptionRequest(
                                792,
                                mActivityInstance, e);
                            //后台记录日志功能
                            apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance,
                                Constants.getInstance().clearSearchLog(), hashMapParameter, null,
                                CommUtils.addLogFormatException(e));
                        }
                    }
                });
        }else {
            CommUtils.displayToastShort(getActivity(), "网络未连接~");
        }
    }
    
    /**
     * A Handler created this way is bound to the looper of the thread that constructs the
     * fragment, so handleMessage runs there.
     */
    private final Handler mSearchHistoryHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case HANDLER_LAYOUTSEARCHCONTENT_FLAG: {
                    
                    // Returns early if the views were never built, leaving the list untouched.
                    if(null==laycontTopAllInsear) {
                        return;
                    }
                    // Clears in place and refreshes the adapter so the tags disappear together
                    // with the data.
                    if(null!=keywordlist&&!keywordlist.isEmpty()) {
                        keywordlist.clear();
                    }
                    
                    if(null!=tagAdapter) {
                        tagAdapter.notifyDataChanged();
                    }
                    // Hiding the header is posted to the view's queue, so it runs after the
                    // current message finishes.
                    laycontTopAllInsear.post(new Runnable() {
                        @Override
                        public void run() {
                            laycontTopAllInsear.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            }
        }
    };
}
