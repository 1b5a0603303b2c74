/*
 * Screen for submitting a follow-up: it loads satisfaction options from the server into a
 * single-choice list, collects typed content, and after a confirmation dialog posts both to one of
 * two endpoints. The endpoint is chosen by the flag read from the launching intent. onCreate reads
 * the extras, builds the views and starts the load, in that order. The click handlers share
 * satisfactionPass, mDatasSatisfaction and the single mAlertView slot. A successful submit shows a
 * toast, posts an EventBus event and then finishes the activity. The toolbar back icon and the
 * hardware back key both go through checkEdit.
 */
package com.mimerel.propertysmart.ui.worker;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.SatisfactionAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.event.EventBusComplaintFeedBack;
import com.mimerel.propertysmart.event.EventBusFeedBack;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.EvaReapirAll;
import com.mimerel.propertysmart.response.EvaReapirBean;
import com.mimerel.propertysmart.response.EvaReapirSatisfactionBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.FJEditTextCountRepair;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.flyco.roundview.RoundTextView;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/*
 *   提交回访
 */
public class WorkPoolFeedBackAddSubmitActivity extends ErrorActivity {
	@BindView(R.id.textonelevelrightfeedback)
	TextView textOneLevelRight;
	@BindView(R.id.texttwolevelrightfeedback)
	TextView textTwoLevelRight;
	@BindView(R.id.textthreelevelrightfeedback)
	TextView textThreeLevelRight;
	
	/**
	 * Holds whichever confirmation dialog (submit or exit) was opened last; each new one first
	 * passes the old one to CommUtils.checkDialog, and onDestroy does the same and drops the
	 * reference.
	 */
	private AlertView mAlertView;
	
	/**
	 * Starts empty; checkEdit counts a non-empty list as unsaved input, and the complaint
	 * submission receives it as its last argument.
	 */
	ArrayList<String> tagIdsPass = new ArrayList<>();
	
	private FJEditTextCountRepair edittextEvaContent;

	/**
	 * Created in initViews over mDatasSatisfaction; the click listener and the load callback hold
	 * this reference to refresh the list.
	 */
	private SatisfactionAdapter satisfactionAdapter;
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_work_pool_feed_back_detail;
	}
	
	/*
	    传递过来的数据
	 */
	private int flag_jumpfrom_where = 0;
	/**
	 * Empty unless the flag is 864 or 868; it is then overwritten by bundle.getString, which gives
	 * null when that key is absent.
	 */
	private String extra_repair_suggestionid = "";
	/**
	 * Set only when the flag is 2271, otherwise it stays null.
	 */
	private String repairIdPass;//传递过来的维修id
	/**
	 * -1 means no satisfaction chosen; the submit button refuses to continue while it is -1, and
	 * an item tap replaces it with that item's value.
	 */
	private int satisfactionPass = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before anything else because dialogs, keyboard calls and the request log info
		// all use mActivityInstance.
		mActivityInstance = this;
		// Extras are read before the views are built, so the flag and ids are set before any click
		// can route a submission.
		processExtraData();//处理传递过来的数据
		// The field initializer already creates this, so the guard only matters if it is null;
		// onDestroy clears it.
		if (mCompositeDisposable == null){
			mCompositeDisposable = new CompositeDisposable();
		}

		initloading();//初始化加载试图 成功没有网络数据空
        // initViews must run before gainDatas so the adapter over mDatasSatisfaction exists when
        // loaded data arrives; the load callback also null-checks the adapter.
        initViews();//初始化基本试图
        gainDatas();//获取数据	
	}

	/**
	 * The same list instance is handed to the adapter and is never reassigned, only cleared and
	 * refilled, so notifyDataSetChanged is enough to show new data.
	 */
	private final ArrayList<EvaReapirSatisfactionBean> mDatasSatisfaction = new ArrayList<>();
	
	@Override
	public Resources getResources() {
		return super.getResources();
	}

	/**
	 * Only 2271 (repair) reads the repair id and only 864 and 868 (complaint) read the suggestion id; any
	 * other flag leaves both at their initial values.
	 */
	private void processExtraData() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			// Defaults to 0 when the key is missing; with a null bundle every field keeps its
			// initial value.
			flag_jumpfrom_where = bundle.getInt("extra_jumpfrom_where", 0);
			
			if (flag_jumpfrom_where == 2271){//从维修跳转到
				repairIdPass = bundle.getString("extra_repair_repairid");
			}else if (flag_jumpfrom_where == 864 || flag_jumpfrom_where == 868){//从投诉跳转到
				extra_repair_suggestionid = bundle.getString("extra_complaint_feedback_suggestionid");
			}
			
		}
	}

	/**
	 * 设置状态栏
	 */
	@Override
	protected void setStatusBar() {
		super.setStatusBarParent(findViewById(R.id.workpoolfeedbackdetailactivityoutside));
	}

	/**
	 * 初始化toolbar
	 */
	@Override
	protected void initToolBar(ToolbarHelper toolbarHelper) {
		toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
		toolbarHelper.setLayoutSao(false,null);
		toolbarHelper.setTitle("回访处理");
        
		// The back icon calls checkEdit, the same path as the hardware back key, so typed content
		// prompts before leaving.
		toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                checkEdit();
			}
		});
		toolbarHelper.setLayoutClose(false,"",null);
		toolbarHelper.setLayoutRight(false,0,"",null);
	}

	@Override
	protected void onClickNodata(View v) {
		// Retry from the no-data state simply repeats the load, including its connectivity check.
		gainDatas();
	}

	@Override
    protected void initViews() {
    	TextView textviewhelpinnofeedbackbottom = findViewById(R.id.textviewhelpinnofeedbackbottom);
    	ViewGroup.LayoutParams layoutParams = textviewhelpinnofeedbackbottom.getLayoutParams();
    	// -1 is MATCH_PARENT; the height is half the screen, for example 960 px on a 1920 px tall
    	// screen.
    	layoutParams.width = -1;
    	layoutParams.height = ScreenUtils.getScreenHeight() / 2;
    	textviewhelpinnofeedbackbottom.setLayoutParams(layoutParams);
    	
    	RecyclerView recyclerSatisfaction = findViewById(R.id.recyclersatisfaction);
    	recyclerSatisfaction.setLayoutManager(new MyLinearLayoutManager(this));
    	recyclerSatisfaction.clearAnimation();
    	
    	satisfactionAdapter = new SatisfactionAdapter(R.layout.satisfactionadapter, mDatasSatisfaction);
    	satisfactionAdapter.closeLoadAnimation();
    	recyclerSatisfaction.setAdapter(satisfactionAdapter);
    	
    	// The list may still be empty here; rows appear once getServerDatas fills
    	// mDatasSatisfaction and notifies again.
    	satisfactionAdapter.notifyDataSetChanged();
    	
    	// Single-choice selection: matching is by satisfaction value, not by position, so with
    	// options 1, 2, 3, tapping 2 sets satisfactionPass to 2 and marks checked every item whose
    	// value is 2 and unchecks the rest.
    	satisfactionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Hides the keyboard so the list tap is not made while the content field still has
				// the soft input open.
				if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
					KeyboardUtils.hideSoftInput(mActivityInstance);
				}
				EvaReapirSatisfactionBean itemIndex = (EvaReapirSatisfactionBean) adapter.getItem(position);
				if (itemIndex != null){
					satisfactionPass = itemIndex.getSatisfaction();
					int indexsatis ;
					EvaReapirSatisfactionBean iterator;
					Iterator<EvaReapirSatisfactionBean> iterator1 = mDatasSatisfaction.iterator();
					while (iterator1.hasNext()){
						iterator = iterator1.next();
						indexsatis = iterator.getSatisfaction();
						if (itemIndex.getSatisfaction() == indexsatis){
							iterator.setIsChecked(1);
						}else{
							iterator.setIsChecked(0);
						}
					}
					//刷新
					if (satisfactionAdapter != null){
						satisfactionAdapter.notifyDataSetChanged();
					}
				}
				
			}
		});
    	
    	edittextEvaContent = findViewById(R.id.edittextevacontentfeedback);
    	
        RoundTextView buttontofeedback = findViewById(R.id.buttontofeedback);
        buttontofeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in a fixed order, satisfaction first and then content, and the first
				// failure shows a dialog and stops; whitespace-only content counts as empty after
				// trim.
				KeyboardUtils.hideSoftInput(mActivityInstance);
				if (satisfactionPass == -1){
					method_showAlert("请选择满意度~");
					return;
				}
				String trim = edittextEvaContent.getText().trim();
				if (TextUtils.isEmpty(trim)){
					method_showAlert("请填写回访内容~");
					return;
				}
				CommUtils.checkDialog(mAlertView);
				// trim is captured when the button is pressed, so edits made while this dialog is
				// open are not sent; any position other than -1 counts as confirmation.
				mAlertView = new AlertView("提示", "确定提交回访吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new com.mimerel.propertysmart.alertview.OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						if (position != -1){
							// isFastDoubleClick drops a second confirmation that comes too
							// quickly, so one confirmation sends one request.
							if (!DoubleClickListener.isFastDoubleClick()){
								// 864 or 868 go to the suggestion endpoint with the suggestion id
								// and 2271 to the repair endpoint with the repair id; for any
								// other flag, confirming sends nothing.
								if (flag_jumpfrom_where == 864  || flag_jumpfrom_where == 868){//从投诉跳转到
									method_uploadInfo_complaint_feedback(extra_repair_suggestionid, satisfactionPass, trim, tagIdsPass);
								}else if (flag_jumpfrom_where == 2271){//从维修跳转到
									method_uploadInfo(repairIdPass, satisfactionPass, trim);
								}
							}
						}
					}
				});
				mAlertView.setCancelable(true);
				mAlertView.show();
			}
		});
    	
    	
	}

	/**
	 * 提交回访 --投诉
	 */
	private void method_uploadInfo_complaint_feedback(String extra_repair_suggestionid2, int satisfactionPass2, String trim, ArrayList<String> tagIdsPass2) {
		// Keys are suggestionId, satisfaction and evaluateContent; the same map is both serialized
		// as the body and stored in the log info.
		HashMap<String, Object> mapPara = new HashMap<>();
		mapPara.put("suggestionId", extra_repair_suggestionid2);
		mapPara.put("satisfaction", satisfactionPass2);
		mapPara.put("evaluateContent", trim);
		
		int what = 867;
		String urlPath = "/auth/v1/suggestion/callBackSuggestion";
		String requestMethod = "POST";
		boolean isToastToUser = true;
		
		// The log info bundles the activity, request code, path, method, toast flag and parameters
		// for ResponseTransformer, which also receives 202 and the listener.
		AddLogUpLoadInfo mLogInfo = new AddLogUpLoadInfo();
		mLogInfo.setActivity(mActivityInstance);
		mLogInfo.setWhat(what);
		mLogInfo.setUrlPath(urlPath);
		mLogInfo.setRequestMethod(requestMethod);
		mLogInfo.setToastToUser(isToastToUser);
		mLogInfo.setHashMapParameter(mapPara);
		
		// fastjson's WriteMapNullValue keeps null entries, so a null suggestionId is sent as a
		// null field rather than left out; bindUntilEvent(DESTROY) drops the request when the
		// activity is destroyed.
		NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).callBackSuggestion(RequestBody.create(JSON.toJSONString(mapPara, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.compose(new ResponseTransformer<>(mLogInfo,202,new ApiRequestSubListener<Integer>(1,this){

					@Override
					public void handlerSomeThingNotSuccessDataForItSelf(int code, String msg, String originMsg) {
						super.handlerSomeThingNotSuccessDataForItSelf(code, msg, originMsg);

					}
				})).flatMap(new Function<Integer, ObservableSource<Integer>>() {
			@Override
			public ObservableSource<Integer> apply(Integer obj) throws Exception {
				ToastUtils.showShort("提交成功");
				return Observable.just(1,2);
			}
		})
				.subscribe(new Consumer<Integer>() {
					@Override
					public void accept(Integer obj) throws Exception {
						if (obj == 1){
							// Posted with 859 for EventBus subscribers of
							// EventBusComplaintFeedBack elsewhere in the app.
							EventBusComplaintFeedBack mEventBusComplaintFeedBack = new EventBusComplaintFeedBack(859);
							EventBus.getDefault().post(mEventBusComplaintFeedBack);
						}else if (obj == 2){
							methodBack();
						}
					}
				},new ErrorConsumer(){
					@Override
					protected void error(ApiException e) {
					}
				});
	}

	/*
	   用来提交回访   --订单
	 */
	private void method_uploadInfo(String repairId, int satisfaction, String content) {
		// Same flow as the complaint submission, but with keys repairId, satisfaction and content,
		// the repair callBackOrder call, and an EventBusFeedBack event carrying 251.
		HashMap<String, Object> mapPara = new HashMap<>();
		mapPara.put("repairId", repairId);
		mapPara.put("satisfaction", satisfaction);
		mapPara.put("content", content);
		
		int what = 793;
		String urlPath = "/auth/v1/repair/callBackOrder";
		String requestMethod = "POST";
		boolean isToastToUser = true;
		
		AddLogUpLoadInfo mLogInfo = new AddLogUpLoadInfo();
		mLogInfo.setActivity(mActivityInstance);
		mLogInfo.setWhat(what);
		mLogInfo.setUrlPath(urlPath);
		mLogInfo.setRequestMethod(requestMethod);
		mLogInfo.setToastToUser(isToastToUser);
		mLogInfo.setHashMapParameter(mapPara);
		
		NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).callBackOrder(RequestBody.create(JSON.toJSONString(mapPara, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.compose(new ResponseTransformer<>(mLogInfo,202,new ApiRequestSubListener<String>(1,this){

					@Override
					public void handlerSomeThingNotSuccessDataForItSelf(int code, String msg, String originMsg) {
						super.handlerSomeThingNotSuccessDataForItSelf(code, msg, originMsg);
					}

					@Override
					public void onErrorServerNotSuccessDataResponse(int code, boolean isServerOperationSuccess, Activity context, String msg, String originMsg) {
						super.onErrorServerNotSuccessDataResponse(code, isServerOperationSuccess, context, msg, originMsg);

					}
				})).flatMap(new Function<String, ObservableSource<Integer>>() {
			@Override
			public ObservableSource<Integer> apply(String s) throws Throwable {
				ToastUtils.showShort("提交成功");
				// Emits 1 then 2: the event is posted first, then the screen closes.
				return Observable.just(1,2);
			}
		})
				.subscribe(new Consumer<Integer>() {
					@Override
					public void accept(Integer value) throws Exception {
						if (value == 1){
							EventBusFeedBack mEventBusFeedBack = new EventBusFeedBack(251);
							EventBus.getDefault().post(mEventBusFeedBack);
						}else if (value == 2){
							methodBack();
						}
					}
				},new ErrorConsumer() {
					@Override
					protected void error(ApiException e) {
					}
				});
	}

	@Override
	public void methodNotSuccessData(int code, String msg, String originMsg) {
		// After the base handling, the server's raw originMsg is shown as a short toast.
		super.methodNotSuccessData(code, msg, originMsg);
		CommUtils.displayToastShort(mActivityInstance,originMsg);
	}

	private void method_showAlert(String content) {
		// A local dialog with a single close button and no listener, kept apart from mAlertView.
		AlertView alertViewForOk = new AlertView("提示", content, null, new String[]{"关    闭"}, null, this, AlertView.Style.Alert, null);
		alertViewForOk.setCancelable(true);
		alertViewForOk.show();
	}
	
	/**
	 * Renders one tag chip per EvaReapirBean: checked chips get white text on a buttonpress fill
	 * and stroke, unchecked ones dark text on white with a graybian stroke, and each chip is
	 * registered for child clicks.
	 */
	class EvaRepairAdapter extends BaseQuickAdapter<EvaReapirBean, BaseViewHolder> {

		public EvaRepairAdapter(int layoutResId, List<EvaReapirBean> data) {
			super(layoutResId, data);
		}

		@Override
		protected void convert(BaseViewHolder baseViewHolder, EvaReapirBean evaReapirBean) {
			baseViewHolder.setText(R.id.textviewtagevainadapter,evaReapirBean.getTagName());
			
			RoundTextView roundTextViewTagEvaInAdapter = baseViewHolder.getView(R.id.textviewtagevainadapter);
			boolean checked = evaReapirBean.isChecked();
			if (checked){
				roundTextViewTagEvaInAdapter.setTextColor(ContextCompat.getColor(mContext, R.color.white));
				roundTextViewTagEvaInAdapter.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.buttonpress));
				roundTextViewTagEvaInAdapter.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.buttonpress));
				roundTextViewTagEvaInAdapter.getDelegate().setBackgroundPressColor(ContextCompat.getColor(mContext, R.color.buttonpress));
			}else{
				roundTextViewTagEvaInAdapter.setTextColor(ContextCompat.getColor(mContext, R.color.dark));
				roundTextViewTagEvaInAdapter.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
				roundTextViewTagEvaInAdapter.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.graybian));
				roundTextViewTagEvaInAdapter.getDelegate().setBackgroundPressColor(ContextCompat.getColor(mContext, R.color.graybian));
			}
			
			baseViewHolder.addOnClickListener(R.id.textviewtagevainadapter);

		}
	}

	/**
	 * 获取数据
	 */
	@Override
	protected void gainDatas() {
		// When offline no request is made; netWorkError handles the state instead.
		if (NetworkUtils.isConnected()){
			getServerDatas();
		}else{
			netWorkError();
		}
	}
	private void getServerDatas() {
		HashMap<String,Object> mapPara = new HashMap<>();
		// This map goes only into the log info; getEvaluateSum itself takes no arguments.
		mapPara.put("key","空参数的get~");
		
		int what = 117;
		String urlPath = "/auth/v1/receipt/evaluate/getEvaluateSum";
		String requestMethod = "POST";
		// false, unlike the two submissions.
		boolean isToastToUser = false;
		
		AddLogUpLoadInfo mLogInfo = new AddLogUpLoadInfo();
		mLogInfo.setActivity(mActivityInstance);
		mLogInfo.setWhat(what);
		mLogInfo.setUrlPath(urlPath);
		mLogInfo.setRequestMethod(requestMethod);
		mLogInfo.setToastToUser(isToastToUser);
		mLogInfo.setHashMapParameter(mapPara);
		
		NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).getEvaluateSum()
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.compose(new ResponseTransformer<>(mLogInfo,201,new ApiRequestSubListener<EvaReapirAll>(1,this){

					@Override
					public void handlerSomeThingNotSuccessDataForItSelf(int code, String msg, String originMsg) {
						super.handlerSomeThingNotSuccessDataForItSelf(code, msg, originMsg);

					}

					@Override
					public void onErrorServerNotSuccessDataResponse(int code, boolean isServerOperationSuccess, Activity context, String msg, String originMsg) {
						super.onErrorServerNotSuccessDataResponse(code, isServerOperationSuccess, context, msg, originMsg);
						// A server response that is not a success also shows its originMsg as a
						// toast.
						CommUtils.displayToastShort(mActivityInstance,originMsg);
					}
				}))
				.doOnSubscribe(new Consumer<Disposable>() {
					@Override
					public void accept(Disposable disposable) throws Exception {
						// Hides the loading view as soon as the request is subscribed, before any
						// result.
						loadingGone();
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<EvaReapirAll>() {
					@Override
					public void accept(EvaReapirAll evaReapirAll) throws Exception {
						// The old options are cleared first, so a retry replaces rather than
						// appends.
						if (mDatasSatisfaction != null && !mDatasSatisfaction.isEmpty()){
							mDatasSatisfaction.clear();
						}
						ArrayList<EvaReapirSatisfactionBean> satisfactionList = evaReapirAll.getSatisfactionList();
						// A null list shows a toast and leaves the list empty; an empty list
						// leaves it empty without a message.
						if (satisfactionList != null){
							if (!satisfactionList.isEmpty()){
								mDatasSatisfaction.addAll(satisfactionList);
							}
						}else{
							CommUtils.displayToastShort(mActivityInstance,"satisfactionList数据是空值~");
						}
						if (satisfactionAdapter != null){
							satisfactionAdapter.notifyDataSetChanged();
						}
					}
				},new ErrorConsumer() {
					@Override
					protected void error(ApiException e) {

					}
				});
	}/**
	 * 检查编辑的内容
	 */
	private void checkEdit() {
		// Leaves at once when the tag list and the content field are both empty; a chosen
		// satisfaction alone does not trigger the prompt. Otherwise an exit dialog is shown, and
		// any position other than -1 closes the screen.
		KeyboardUtils.hideSoftInput(mActivityInstance);
		if (tagIdsPass.isEmpty()  && TextUtils.isEmpty(edittextEvaContent.getText())){
			methodBack();
		}else{
			CommUtils.checkDialog(mAlertView);
			mAlertView = new AlertView("提示","退出此次编辑?", "取消", new String[]{"退出"}, null,mActivityInstance, AlertView.Style.Alert, new com.mimerel.propertysmart.alertview.OnItemClickListener() {
				@Override
				public void onItemClick(Object o, int position) {
					if (position != -1){
						methodBack();
					}
				}
			});
			mAlertView.setCancelable(true);
			mAlertView.show();
		}
	}

	/**
	 * 返回
	 */
	@Override
	protected void methodBack() {
		// Hides the keyboard before finishing so it is not left open over the previous screen.
		KeyboardUtils.hideSoftInput(mActivityInstance);
		ActivityUtils.finishActivity(mActivityInstance);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) is consumed and routed to checkEdit;
		// returning true stops the default finish, and repeats from a held key go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			checkEdit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created here; onCreate's guard recreates it only if it is null, and onDestroy clears it.
	 */
	private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The open confirmation dialog goes through CommUtils.checkDialog and the reference is
		// dropped.
		if (mAlertView != null){
			CommUtils.checkDialog(mAlertView);
			mAlertView = null;
		}
		if (mCompositeDisposable != null){
			mCompositeDisposable.clear();
		}
	}
}
