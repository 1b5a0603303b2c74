/*
 * Static helpers for an Android client: toasts that reuse one instance, AlertView and
 * MaterialDialog builders, view text and visibility setters, string and number formatting, WebView
 * setup, image viewing, QR decoding and screenshot saving, and screen navigation. Logout goes
 * through loginOutClearData, which clears the login record, the Session fields, many MMKV keys and
 * the three local pools, and keeps only the last typed login name. getSystemConfig fetches
 * configuration and stores the URL prefix, then calls getTokenInterface, which stores the token.
 * Errors are uploaded by addLog, whose skip rules read the code=...&message=... text that
 * addLogFormatCodeMessage builds. Static fields carry the shared Toast and the current
 * login-expired dialog across calls.
 */
package com.mimerel.propertysmart.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.dao.EquipmentPool;
import com.mimerel.propertysmart.dao.InspectPool;
import com.mimerel.propertysmart.dao.WorkPool;
import com.mimerel.propertysmart.event.EventNumber;
import com.mimerel.propertysmart.greendao.LoginInfoDaoManager;
import com.mimerel.propertysmart.listener.AfterListenerOnClickDialog;
import com.mimerel.propertysmart.listener.AfterListenerQueryDao;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.MianTaskManager;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.permission.RuntimeRationale;
import com.mimerel.propertysmart.response.SystemConfigEntity;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.DownloadPresenter;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.ui.usercenter.LoginActivity;
import com.mimerel.propertysmart.ui.usercenter.WebViewAboriginalActivity;
import com.mimerel.propertysmart.ui.usercenter.WebViewNormalActivity;
import com.flyco.roundview.RoundTextView;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * All members are static, so calls from any screen share the same Toast, timing fields and login
 * dialog held below.
 */
public class CommUtils {
	/**
	 * One Toast built on the application context and reused by displayToastShort and
	 * displayToastLong, so new text replaces what is on screen instead of queueing another toast.
	 */
	protected static Toast toast = null;
	/**
	 * Millisecond timestamps used by the toast methods. twoTime is the time of the current call,
	 * and oneTime is overwritten with it at the end of every call.
	 */
	private static long oneTime = 0;
	private static long twoTime = 0;
	/**
	 * Text last set on the shared Toast. A call with the same text only re-shows the toast; a
	 * different text is set first and remembered here.
	 */
	private static String oldMsg;
	/**
	 * Holds the login-expired dialog so loginOutAlertView can dismiss an earlier one before
	 * building a new one.
	 */
	private static AlertView mAlertViewLogin;
	private static MaterialDialog materialDialog;
	/**
	 * Uses Utils.getApp() rather than the passed context, so the toast is not tied to the lifetime
	 * of an activity.
	 */
	public static void displayToastShort(Context context, String msg){
		// The first call creates and shows the toast. oldMsg is not set here, so the next call
		// with the same text still takes the else branch below, which sets it.
		if(toast == null){
			toast = Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT);
			toast.show();
			oneTime = System.currentTimeMillis();
		}else{
			twoTime = System.currentTimeMillis();
			// A repeat of the same text re-shows the existing toast only when the clock has moved
			// past oneTime. A new text is applied with setText and shown at once.
			if(msg.equals(oldMsg)){
				if(twoTime - oneTime >0){
					toast.show();
				}
			}else{
				oldMsg = msg;
				toast.setText(msg);
				toast.show();
			}
		}
		// Runs on every path. On the very first call twoTime is still 0, so oneTime ends as 0 and
		// the next same-text call passes the time check.
		oneTime = twoTime;
	}
	/**
	 * Sets center gravity on a ToastUtils builder, then shows the text through the static
	 * showShort call.
	 */
	public static void displayToastShortCenter(String msg){
		ToastUtils.make().setGravity(Gravity.CENTER,0,0);
		ToastUtils.showShort(msg);
	}
	public static void displayToastShortCenterLong(String msg){
		ToastUtils.showLong(msg);
		ToastUtils.make().setGravity(Gravity.CENTER,0,0);
	}
	/**
	 * Same reuse scheme as displayToastShort, except that a repeated text is re-shown only when
	 * more than Toast.LENGTH_LONG milliseconds separate this call from oneTime.
	 */
	public static void displayToastLong(Context context, String msg){
		if(toast == null){
			toast = Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_LONG);
			toast.show();
			oneTime = System.currentTimeMillis();
		}else{
			twoTime = System.currentTimeMillis();
			if(msg.equals(oldMsg)){
				if(twoTime - oneTime > Toast.LENGTH_LONG){
					toast.show();
				}
			}else{
				oldMsg = msg;
				toast.setText(msg);
				toast.show();
			}
		}
		oneTime = twoTime;
	}
	/**
	 * Builds the alert but does not show it. cancelStr fills the cancel position, and determineStr
	 * is the single other button, reported to itemClick by its position.
	 */
	public static AlertView method_showAlertViewTwoButton(Context mContext, String cancelStr, String determineStr, String message, boolean isCanceledOnTouchOutside, OnItemClickListener itemClick){
		AlertView alertView = new AlertView(null,message, cancelStr, new String[]{determineStr}, null, mContext, AlertView.Style.Alert, itemClick);
		return alertView;
	}
	/**
	 * Returns an unshown alert titled 提示 with one close button that is wired to itemClick.
	 */
	public static final AlertView method_showAlertView(Context mContext, String message, OnItemClickListener itemClick) {
		return new AlertView("提示",message, null, new String[]{"关    闭"}, null, mContext, AlertView.Style.Alert, itemClick);
	}
	/**
	 * Dismisses the given alert if it is showing, then shows a new cancelable one. The passed
	 * instance is not reused.
	 */
	public static void method_showAlert(Context mContext, String message, final AlertView mAlertView) {
		CommUtils.checkDialog(mAlertView);
		new AlertView("提示",message, null, new String[]{"关    闭"}, null, mContext, AlertView.Style.Alert, null).setCancelable(true).show();
	}
	/**
	 * No buttons are passed, so the returned alert closes only by cancel, when
	 * isCanceledOnTouchOutside is true, or through the caller.
	 */
	public static AlertView method_showAlertViewToast(Context mContext, String title, String message, boolean isCanceledOnTouchOutside) {
		return new AlertView(title, message, null, null, null, mContext, AlertView.Style.Alert, null).setCancelable(isCanceledOnTouchOutside);
	}
	/**
	 * Shows immediately, and the close button has no listener.
	 */
	public static void method_showAlertViewSingle(Context mContext,String title, String message, boolean isCanceledOnTouchOutside) {
		new AlertView(title, message, null, new String[]{"关    闭"}, null, mContext, AlertView.Style.Alert, null).setCancelable(isCanceledOnTouchOutside).show();
	}
	/**
	 * Like method_showAlertViewSingle, but returns the alert unshown so the caller decides when to
	 * show and dismiss it.
	 */
	public static AlertView method_showAlertViewSingleSlowly(Context mContext,String title, String message, boolean isCanceledOnTouchOutside) {
		AlertView mAlertViewSingle = new AlertView(title, message, null, new String[]{"关    闭"}, null, mContext, AlertView.Style.Alert, null);
		return mAlertViewSingle.setCancelable(isCanceledOnTouchOutside);
	}
	/**
	 * Both steps run: a showing dialog is dismissed, and one not yet cancelled is also cancelled,
	 * so its cancel path fires. A null dialog is ignored.
	 */
	public static void checkMaterialDialog(MaterialDialog mMaterialDialog) {
		if (mMaterialDialog != null) {

			if (mMaterialDialog.isShowing()) {
				mMaterialDialog.dismiss();
			}
			if (!mMaterialDialog.isCancelled()) {
				mMaterialDialog.cancel();
			}
		}
	}
	/**
	 * Null or hidden alerts are left alone. Only a showing alert is dismissed.
	 */
	public static void checkDialog(AlertView mAlertView) {
		if (mAlertView != null) {
			if (mAlertView.isShowing()) {
				mAlertView.dismiss();
			}
		}
	}
	/**
	 * 显示指定文本
	 * @param view TextView/EditText
	 * @param text 文本内容
	 */
	public static final void setText(TextView view, String text) {
		// A null view does nothing. Empty text and the literal strings null or NULL clear the
		// view; any other text is trimmed, so "  ab " shows "ab".
		if (view != null) {
			if (!TextUtils.isEmpty(text)) {
					if(TextUtils.equals(text, "null")||TextUtils.equals(text, "NULL")){

						view.setText("");
					}else {

						view.setText(text.trim());
					}
			} else {
				view.setText("");
			}
		}
	}
	/**
	 * Only a GONE or INVISIBLE view is switched, so an already visible view gets no redundant
	 * call.
	 */
	public static final void setViewVisible(View view) {
		if (view != null && (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE))
			view.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏View控件
	 * @param view
	 */
	public static final void setViewGone(View view) {
		// Only a VISIBLE view changes; a view that is already INVISIBLE stays INVISIBLE.
		if (view != null && view.getVisibility() == View.VISIBLE)
			view.setVisibility(View.GONE);
	}

	/**
	 * 不可见View控件
	 * @param view
	 */
	public static final void setViewInvisible(View view) {
		// Only a VISIBLE view changes; a view that is already GONE stays GONE.
		if (view != null && view.getVisibility() == View.VISIBLE)
			view.setVisibility(View.INVISIBLE);
	}
	/**
	 * True only when external storage is mounted and its root reports writable; a read-only mount
	 * or any other state returns false.
	 */
	public static boolean sdCardIsAvailable() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();
			return sdDir.canWrite();	// 判断sd卡是否可写
		} else {
			return false;
		}
	}
	public static final LayoutInflater getLayoutInflater(Context mContext) {
		return (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * 设置删除线
	 * @param textView
	 */
	public static void textViewPain(TextView textView){
		// setFlags replaces all current paint flags with exactly strike-through plus anti-alias.
		textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}
	/**
	 * 没网络
	 * @param mActivity
	 */
	public static void setNetwork(final Activity mActivity) {
		// Only the 打开 button, at any position other than CANCELPOSITION, opens wireless settings.
		// 取消 just closes the dialog.
		new AlertView("提示", "网络未连接，是否打开设置？", "取消", new String[]{"打开"}, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
			@Override
			public void onItemClick(Object o, int position) {
				if (position != AlertView.CANCELPOSITION) {
					NetworkUtils.openWirelessSettings();
				}

			}
		}).setCancelable(true).show();
	}
	/**
	 * 拨打电话
	 * @param str
	 * @return
	 */
	public static Intent callThePhoneNumAction_dial(String str) {
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call. The
		// number passes through filter first, so "123-456 78" becomes tel:12345678.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.DIAL");
		intent.setData(Uri.parse("tel:" + CommUtils.filter(str)));
		return intent;
	}
	/**
	 * 登陆信息超时退出使用
	 * @param activityContext
	 * @param msg
	 * @param lastTime
	 */
	public static void loginInfoOutLogic(Activity activityContext, String msg, String lastTime) {

		// Local data is cleared before the dialog appears, so the session is already empty
		// whichever button the user picks.
		CommUtils.loginOutClearData(Session.get(activityContext),lastTime);
		CommUtils.loginOutAlertView(activityContext, msg);
	}
	/**
	 * Resets the logged-in state in four places: the stored login record for the current customer
	 * id, the Session fields, the MMKV keys below, and the inspect, equipment and work pools.
	 * lastTime is written last so it survives the clearing; judgeBackDoor and addLog read it back.
	 */
	public static void loginOutClearData(Session mSession,String lastTime) {
		// Deletes the stored login record whose id is the Session's current customer id.
		LoginInfoDaoManager.getInstance().deleteloginInfoById(mSession.getCustomerId());
		mSession.setPhotoUrl("");
		mSession.setNickName("");
		mSession.setTrueName("");
		mSession.setLoginName("");
		mSession.setOccupation("");
		mSession.setSex(0);
		mSession.setConstellation(0);
		mSession.setMaritalStatus(0);
		mSession.setAreaId("");
		mSession.setShopInfoId("");
		mSession.setHobby("");
		mSession.setSex(0);
		mSession.setLogin(false);
		mSession.setCommunityId("");
		mSession.setShopInfoOrCommunityName("");
		// The purview list is cleared in place only when it exists and has entries; its persisted
		// copy is removed on the next line.
		if (mSession.getCustomerCenterPurviewList()!=null) {
			if (!mSession.getCustomerCenterPurviewList().isEmpty()) {
				mSession.getCustomerCenterPurviewList().clear();
			}
		}
		MMKV.defaultMMKV().remove("p_customercenterpurviewlist");
		MMKV.defaultMMKV().remove("p_photourl");
		MMKV.defaultMMKV().remove("p_customerid");
		MMKV.defaultMMKV().remove("p_occupation");
		MMKV.defaultMMKV().remove("p_nickname");
		MMKV.defaultMMKV().remove("p_sexint");
		MMKV.defaultMMKV().remove("p_constellationint");
		MMKV.defaultMMKV().remove("p_maritalstatusint");
		MMKV.defaultMMKV().remove("p_hobby");
		MMKV.defaultMMKV().remove("p_communityid");
		MMKV.defaultMMKV().remove("p_communityid");
		// The p_what_ keys for the inspect, work pool and equipment screens are removed so nothing
		// stored under them carries over to the next login.
		MMKV.defaultMMKV().remove("p_what_inspect_mine_all");
		MMKV.defaultMMKV().remove("p_what_inspect_mine_notstart");
		MMKV.defaultMMKV().remove("p_what_inspect_mine_processing");
		MMKV.defaultMMKV().remove("p_what_inspect_mine_completed");
		MMKV.defaultMMKV().remove("p_what_workpool_feedback_nothas");
		MMKV.defaultMMKV().remove("p_what_workpool_feedback_has");
		MMKV.defaultMMKV().remove("p_what_workpool_mine_all");
		MMKV.defaultMMKV().remove("p_what_workpool_mine_notstart");
		MMKV.defaultMMKV().remove("p_what_workpool_mine_processing");
		MMKV.defaultMMKV().remove("p_what_workpool_mine_completed");
		MMKV.defaultMMKV().remove("p_what_equipment_mine_all");
		MMKV.defaultMMKV().remove("p_what_equipment_mine_notstart");
		MMKV.defaultMMKV().remove("p_what_equipment_mine_processing");
		MMKV.defaultMMKV().remove("p_what_equipment_mine_completed");
		MMKV.defaultMMKV().remove("p_what_equipmentmainactivity");
		MMKV.defaultMMKV().remove("p_what_equipmentworkdetailactivity");
		MMKV.defaultMMKV().remove("p_what_getapphome");
		MMKV.defaultMMKV().remove("p_what_noticelistactivity");
		MMKV.defaultMMKV().remove("p_what_getcommunitybycityid");
		MMKV.defaultMMKV().remove("p_what_inspectmainactivity_806");
		MMKV.defaultMMKV().remove("p_what_inspectmainactivity_808");
		MMKV.defaultMMKV().remove("p_what_inspectmainactivity_813");
		MMKV.defaultMMKV().remove("p_what_inspectmainactivity_815");
		MMKV.defaultMMKV().remove("p_what_inspect_workpool_806");
		MMKV.defaultMMKV().remove("p_what_inspect_workpool_808");
		MMKV.defaultMMKV().remove("p_what_inspect_workpool_813");
		MMKV.defaultMMKV().remove("p_what_inspect_workpool_815");
		MMKV.defaultMMKV().remove("p_what_inspect_worktask_806");
		MMKV.defaultMMKV().remove("p_what_inspect_worktask_808");
		MMKV.defaultMMKV().remove("p_what_inspect_worktask_813");
		MMKV.defaultMMKV().remove("p_what_inspect_worktask_815");
		MMKV.defaultMMKV().remove("p_what_inspect_workabnomal_806");
		MMKV.defaultMMKV().remove("p_what_inspect_workabnomal_808");
		MMKV.defaultMMKV().remove("p_what_inspect_workabnomal_813");
		MMKV.defaultMMKV().remove("p_what_inspect_workabnomal_815");

		MMKV.defaultMMKV().remove("p_what_workpoolactivity");
		MMKV.defaultMMKV().remove("p_what_equipmentworkpoolactivity");
		//清空本地库中的巡检池、设备池、工作池
		mSession.deleteInspectPoolAll();
		mSession.deleteEquipmentPoolAll();
		mSession.deleteWorkPoolAll();
		// Written after all the removals so this one value is kept through logout.
		MMKV.defaultMMKV().encode("p_inputnamelasttime", lastTime);
	}
	/**
	 * Used by judgeBackDoor. It clears user data with loginOutClearData and then reloads system
	 * configuration, which in turn requests a new token.
	 */
	public final static void ClearAllOutData(Session _session, Activity fragmentTopActivity,String lastTime){
		//清除退出了登陆者信息和数据
		CommUtils.loginOutClearData(_session,lastTime);
		//调取系统参数的公共数据--参数
		CommUtils.getSystemConfig(fragmentTopActivity, _session, new ApiRequestSubListener<ArrayList<SystemConfigEntity>>() {
			@Override
			public void handlerSomeThingNotSuccessDataForItSelf(int what, String eMsg, String exception) {
				super.handlerSomeThingNotSuccessDataForItSelf(what, eMsg, exception);
			}
		});
	}

	/**
	 * Runs only when the isoperatedoor flag is set in MMKV. Observable.just emits 0 and then 1, in
	 * order, on the main thread. Value 0 clears all user data and reloads configuration using the
	 * stored p_inputnamelasttime. Value 1 then resets the flag and writes official under
	 * environment, so the reset follows the clearing.
	 */
	public static void judgeBackDoor(Activity _activity,Session _session) {
		if (MMKV.defaultMMKV().decodeBool("isoperatedoor")) {
			Observable<Integer> integerObservable = Observable.just(0, 1);
			integerObservable.subscribeOn(AndroidSchedulers.mainThread())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Integer>() {
						@Override
						public void accept(Integer integerResult) throws Exception {
							if (integerResult == 0) {
								ClearAllOutData(_session, _activity,MMKV.defaultMMKV().decodeString("p_inputnamelasttime"));
							}else if (integerResult == 1) {
								MMKV.defaultMMKV().encode("isoperatedoor", false);
								MMKV.defaultMMKV().encode("environment", "official");
							}
						}
					});
		}
	}
	/**
	 * A non-empty value takes precedence over msg. Nothing happens unless the fragment is non-null
	 * and added, so no call reaches a detached fragment's views.
	 */
	public static void checkCurrently(FragmentClamour mFragmentclamour,int what,String value,String msg){
		if (TextUtils.isEmpty(value)) {
			if (mFragmentclamour!=null&&mFragmentclamour.isAdded()) {
				mFragmentclamour.fillNullDataView(msg,what);
			}
		}else {
			if (mFragmentclamour!=null&&mFragmentclamour.isAdded()) {
				mFragmentclamour.fillNullDataView(value,what);
			}
		}
	}
	/**
	 * Same choice as the fragment overload: value when non-empty, otherwise msg. A null activity
	 * is ignored.
	 */
	public static void checkCurrently(ErrorActivity mActivity,int what,String value,String msg){
		if (TextUtils.isEmpty(value)) {
			if (mActivity!=null) {
				mActivity.fillNullDataView(msg,what);
			}
		}else {
			if (mActivity!=null) {
				mActivity.fillNullDataView(value,what);
			}
		}
	}
	//登陆信息超时对话框
	public static void loginOutAlertView(Activity mActivity, String message_details) {
		// Dismisses any earlier login dialog held in the static field, so repeated expiry reports
		// do not stack dialogs.
		checkDialog(mAlertViewLogin);
		OnItemClickListener myOnListener = new OnItemClickListener() {
			@Override
			public void onItemClick(Object o, int position) {
				// The cancel button 退出应用 finishes every activity, through both MianTaskManager and
				// ActivityUtils, and then exits the app.
				if (position == AlertView.CANCELPOSITION) {
					//直接退出所有的界面
					if (MianTaskManager.getInstance(Utils.getApp()) != null) {
						MianTaskManager.getInstance(Utils.getApp()).finishAllActivity();
					}
					if (ActivityUtils.isActivityAlive(mActivity)) {
						ActivityUtils.finishActivity(mActivity);
					}

					ActivityUtils.finishAllActivities();
					AppUtils.exitApp();
				} else {
					// The other button, 重新登录, starts LoginActivity with request_20401 set to 20401
					// in its extras, finishes the current activity and dismisses this dialog.
					Bundle bundle = new Bundle();
					bundle.putString("request_20401", "20401");
					ActivityUtils.startActivity(bundle, LoginActivity.class);
					if (ActivityUtils.isActivityAlive(mActivity)) {
						ActivityUtils.finishActivity(mActivity);
					}

					CommUtils.checkDialog(mAlertViewLogin);
				}
			}
		};
		mAlertViewLogin = new AlertView.Builder()
				.setContext(mActivity)
				.setStyle(AlertView.Style.Alert)
				.setTitle("")
				.setMessage(message_details)
				.setCancelText("退出应用")
				.setDestructive("重新登录")
				.setOnItemClickListener(myOnListener)
				.setOthers(null)
				.build();
		// The dialog is always built but shown only for a live activity. setCancelable(false)
		// makes the user choose one of the two buttons.
		if (ActivityUtils.isActivityAlive(mActivity)) {
			mAlertViewLogin.setCancelable(false).show();

		}
	}
	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNumber(String mobiles) {
		// Matches 11 digits starting with 1, optionally followed by a dash and one digit.
		// 12345678901 and 12345678901-2 match; 2345678901 and 123456789012 do not. A null argument
		// throws from matcher.
		String telRegex = "^1[0-9]{10}(\\-[0-9]){0,1}$";
		Pattern pattern = Pattern.compile(telRegex);
		Matcher matcher = pattern.matcher(mobiles);
		return matcher.matches();
	}
	public static void errorAlertView10001to19999(Context mContext,int errorCode,String errmsg){
		// Only codes 10001 to 19999 show a non-cancelable alert with the code in front, so 10005
		// shows 错误码=10005:msg. Any other code shows nothing.
		if (10001<=errorCode&&errorCode<=19999) {
			method_showAlertViewSingle(mContext,"提示", "错误码="+errorCode + ":" + errmsg, false);
			return;
		}
	}
	public static void errorAlertViewFullAll(Context mContext,int errorCode,String errmsg){
		// Codes 10001 to 19999 show the code with the message. Codes 20001 to 29999 show the
		// message alone, except 20401, which shows nothing. All other codes also show nothing.
		if (10001<=errorCode&&errorCode<=19999) {
			method_showAlertViewSingle(mContext,"提示", "错误码="+errorCode + ":" + errmsg, false);
			return;
		} else if (20001<=errorCode&&errorCode<=29999) {
			if (!TextUtils.equals(String.valueOf(errorCode), "20401")) {
				method_showAlertViewSingle(mContext, "提示", errmsg, false);
			}
		}
	}
	public static void errorAlertView20001to29999(Context mContext,int errorCode,String errmsg){
		// Codes 20001 to 29999 other than 20401 show the code and the message. 20401 and codes
		// outside the range show nothing.
		if (20001<=errorCode&&errorCode<=29999) {
			if (!TextUtils.equals(String.valueOf(errorCode), "20401")) {
				method_showAlertViewSingle(mContext, "提示", "错误码=" + errorCode + ":" + errmsg, false);
			}
			return;
		}
	}
	/**
	 * Goes through Double.toString so the short decimal form is kept: 0.1 gives 0.1, whereas new
	 * BigDecimal(0.1) would hold the full binary expansion.
	 */
	public static BigDecimal valueOf(double d) {
		return new BigDecimal(Double.toString(d));
	}
	/**
	 * 类型为字符串 金额 含有分隔符
	 *
	 * @param object
	 * @return
	 */
	public static BigDecimal formatComma2BigDecimal(Object object) {
		// For null, String.valueOf yields the text null, but that branch returns 0.00 instead of
		// parsing it.
		String text = String.valueOf(object);
		// Otherwise commas are stripped and the value is cut, not rounded, to two places, so
		// "1,234.567" gives 1234.56. Text that is still not a number after stripping throws
		// NumberFormatException.
		BigDecimal bigDecimal = null;
		//校验是否为null
		if (object == null) {
			bigDecimal = new BigDecimal("0.00");
		} else {
			//只有当格式为字符串时！处理
			String newText = text.replaceAll(",", "");
			//创建BigDecimal
			bigDecimal = new BigDecimal(newText);
			//保留两位小数
			bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
		}
		return bigDecimal;
	}
	//去掉特殊字符和空白
	public static String filter(String strChange) {
		// Removes every character in the class, which covers ASCII and full-width punctuation and
		// all whitespace, then trims. "123-456 78" gives "12345678"; letters and digits are kept.
		String regex = "[\\`\\~\\!\\@\\#\\$\\%\\^\\&\\*\\(\\)\\-\\+\\=\\{\\}\\'\\:\\;\\,\\[\\]\\.\\<\\>\\/\\?\\￥\\%\\…\\（\\）\\_\\+\\|\\【\\】\\‘\\；\\：\\”\\“\\’\\。\\，\\、\\？\\s]";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(strChange);
		strChange = matcher.replaceAll("");
		return strChange.trim();
	}
	public static int getServiceVersionCode(Session mSession) {
		// Derives a number from the download URL that getSystemConfig stores under
		// apk_download_url. It takes the last path segment, drops as many leading characters as
		// the app name has, and keeps the text before the first dot. With a four-character app
		// name, .../Demo42.apk gives 42. No stored URL returns 0; a remaining part that is not
		// numeric throws NumberFormatException.
		String downloadurlCurrent = mSession.getDownloadurlCurrent();
		if (!TextUtils.isEmpty(downloadurlCurrent)) {
			String substring = downloadurlCurrent.substring(downloadurlCurrent.lastIndexOf("/") + 1);
			//去掉文件名开头的应用名
			substring = substring.substring(AppUtils.getAppName().length());
			String[] split = substring.split("\\.");
			String substring1 = split[0];
			return Integer.parseInt(substring1);
		} else {
			return 0;
		}
	}
	public static File mkdirBluetooth(String BluetoothFileName) {
		try {
			// Creates the folder under the external cache dir when it is missing. Returns null if
			// mkdirs fails, or if the cache dir is unavailable, because the resulting exception is
			// caught.
			File file = new File(Utils.getApp().getExternalCacheDir().getAbsolutePath(), BluetoothFileName);
			if (!file.exists()) {
				boolean isMkdirs = file.mkdirs();
				if (isMkdirs) {
					return file;
				} else {
					return null;
				}
			} else {
				return file;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean getUninatllApkInfo(Context context, String filePath) {
		boolean result = false;
		try {
			PackageManager pm = context.getPackageManager();
			// True only when the file parses as a package archive. A missing or corrupt file gives
			// null info or an exception, and both give false.
			PackageInfo info = pm.getPackageArchiveInfo(filePath,
					PackageManager.GET_ACTIVITIES);
			if (info != null) {
				result = true;
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	public static void goToSet() {
		Intent localIntent = new Intent();
		// Opens this app's details page in system settings, where permissions can be granted by
		// hand.
		localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		localIntent.setData(Uri.fromParts("package", AppUtils.getAppPackageName(), null));
		ActivityUtils.startActivity(localIntent);
	}
	/*****************************yanzhenjie的图片框架使用***********************************start******/
	public static void methodBigImageView(Activity activity, String url) {
		// Shows the single url in a read-only gallery (checkable false), and the result callback
		// does nothing. A null or dead activity is ignored.
		if (activity!=null&&ActivityUtils.isActivityAlive(activity)) {
			ArrayList<String> checkedList = new ArrayList<>();
			checkedList.add(url);
			Album.gallery(activity)
					.checkedList(checkedList)
					.checkable(false)
					.widget(
							Widget.newLightBuilder(activity)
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
	}
	/*****************************yanzhenjie的图片框架使用***********************************end******/
	/*************************腾讯x5 webview********************************start***/
	@SuppressLint("SetJavaScriptEnabled")
	public static final void setWebViewX5(com.tencent.smtt.sdk.WebView x5WebView, int flagIsCross) {

		x5WebView.getSettings().setJavaScriptEnabled(true);// 设置支持javascript
		x5WebView.getSettings().setAllowFileAccess(true);// 设置可以访问文件
		x5WebView.getSettings().setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局

		x5WebView.getSettings().setSupportZoom(false);// 不支持缩放
		x5WebView.getSettings().setBuiltInZoomControls(false);// 不显示缩放按钮
		x5WebView.getSettings().setUseWideViewPort(true);// 将图片调整到适合webview的大小
		x5WebView.getSettings().setSupportMultipleWindows(false);// 不支持多窗口

		x5WebView.getSettings().setAppCacheEnabled(true);//使用缓存
		x5WebView.getSettings().setDatabaseEnabled(true);//开启数据库存储
		x5WebView.getSettings().setDomStorageEnabled(true);//开启本地DOM存储
		x5WebView.getSettings().setJavaScriptEnabled(true);// webview支持js
		x5WebView.getSettings().setGeolocationEnabled(true);//设置启用地理定位
		// No limit on the app cache size. The app cache, the database and the geolocation database
		// all live in the internal app cache path.
		x5WebView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
		x5WebView.getSettings().setAppCachePath(PathUtils.getInternalAppCachePath());//指定离线存储缓存应用程序缓存API的路径
		x5WebView.getSettings().setDatabasePath(PathUtils.getInternalAppCachePath());
		x5WebView.getSettings().setGeolocationDatabasePath(PathUtils.getInternalAppCachePath());

		x5WebView.getSettings().setBlockNetworkImage(false);// 允许访问图片
		x5WebView.getSettings().setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON_DEMAND);// 设置插件加载方式
		x5WebView.getSettings().setRenderPriority(com.tencent.smtt.sdk.WebSettings.RenderPriority.HIGH);// 设置渲染优先级为高
		x5WebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		x5WebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		// flagIsCross 0 turns the cache off and 1 uses the default mode. Any other value leaves
		// the WebView's cache mode as it was.
		if (flagIsCross == 0) {//不用缓存
			x5WebView.getSettings().setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_NO_CACHE);
		} else if (flagIsCross == 1) {//默认缓存
			x5WebView.getSettings().setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_DEFAULT);
		}
		// Creates the cookie sync manager on the application context and flushes pending cookies
		// to storage.
		CookieSyncManager.createInstance(Utils.getApp());
		CookieManager.getInstance().flush();

		x5WebView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉阴影

	}
	@SuppressLint("SetJavaScriptEnabled")
	public static final void setWebViewNomal(android.webkit.WebView webView) {

		// Same settings as setWebViewX5, applied to the platform WebView, without the app cache
		// calls and with the default cache mode always set.
		webView.getSettings().setJavaScriptEnabled(true);// 设置支持javascript
		webView.getSettings().setAllowFileAccess(true);// 设置可以访问文件
		webView.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局

		webView.getSettings().setSupportZoom(false);// 不支持缩放
		webView.getSettings().setBuiltInZoomControls(false);// 不显示缩放按钮
		webView.getSettings().setUseWideViewPort(true);// 将图片调整到适合webview的大小
		webView.getSettings().setSupportMultipleWindows(false);// 不支持多窗口
		webView.getSettings().setDatabaseEnabled(true);//开启数据库存储
		webView.getSettings().setDomStorageEnabled(true);//开启本地DOM存储
		webView.getSettings().setJavaScriptEnabled(true);// webview支持js
		webView.getSettings().setGeolocationEnabled(true);//设置启用地理定位
		webView.getSettings().setDatabasePath(PathUtils.getInternalAppCachePath());
		webView.getSettings().setGeolocationDatabasePath(PathUtils.getInternalAppCachePath());

		webView.getSettings().setBlockNetworkImage(false);// 允许访问图片
		webView.getSettings().setPluginState(android.webkit.WebSettings.PluginState.ON_DEMAND);// 设置插件加载方式
		webView.getSettings().setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH);// 设置渲染优先级为高
		webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
		// Platform cookie classes here, unlike the X5 ones in setWebViewX5; cookies are flushed to
		// storage after setup.
		android.webkit.CookieSyncManager.createInstance(Utils.getApp());
		android.webkit.CookieManager.getInstance().flush();

		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉阴影

	}
	/*************************腾讯x5 webview********************************end******/
	//统一的复制的方法
	public static void methodCopyClip(String content,boolean idFlag) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) Utils.getApp().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// Puts plain text on the system clipboard. The label is internal and not shown to the
		// user; the 复制成功~ toast appears only when idFlag is true.
		cmb.setPrimaryClip(ClipData.newPlainText("newPlainTextLabel", content));
		if (idFlag) {
			ToastUtils.showShort("复制成功~");
		}
	}
	/********************统一异常处理提示********************************start**************************************************************************************/
	public static void onExceptionRequest(int what, Activity mActivity, Exception e) {
		// Shows the exception's localized message when one is present, otherwise a generic
		// unknown-error toast.
		if (!ObjectUtils.isEmpty(e)) {
			ToastUtils.showShort("onExceptionRequest发生未知异常==>" + e.getLocalizedMessage());
		} else {
			ToastUtils.showShort("onExceptionRequest发生未知异常~");
		}
	}
	public static void onFailedUpload(ErrorActivity _mActivity,Exception e) {
		// Goes through displayToastShort, so it reuses the shared Toast and its repeat rules.
		CommUtils.displayToastShort(_mActivity, "网络不给力，请稍后重试");
	}
	/********************统一异常处理提示********************************end**************************************************************************************/
	public static void showKeyboard(EditText mediitor) {
		if (mediitor != null) {
			// Focus is requested first because showSoftInput targets the view that has focus. A
			// null editor is ignored.
			mediitor.setFocusable(true);
			mediitor.setFocusableInTouchMode(true);
			mediitor.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mediitor, 0);
		}
	}
	public static void setButtonDrawable(Activity activity, CompoundButton mCompoundButton) {
		if (mCompoundButton != null) {
			// A BitmapDrawable over a null bitmap draws nothing, which hides the button's default
			// check mark.
			mCompoundButton.setButtonDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
		}
	}
	/******************http/表格请求********************************************************************************************************************/
	/*系统公共参数-----------------------------------------------------------------------------------------start**/
	public final static void getSystemConfig(final Activity _activity, final Session _session, final ApiRequestSubListener<ArrayList<SystemConfigEntity>> _listener) {
		// Skips the request for a null or finishing activity. The body is JSON of a one-entry map,
		// serialized with null values kept.
		if (_activity == null || _activity.isFinishing()) {
			return;
		}
		HashMap<String, Object> mparameter = new HashMap<>();
		mparameter.put("", "");
		RequestBody requestBody = RequestBody.create(JSON.toJSONString(mparameter, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8"));
		// Request metadata handed to ResponseTransformer for error reporting, with user toasts
		// turned off.
		AddLogUpLoadInfo upLoadInfo = new AddLogUpLoadInfo();
		upLoadInfo.setActivity(_activity);
		upLoadInfo.setWhat(601);
		upLoadInfo.setUrlPath("/pub/v1/config/getConfig");
		upLoadInfo.setRequestMethod("POST");
		upLoadInfo.setToastToUser(false);
		upLoadInfo.setHashMapParameter(mparameter);
		NetworkManager.getInstance()
				.initRetrofitRxJava()
				.create(ApiService.class)
				.getConfig(requestBody)
				.compose(new ResponseTransformer<>(upLoadInfo, 202, _listener))
				.flatMap(new Function<ArrayList<SystemConfigEntity>, ObservableSource<SystemConfigEntity>>() {
					@Override
					public ObservableSource<SystemConfigEntity> apply(ArrayList<SystemConfigEntity> systemConfigEntities) throws Exception {
						return Observable.fromIterable(systemConfigEntities);
					}
				})
				.filter(new Predicate<SystemConfigEntity>() {
					@Override
					public boolean test(SystemConfigEntity systemConfigEntity) throws Exception {
						// Only these three keys pass; every other config entry is dropped.
						return TextUtils.equals(systemConfigEntity.getKey(), "public_url_prefix") ||
								TextUtils.equals(systemConfigEntity.getKey(), "apk_download_url") ||
								TextUtils.equals(systemConfigEntity.getKey(), "currencySymbol");
					}
				})
				.subscribe(new Consumer<SystemConfigEntity>() {
							   @Override
							   public void accept(SystemConfigEntity systemConfigEntity) throws Exception {
								   // A non-empty URL prefix goes into the Session when one is
								   // given, and otherwise into NetworkManager and MMKV, including
								   // the last-time copy. In both cases it then triggers
								   // getTokenInterface, so a received prefix is always followed by
								   // a token request. An empty prefix falls back to the stored
								   // last-time value, or to official when none is stored.
								   if (TextUtils.equals(systemConfigEntity.getKey(), "public_url_prefix")) {
									   if (!TextUtils.isEmpty(systemConfigEntity.getValue())) {
										   if (_session != null) {
											   _session.setPublic_url_prefix(systemConfigEntity.getValue());
										   } else {
											   NetworkManager.getInstance().setPublic_url_prefix_form_getSystemConfig(systemConfigEntity.getValue());
											   MMKV.defaultMMKV().encode("public_url_prefix", systemConfigEntity.getValue());
											   MMKV.defaultMMKV().encode("public_url_prefix_lasttime", systemConfigEntity.getValue());
										   }
										   CommUtils.getTokenInterface(systemConfigEntity.getValue(), _activity, _session);
									   } else {
										   _session.setPublic_url_prefix(MMKV.defaultMMKV().decodeString("public_url_prefix_lasttime","official"));
									   }
								   }
								   else if (TextUtils.equals(systemConfigEntity.getKey(), "apk_download_url")) {
									   // An empty download URL keeps the previous one. A stored
									   // value is what getServiceVersionCode parses.
									   if (!TextUtils.isEmpty(systemConfigEntity.getValue())) {
										   _session.setDownloadurlCurrent(systemConfigEntity.getValue());
									   }
								   } else if
								   (TextUtils.equals(systemConfigEntity.getKey(), "currencySymbol")) {
									   // Stored as received, even when empty.
									   _session.setCurrencySymbol(systemConfigEntity.getValue());
								   }
							   }
						   }
						, new ErrorConsumer() {
							@Override
							protected void error(ApiException e) {

							}
						}
				);
	}
	/*公共参数-----------------------------------------------------------------------------------------end**/
	/*获取token-----------------------------------------------------------------------------------------start**/
	public final static void getTokenInterface(String publicUrlPrefix, final Activity _activity, final Session _session) {
		// Returns early for a null or finishing activity, so no token is requested for a closing
		// screen.
		if (_activity == null || _activity.isFinishing()) {
			return;
		}
		// A device id is created only when the stored p_uuid is empty and the p_secrecyturl_agree
		// flag is true. DeviceUtils.getUniqueDeviceId is tried first, and the Android ID is used
		// when it is empty or throws. With a Session the id goes through setUuid; without one it
		// is written to p_uuid directly.
		if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_uuid", DeviceUtils.getUniqueDeviceId()))) {
			try {
				if (MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree")) {
					String uuid = DeviceUtils.getUniqueDeviceId();
					LogUtils.d("applog--try-getUniqueDeviceId-取到的设备uuid是--->" + uuid);
					if (!TextUtils.isEmpty(uuid)) {
						if (_session != null) {
							_session.setUuid(uuid);
						} else {
							MMKV.defaultMMKV().encode("p_uuid", uuid);
						}
					} else {
						if (MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree")) {
							if (_session != null) {
								_session.setUuid(DeviceUtils.getAndroidID());
							} else {
								MMKV.defaultMMKV().encode("p_uuid", DeviceUtils.getAndroidID());
							}
						}
					}
				}
			} catch (Exception e) {
				if (MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree")) {
					if (_session != null) {
						_session.setUuid(DeviceUtils.getAndroidID());
					} else {
						MMKV.defaultMMKV().encode("p_uuid", DeviceUtils.getAndroidID());
					}
				}
				e.printStackTrace();
			}
		}
		if (TextUtils.isEmpty(publicUrlPrefix)) {
			NetworkManager.getInstance().getPublic_url_prefix();
		}
		HashMap<String, Object> logHashMapParameter = new HashMap<>();
		// The id sent is a fixed prefix plus the stored p_uuid, or the unique device id when none
		// is stored. The same string is the argument to getToken.
		logHashMapParameter.put("uuid", "CloudSteward_" + MMKV.defaultMMKV().decodeString("p_uuid", DeviceUtils.getUniqueDeviceId()));
		final AddLogUpLoadInfo upLoadInfo = new AddLogUpLoadInfo();
		upLoadInfo.setActivity(_activity);
		upLoadInfo.setWhat(246);
		upLoadInfo.setUrlPath("/pub/v1/token/getToken/");
		upLoadInfo.setRequestMethod("GET");
		upLoadInfo.setToastToUser(false);
		upLoadInfo.setHashMapParameter(logHashMapParameter);
		NetworkManager.getInstance()
				.initRetrofitRxJava()
				.create(ApiService.class)
				.getToken("CloudSteward_" + MMKV.defaultMMKV().decodeString("p_uuid", DeviceUtils.getUniqueDeviceId()))
				.compose(new ResponseTransformer<>(upLoadInfo, 202, new ApiRequestSubListener<String>() {
					@Override
					public void addLogInApiRequestListener(Context context, String urlPath, String requestRemarks, HashMap<String, Object> hashMap, String errorContent) {
						super.addLogInApiRequestListener(context, urlPath, requestRemarks, hashMap, errorContent);
					}
				}))
				.subscribe(new Consumer<String>() {
							   // A non-empty token is always written to p_token. With a Session it
							   // is also set there; without one it is also copied to SPUtils under
							   // sp_token.
							   @Override
							   public void accept(String token) throws Exception {
								   if (!TextUtils.isEmpty(token)) {
									   MMKV.defaultMMKV().encode("p_token", token);
									   if (_session != null) {
										   _session.setToken(token);
									   } else {
										   MMKV.defaultMMKV().encode("p_token", token);
										   SPUtils.getInstance().put("sp_token", token);
									   }
								   } else {
									   HashMap<String, Object> logHashMapParameter = new HashMap<>();
									   logHashMapParameter.put("key", "CloudSteward_" + MMKV.defaultMMKV().decodeString("p_uuid", DeviceUtils.getUniqueDeviceId()));
									   // An empty token is reported as code=20000&message=...,
									   // which none of addLog's skip rules match, so the record is
									   // uploaded.
									   CommUtils.addLog(_activity, upLoadInfo.getUrlPath(), upLoadInfo.getRequestMethod(), logHashMapParameter, CommUtils.addLogFormatCodeMessage("20000", "-token值内容是空-token值内容是空"));
								   }
							   }
						   }
						, new ErrorConsumer() {
							@Override
							protected void error(ApiException e) {

							}
						}
				);
	}
	/*获取token-----------------------------------------------------------------------------------------end**/
	/********************http/表格请求********************************************************************************************************************/
	/**
	 * 抽取标题处理
	 * @param hint
	 * @param text
	 * @param isHaveDraw
	 */
	public final static void titleHandler(String hint, TextView text, boolean isHaveDraw) {
		// Pads the hint with the kongge0 string on both sides before setting it on the view.
		String realHint = Utils.getApp().getResources().getString(R.string.kongge0)
				+ hint +
				Utils.getApp().getResources().getString(R.string.kongge0);
		if (text != null) {
			text.setText(realHint);
		}
		if (isHaveDraw) {
			// setCompoundDrawables draws with each drawable's own bounds, which is why both get
			// their minimum size first. locationicon goes on the left and district on the right;
			// with isHaveDraw false all four sides are cleared.
			Drawable drawable = Utils.getApp().getResources().getDrawable(R.drawable.district);
			/// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0,
					drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			Drawable drawablefalse = Utils.getApp().getResources().getDrawable(R.drawable.locationicon);
			/// 这一步必须要做,否则不会显示.
			drawablefalse.setBounds(0, 0,
					drawablefalse.getMinimumWidth(),
					drawablefalse.getMinimumHeight());
			if (text != null) {
				text.setCompoundDrawables(drawablefalse, null, drawable, null);
			}
		} else {
			if (text != null) {
				text.setCompoundDrawables(null, null, null, null);
			}
		}
	}
	//查看网页中长按图片的大图
	public static void methodWebBigImageView(Context context,Activity activity, WebView.HitTestResult resultImageUrlLoad) {
		// Same gallery as methodBigImageView, using the image URL carried in the WebView hit test
		// result's extra.
		if (activity!=null&&ActivityUtils.isActivityAlive(activity)) {
			ArrayList<String> checkedList = new ArrayList<>();
			checkedList.add(resultImageUrlLoad.getExtra());
			Album.gallery(activity)
					.checkedList(checkedList)
					.checkable(false)
					.widget(
							Widget.newLightBuilder(context)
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
	}
	@SuppressLint("StaticFieldLeak")
	public static void methodScanQRcode(final ErrorActivity mActivity, final Handler mHandler, final int mHandlerFlag, String imageUrlLoad) {
		// Works in two steps off the main thread. A fixed pool of two threads downloads the image
		// through Glide and returns its local path, or an empty string on failure. An AsyncTask
		// then decodes a QR code from that file. Decoded text is sent to mHandler with
		// mHandlerFlag through the activity; an empty path or a failed decode shows a centered
		// 抱歉，解析失败~ toast.
		if (mActivity!=null&&ActivityUtils.isActivityAlive(mActivity)) {
			//使用网络地址
			ThreadUtils.executeByFixed(2, new ThreadUtils.SimpleTask<String>() {
				@Override
				public String doInBackground() throws Throwable {
					FutureTarget<File> future = Glide.with(mActivity)
							.asFile()
							.load(imageUrlLoad)
							.submit();
					if (future != null) {
						File file = null;
						try {
							// future.get blocks this background thread until Glide finishes. A
							// failure or an interruption leaves file null, which yields an empty
							// path.
							file = future.get();
						} catch (ExecutionException e) {
							e.printStackTrace();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return file != null ? file.getAbsolutePath() : "";
					} else {
						return "";
					}
				}

				@Override
				public void onSuccess(String result) {
					// The decode is handed to an AsyncTask so that reading the image file does not
					// run in this callback.
					if (!TextUtils.isEmpty(result)) {
						new AsyncTask<Void, Void, String>() {

							@Override
							protected String doInBackground(Void... params) {
								return QRCodeDecoder.syncDecodeQRCode(result);
							}

							@Override
							protected void onPostExecute(String result) {
								if (!ObjectUtils.isEmpty(result)) {
									mActivity.sendMsg(mHandler, mHandlerFlag, result);
								} else {
									mActivity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ToastUtils.make().setGravity(Gravity.CENTER, 0, 0);
											ToastUtils.showShort("抱歉，解析失败~");
										}
									});
								}
							}
						}.execute();
					} else {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastUtils.make().setGravity(Gravity.CENTER, 0, 0);
								ToastUtils.showShort("抱歉，解析失败~");
							}
						});
					}
				}
			});
		}
	}
	//网络开关
	public static void openWirelessSettings(Context context) {
		// Same prompt as setNetwork, but without a title and accepting any Context.
		new AlertView(null, "网络未连接，是否打开设置？", "取消", new String[]{"打开"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
			@Override
			public void onItemClick(Object o, int position) {
				if (position != AlertView.CANCELPOSITION) {
					NetworkUtils.openWirelessSettings();
				}

			}
		}).setCancelable(true).show();
	}
	/*****************************MaterialDialog********************************start******/
	//加载中的进度对话框
	public static MaterialDialog createMaterialDialog(Context context,String _content) {
		// Shows at once and returns the dialog, so the caller can close it, for example with
		// checkMaterialDialog. The content gets a trailing ..., so 加载中 shows 加载中...;
		// progress(true, 0) makes the bar indeterminate, and back or an outside touch can cancel
		// it.
		return new MaterialDialog.Builder(context)
				.content(_content + "...")  // 消息
				.contentColor( ContextCompat.getColor(Utils.getApp(), R.color.graycontent))  // 消息颜色
				.progress(true, 0)
				.progressIndeterminateStyle(false)
				.cancelable(true)
				.show();
	}
	/*****************************MaterialDialog********************************end******/
	public static void methodZXingQRCodeSuccessed(final Activity _mActivity, final WebView.HitTestResult _resultImageUrlLoad, final Handler _handlerNomal, final int handler_qcode_flag, final DownloadPresenter _downloadPresenter, final PermissionSetting _permissionSetting) {
		// Offers three actions for a long-pressed image, all using the URL in the hit test extra:
		// 0 opens the gallery, 1 saves through DownloadPresenter, and 2 decodes a QR code.
		// Position 2 casts the activity to ErrorActivity, so callers must pass one.
		if (ActivityUtils.isActivityAlive(_mActivity)) {
			new MaterialDialog.Builder(_mActivity)
					.items("查看大图","保存到相册","扫描二维码")
					.itemsCallback(new MaterialDialog.ListCallback() {
						@Override
						public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
							switch (position) {
								case 0:
									CommUtils.methodWebBigImageView(_mActivity,_mActivity, _resultImageUrlLoad);
									break;
								case 1:
									// Without both storage permissions an explanation dialog comes
									// first, and only its 设置权限 button starts the runtime request.
									// Granting downloads the image. A denial shows a toast, and a
									// permanent denial opens the settings dialog through
									// PermissionSetting with request code 237.
									if (!AndPermission.hasPermissions(_mActivity, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)) {
										//尚未授予存储权限
										CommUtils.authorityRequest(_mActivity, "需要打开您的存储权限，读取本地相册文件、打开本地文件、APP部分缓存的目录存储在SD卡内、本地可能已经下载过最新的apk安装文件也需要读取存储权限，需要动态申请存储权限。否则无法完成对应模块的功能",new AuthorityCallbackListener() {
											@Override
											public void doSomeThing() {
												AndPermission.with(_mActivity)
														.runtime()
														.permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
														.rationale(new RuntimeRationale())
														.onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
															@Override
															public void onAction(List<String> data) {
																_downloadPresenter.tryDownload(_resultImageUrlLoad.getExtra());
															}
														})
														.onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
															@Override
															public void onAction(List<String> data) {

																CommUtils.displayToastShort(_mActivity, "获取权限失败");
																//权限被永久拒绝
																if (AndPermission.hasAlwaysDeniedPermission(_mActivity, data)) {
																	_permissionSetting.showSetting(237,_mActivity, data);
																}
															}
														})
														.start();
											}
										});

									} else {
										// The permissions are already held, so the download starts
										// right away.
										_downloadPresenter.tryDownload(_resultImageUrlLoad.getExtra());
									}
									break;
								case 2:
									CommUtils.methodScanQRcode((ErrorActivity)_mActivity, _handlerNomal, handler_qcode_flag, _resultImageUrlLoad.getExtra());
									break;
								default:
									break;
							}
						}
					})
					.show();
		}


	}
	/**
	 * Two-item variant for images without a QR code: view large or save, with the same permission
	 * flow as methodZXingQRCodeSuccessed.
	 */
	public static void methodZXingQRCodeFailed(final Activity _mActivity, final WebView.HitTestResult _resultImageUrlLoad, Handler mHandler, int handler_qcode_flag, final DownloadPresenter _downloadPresenter, final PermissionSetting _permissionSetting) {
		if (ActivityUtils.isActivityAlive(_mActivity)) {
			new MaterialDialog.Builder(_mActivity)
					.items("查看大图","保存到相册")

					.itemsCallback(new MaterialDialog.ListCallback() {
						@Override
						public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
							switch (position) {
								case 0:
									CommUtils.methodWebBigImageView(_mActivity,_mActivity, _resultImageUrlLoad);
									break;
								case 1:
									if (!AndPermission.hasPermissions(_mActivity, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)) {
										//尚未授予存储权限
										CommUtils.authorityRequest(_mActivity, "需要打开您的相册和读取存储的权限，以便于完成该模块从相册选择图片、从SD卡选择图片、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能",new AuthorityCallbackListener() {
											@Override
											public void doSomeThing() {
												AndPermission.with(_mActivity)
														.runtime()
														.permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
														.rationale(new RuntimeRationale())
														.onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
															@Override
															public void onAction(List<String> data) {
																_downloadPresenter.tryDownload(_resultImageUrlLoad.getExtra());
															}
														})
														.onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
															@Override
															public void onAction(List<String> data) {

																CommUtils.displayToastShort(_mActivity, "获取权限失败");
																//权限被永久拒绝
																if (AndPermission.hasAlwaysDeniedPermission(_mActivity, data)) {
																	_permissionSetting.showSetting(237,_mActivity, data);
																}
															}
														})
														.start();
											}
										});
									} else {
										_downloadPresenter.tryDownload(_resultImageUrlLoad.getExtra());
									}
									break;


								default:
									break;
							}
						}
					})
					.show();
		}

	}
	/**
	 * Shows a dialog that outside touches cannot close, with three buttons, and returns it. 复制文本
	 * copies the full message, 屏幕截图 saves a watermarked screenshot, and 关闭 only notifies. Each
	 * button calls the matching AfterListenerOnClickDialog method when a listener is given.
	 */
	public static MaterialDialog createQRCodeErrorDialog(final Activity _activity, String _msssageContentMore, final String _QRcodeContentSimple, final AfterListenerOnClickDialog _afterListenerOnClickDialog) {
		MaterialDialog oldMethodMaterialDialog = new MaterialDialog.Builder(_activity)
				.title("提示:")
				.content(_msssageContentMore)
				.iconRes(R.mipmap.ic_launcher)
				.positiveText("屏幕截图")
				.negativeText("关闭")
				.neutralText("复制文本")
				.canceledOnTouchOutside(false)
				.widgetColor(Color.BLUE)
				.onAny(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						if (which == DialogAction.NEUTRAL) {
							ClipboardUtils.copyText(_msssageContentMore);
							if (!ObjectUtils.isEmpty(_afterListenerOnClickDialog)) {
								_afterListenerOnClickDialog.doSomethingByNeutral();
							}
						} else if (which == DialogAction.POSITIVE) {
							try {
								// The screenshot is watermarked with the short QR text and the app
								// version name, at text size 46, x 0 and half the screen height,
								// then written with getFileBuffer under the pmjt prefix.
								Bitmap bitmap = ScreenUtils.screenShot(_activity);
								if (bitmap != null) {
									Bitmap bitmapout = ImageUtils.addTextWatermark(bitmap,
											_QRcodeContentSimple + "--->VN=" + AppUtils.getAppVersionName(), 46, ColorUtils.getColor(R.color.buttonpress), 0f, ScreenUtils.getAppScreenHeight() / 2, false);
									if (bitmapout != null) {
										File fileOut = getFileBuffer(_activity,bitmapout, "pmjt");
										if (!ObjectUtils.isEmpty(fileOut)) {
											ToastUtils.showShort("截图路径：" + fileOut.getAbsolutePath());
										}
										// The saved file is inserted into the MediaStore image
										// collection, and a media scan broadcast follows so
										// gallery apps pick it up.
										try {
											//保存图片到相册
											MediaStore.Images.Media.insertImage(_activity.getContentResolver(),
													fileOut.getAbsolutePath(), fileOut.getName(), null);
										} catch (FileNotFoundException e) {
											e.printStackTrace();
										}
										//发广播通知更新相册
										_activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileOut.getAbsolutePath())));
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Runs whether or not the screenshot step succeeded.
								if (!ObjectUtils.isEmpty(_afterListenerOnClickDialog)) {
									_afterListenerOnClickDialog.doSomethingByPositive();
								}
							}
							if (!ObjectUtils.isEmpty(_afterListenerOnClickDialog)) {
								_afterListenerOnClickDialog.doSomethingByPositive();
							}
						} else if (which == DialogAction.NEGATIVE) {
							if (!ObjectUtils.isEmpty(_afterListenerOnClickDialog)) {
								_afterListenerOnClickDialog.doSomethingByNegative();
							}
						}
					}
				})
				.show();
		return oldMethodMaterialDialog;
	}
	/**
	 * Writes the bitmap as a quality-100 JPEG in the external app files directory, named
	 * fileNameFirst followed by the current milliseconds and .jpg, such as pmjt plus the
	 * timestamp. The JPEG is encoded in memory first and then copied to the file in 1 MB chunks.
	 * On an I/O error the same File is returned after the streams are closed.
	 */
	public static File getFileBuffer(Context context,Bitmap resource, String fileNameFirst) {
		String format = ".jpg";

		File file = new File(PathUtils.getExternalAppFilesPath() + File.separator + fileNameFirst + TimeUtils.getNowMills() + format);
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			InputStream inputStream = new ByteArrayInputStream(baos.toByteArray());

			/**
			 * 文件复制
			 */
			bis = new BufferedInputStream(inputStream);
			file.createNewFile();
			bos = new BufferedOutputStream(new FileOutputStream(file));
			byte[] buf = new byte[1024*1024];//每次读取1M
			int b = 0;//读取的字节数
			while ((b = bis.read(buf)) != -1) {

				bos.write(buf, 0, b);//将指定数组中的b个字节写入file文件中
				bos.flush();//将缓冲区中的数据刷到指定文件中
			}
			return file;

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed here on every path; the output stream was also flushed after
			// each chunk.
			try {
				if (bis != null) {
					bis.close();
				}
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
	/**
	 * Calls doSomethingNoData only when all three pools are non-null and empty. A null list does
	 * not count as empty, so no callback is made.
	 */
	public static void hasNoDataInDaoDoSomeThing(Session _session, AfterListenerQueryDao _afterListenerQueryDao) {
		final List<InspectPool> inspectPoolAll = _session.getInspectPoolAll();
		final List<EquipmentPool> equipmentPoolAll = _session.getEquipmentPoolAll();
		final List<WorkPool> workPoolAll = _session.getWorkPoolAll();
		if ((inspectPoolAll != null && inspectPoolAll.isEmpty())
				&&
				(equipmentPoolAll != null && equipmentPoolAll.isEmpty())
				&&
				(workPoolAll != null && workPoolAll.isEmpty())) {
			if (_afterListenerQueryDao != null) {
				_afterListenerQueryDao.doSomethingNoData();
			}
		}
	}
	/**
	 * Calls doSomethingHaveSata when at least one pool is non-null and has entries.
	 */
	public static void hasSomeDataInDaoDoSomeThing(Session _session, AfterListenerQueryDao _afterListenerQueryDao) {
		final List<InspectPool> inspectPoolAll = _session.getInspectPoolAll();
		final List<EquipmentPool> equipmentPoolAll = _session.getEquipmentPoolAll();
		final List<WorkPool> workPoolAll = _session.getWorkPoolAll();
		if ((inspectPoolAll != null && !inspectPoolAll.isEmpty())
				||
				(equipmentPoolAll != null && !equipmentPoolAll.isEmpty())
				||
				(workPoolAll != null && !workPoolAll.isEmpty())) {
			if (_afterListenerQueryDao != null) {
				_afterListenerQueryDao.doSomethingHaveSata();
			}
		}
	}
	/**
	 * Returns 0 only when all three lists are non-null and empty; any null list or any entry gives
	 * 1. For example, a null inspect list with the other two empty returns 1.
	 */
	public static int isJudgmentHavaSomeDataInDaos(Session _session) {
		final List<InspectPool> inspectPoolAll = _session.getInspectPoolAll();
		final List<EquipmentPool> equipmentPoolAll = _session.getEquipmentPoolAll();
		final List<WorkPool> workPoolAll = _session.getWorkPoolAll();
		if ((inspectPoolAll != null && inspectPoolAll.isEmpty())
				&&
				(equipmentPoolAll != null && equipmentPoolAll.isEmpty())
				&&
				(workPoolAll != null && workPoolAll.isEmpty())) {
			return 0;
		} else {

			return 1;
		}
	}
	/**
	 * Sums the three pool sizes, counting null as 0: 2 inspect, null equipment and 3 work give 5.
	 */
	public static int havaSomeDataInDaoNumber(Session _session){
		final List<InspectPool> inspectPoolAll = _session.getInspectPoolAll();
		final List<EquipmentPool> equipmentPoolAll = _session.getEquipmentPoolAll();
		final List<WorkPool> workPoolAll = _session.getWorkPoolAll();
		int inspectPoolAllSize=0;
		if (inspectPoolAll != null) {
			inspectPoolAllSize=inspectPoolAll.size();
		}
		int equipmentPoolAllSize=0;
		if (equipmentPoolAll != null) {
			equipmentPoolAllSize=equipmentPoolAll.size();
		}
		int workPoolAllSize=0;
		if (workPoolAll != null) {
			workPoolAllSize=workPoolAll.size();
		}
		int sumDataNumber=inspectPoolAllSize+equipmentPoolAllSize+workPoolAllSize;
		return sumDataNumber;
	}
	public static void handlerLog(String trim, String currentLog) {

	}
	/**
	 * Prefixes the text with the runtime class name of the context and a dash. A null context
	 * returns the text unchanged.
	 */
	public static String addLogWithClassName(Context mContext, String currentLog) {
		if (mContext != null) {

			return mContext.getClass().getName() + "-" + currentLog;
		} else {

			return currentLog;
		}
	}
	/**
	 * An ApiException contributes its display message and any other exception its localized
	 * message, both after the exception class name. Null gives a fixed marker text.
	 */
	public static String addLogFormatException(Exception e) {
		String currentLog = "";
		if (!ObjectUtils.isEmpty(e)) {
			if (e instanceof ApiException) {
				currentLog = e.getClass().getName().toString() + "&getLocalizedMessage=apiException=>" + ((ApiException) e).getDisplayMessage();
			} else {
				currentLog = e.getClass().getName().toString() + "&getLocalizedMessage=>" + e.getLocalizedMessage();
			}
		} else {
			currentLog = "exception是null";
		}
		return currentLog;
	}
	/**
	 * addLog's skip rules search for substrings such as code=20003 in this text, so codes must be
	 * passed without extra spacing.
	 */
	public static String addLogFormatCodeMessage(String eCodeString, String eMsgString) {
		String currentLog = "code=" + eCodeString + "&message=" + eMsgString;
		return currentLog;
	}
	/**
	 * Uploads an error record unless _errorRemarks contains 20002 anywhere, contains code=20003,
	 * or contains both code=29999 and 无更多数据. A skipped record sets addlogsuccessed to true without
	 * any request. _errorRemarks must be non-null.
	 */
	public static void addLog(Context context, final String _urlPath, final String requestRemarks, final HashMap<String, Object> _HashMapParameter, final String _errorRemarks) {
		//这几类错误不上传日志
		if (_errorRemarks.contains("20002") || _errorRemarks.contains("code=20003") || (_errorRemarks.contains("code=29999") && _errorRemarks.contains("无更多数据"))) {
			MMKV.defaultMMKV().putBoolean("addlogsuccessed", true);
			return;
		} else {
			HashMap<String, Object> _HashMapParameterUpload = new HashMap<>();
			_HashMapParameterUpload.put("interfaceAddress", _urlPath);
			_HashMapParameterUpload.put("requestMethod", requestRemarks);
			_HashMapParameterUpload.put("requestParam", JSON.toJSONString(_HashMapParameter));
			// The error text is extended with the last typed login name and with the login and
			// true names stored in MMKV.
			_HashMapParameterUpload.put("errorContent", _errorRemarks
					+ "#inputBox="
					+ MMKV.defaultMMKV().decodeString("p_inputnamelasttime")
					+ "#loginName="
					+ MMKV.defaultMMKV().decodeString("p_loginname")
					+ "#trueName="
					+ MMKV.defaultMMKV().decodeString("p_truename"));
			try {
				// Brand and model are added only when the p_secrecyturl_agree flag is true.
				if (MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree")) {
					_HashMapParameterUpload.put("phoneBrand", MMKV.defaultMMKV().decodeString("manufacturer"));
					_HashMapParameterUpload.put("phoneModel", MMKV.defaultMMKV().decodeString("model"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// phoneVersion joins stored device fields with # separators. SDK name 11, code 30, a
			// 1080x2340 screen, ABI arm64-v8a and app version 12 / 1.2 give
			// 11#sdkcode#30#1080x2340#abis#arm64-v8a#12#v1.2.
			_HashMapParameterUpload.put("phoneVersion", MMKV.defaultMMKV().decodeString("sdkversionname")
					+ "#sdkcode#"
					+ MMKV.defaultMMKV().decodeInt("sdkversioncode")
					+ "#"
					+ MMKV.defaultMMKV().decodeInt("screenwidth")
					+ "x"
					+ MMKV.defaultMMKV().decodeInt("screenheight")
					+ "#abis#"
					+ MMKV.defaultMMKV().decodeString("abis")
					+ "#"
					+ MMKV.defaultMMKV().decodeInt("appversioncode")
					+ "#v"
					+ MMKV.defaultMMKV().decodeString("appversionname"));
			_HashMapParameterUpload.put("requestTime", TimeUtilSer.getNow());
			final AddLogUpLoadInfo upLoadInfo = new AddLogUpLoadInfo();
			try {
				if (context != null) {
					// Only an ErrorActivity is attached to the request info; any other context, or
					// null, leaves the activity null.
					if (context instanceof ErrorActivity) {
						upLoadInfo.setActivity((Activity) context);
					} else {
						upLoadInfo.setActivity(null);
					}

				} else {
					upLoadInfo.setActivity(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			upLoadInfo.setWhat(247);
			upLoadInfo.setUrlPath("/pub/v1/errorLog/addLog");
			upLoadInfo.setRequestMethod("POST");
			upLoadInfo.setToastToUser(false);
			upLoadInfo.setHashMapParameter(_HashMapParameterUpload);

			RequestBody requestBody = RequestBody.create(JSON.toJSONString(_HashMapParameterUpload, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8"));
			NetworkManager.getInstance()
					.initRetrofitRxJava()
					.create(ApiService.class)
					.addLog(requestBody)
					.compose(new ResponseTransformer<String>(upLoadInfo, 202, new ApiRequestSubListener<String>() {
						// addlogsuccessed ends true when the upload succeeds, and false when
						// either this listener or the ErrorConsumer reports a failure.
						@Override
						public void handlerSomeThingNotSuccessDataForItSelf(int what, String eMsg, String exception) {
							super.handlerSomeThingNotSuccessDataForItSelf(what, eMsg, exception);
							MMKV.defaultMMKV().putBoolean("addlogsuccessed", false);
						}
					}))
					.subscribe(new Consumer<String>() {
								   @Override
								   public void accept(String result) throws Exception {
									   MMKV.defaultMMKV().putBoolean("addlogsuccessed", true);
								   }
							   }
							, new ErrorConsumer() {
								@Override
								protected void error(ApiException e) {
									MMKV.defaultMMKV().putBoolean("addlogsuccessed", false);
								}
							}
					);
		}
	}


	/**
	 * Makes the button look and act disabled: gray fill and stroke for both the normal and pressed
	 * states, and a debounced click that only shows 处于不可编辑状态~. Any previous click listener is
	 * replaced. A null view is ignored, and the change is posted through Delivery rather than
	 * applied inline.
	 */
	public static void RoundTextViewButtonModify(final RoundTextView _currentRTV){
		if (_currentRTV!=null) {


			Delivery.getInstance().post(new Runnable() {
				@Override
				public void run() {

					_currentRTV.getDelegate().setBackgroundColor(ColorUtils.getColor(R.color.gray14));
					_currentRTV.getDelegate().setBackgroundPressColor(ColorUtils.getColor(R.color.gray10));
					_currentRTV.getDelegate().setStrokeColor(ColorUtils.getColor(R.color.gray14));
					_currentRTV.getDelegate().setStrokePressColor(ColorUtils.getColor(R.color.gray10));
					_currentRTV.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
						@Override
						public void onDebouncingClick(View v) {
							CommUtils.displayToastShortCenter("处于不可编辑状态~");
						}
					});
				}
			});

		}
	}


	/**
	 * 全角转半角
	 * @param input String.
	 * @return 半角字符串
	 */
	public static String ToDBC(String input) {
		// Converts full-width to half-width by Unicode code point. The ideographic space 12288
		// becomes a normal space, and each char from 65281 to 65374 moves down by 65248, so
		// full-width Ａ (65313) becomes A (65).
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
	/**
	 * Fetches the notification count. With a Session the count is stored through setTotalNumber;
	 * without one, EventBus receives an EventNumber with code 778 and the count. A null count
	 * changes nothing.
	 */
	public static void getAppNotificationCount(Context mContext,final Activity _activity, final Session _session, final ApiRequestSubListener<Integer> _listener) {
		final AddLogUpLoadInfo upLoadInfo = new AddLogUpLoadInfo();
		upLoadInfo.setActivity(_activity);
		upLoadInfo.setWhat(804);
		upLoadInfo.setUrlPath("/auth/v1/notification/getAppNotificationCount");
		upLoadInfo.setRequestMethod("GET");
		upLoadInfo.setToastToUser(false);
		upLoadInfo.setHashMapParameter(null);

		NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).getAppNotificationCount().compose(new ResponseTransformer<>(upLoadInfo, 202, _listener)).subscribe(new Consumer<Integer>() {
			@Override
			public void accept(Integer responseT) throws Exception {
				if (responseT != null) {
					if (_session != null) {
						_session.setTotalNumber(responseT);
					} else {
						EventBus.getDefault().post(new EventNumber(778, responseT));

					}


					try {
						if (_session != null) {
							// Each branch emits one value and completes at once, and a debounce
							// releases its pending item on completion, so the value passes through
							// without the 1500 ms wait.
							if (_session.getTotalNumber() > 0) {
								//小于1.5秒都等待有数据再处理；
								Observable.create(new ObservableOnSubscribe<Integer>() {
									@Override
									public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
										LogUtils.d("applog->执行了-_session.getTotalNumber()->" + _session.getTotalNumber());
										emitter.onNext(_session.getTotalNumber());
										emitter.onComplete();
									}
								}).debounce(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Integer>() {
									@Override
									public void accept(Integer aBoolean) throws Throwable {

									}
								});
							} else {
								//小于1.5秒都等待有数据再处理；
								Observable.create(new ObservableOnSubscribe<Integer>() {
									@Override
									public void subscribe(ObservableEmitter emitter) throws Throwable {
										LogUtils.d("applog->---开始发送数据-->是0");
										emitter.onNext(0);
										emitter.onComplete();
									}
								}).debounce(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Integer>() {
									@Override
									public void accept(Integer aBoolean) throws Throwable {
									}
								});
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, new ErrorConsumer() {
			@Override
			protected void error(ApiException e) {

			}
		});

	}

	/**
	 * Opens WebViewNormalActivity with the URL under extra_category_name and 889 under both
	 * extra_jumpfrom_where and extra_webview_flag.
	 */
	public static void methodToX5WebView(String loadWebUrl) {
		Bundle bundle = new Bundle();
		bundle.putString("extra_category_name", loadWebUrl);
		bundle.putInt("extra_jumpfrom_where", 889);
		bundle.putInt("extra_webview_flag", 889);
		ActivityUtils.startActivity(bundle, WebViewNormalActivity.class);
	}
	/**
	 * Opens WebViewAboriginalActivity with only extra_jumpfrom_where set, to 7431, the same value
	 * methodSecrecytUrl_loadLocal passes.
	 */
	public static void methodBaiDuProtocol() {
		Bundle bundle = new Bundle();
		bundle.putInt("extra_jumpfrom_where", 7431);
		ActivityUtils.startActivity(bundle, WebViewAboriginalActivity.class);
	}

	/**
	 * Starts the activity with the given context and no FLAG_ACTIVITY_NEW_TASK, so an Activity
	 * context is expected. Only extra_jumpfrom_where 7421 is passed.
	 */
	public static void methodAgreementUrl_loadLocal(Context context,String _currentContentSecrecy) {
		Bundle bundle = new Bundle();
		bundle.putInt("extra_jumpfrom_where", 7421);
		Intent intent = new Intent(context, WebViewAboriginalActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Opens WebViewAboriginalActivity through ActivityUtils with extra_jumpfrom_where set to 7432
	 * and no other extras.
	 */
	public static void methodLocationProtocol() {
		Bundle bundle = new Bundle();
		bundle.putInt("extra_jumpfrom_where", 7432);
		ActivityUtils.startActivity(bundle, WebViewAboriginalActivity.class);
	}
	/**
	 * Passes 742 as both flags and the agreement title string as extra_category_name. The context
	 * should be an Activity, because no new-task flag is added.
	 */
	public static void methodAgreementUrl(Context context) {
		Bundle bundle = new Bundle();
		bundle.putInt("extra_jumpfrom_where", 742);
		bundle.putInt("extra_webview_flag", 742);
		bundle.putString("extra_category_name", context.getResources().getString(R.string.web_title_agreenurl));
		Intent intent = new Intent(context, WebViewNormalActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Same as methodAgreementUrl, with 743 as both flags and the secrecy title string.
	 */
	public static void methodSecrecytUrl(Context context) {
		Bundle bundle = new Bundle();
		bundle.putInt("extra_jumpfrom_where", 743);
		bundle.putInt("extra_webview_flag", 743);
		bundle.putString("extra_category_name", context.getResources().getString(R.string.web_title_secrecy));
		Intent intent = new Intent(context, WebViewNormalActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Opens WebViewAboriginalActivity with extra_jumpfrom_where 7431, using the given context,
	 * which should be an Activity.
	 */
	public static void methodSecrecytUrl_loadLocal(Context context) {
		Bundle bundle = new Bundle();
		bundle.putInt("extra_jumpfrom_where", 7431);
		Intent intent = new Intent(context, WebViewAboriginalActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	/**
	 * The explanation alert has one 设置权限 button and no cancel button. The callback runs only for
	 * that button, so closing with back or an outside touch skips the request.
	 */
	public static void authorityRequest(final Activity _activity,String dialogContent,final AuthorityCallbackListener authorityCallbackListener ) {

		AlertView mAlertViewAuthority = new AlertView("开启权限声明", dialogContent, null, new String[]{"设置权限"}, null, _activity, AlertView.Style.Alert, new OnItemClickListener() {
			@Override
			public void onItemClick(Object o,int position) {
				if (position != AlertView.CANCELPOSITION) {
					if (authorityCallbackListener!=null) {
						authorityCallbackListener.doSomeThing();
					}
				}
			}
		});
		mAlertViewAuthority.setCancelable(true).show();
	}
	/**
	 * Custom-layout variant that returns the shown dialog. The permission button runs the callback
	 * but does not close the dialog, so the caller dismisses it through the returned reference.
	 */
	public static MaterialDialog authorityRequestHigh(final Activity _activity,String dialogContent,final AuthorityCallbackListener authorityCallbackListener) {
		View inflate = View.inflate(_activity, R.layout.alertview_permissions, null);
		TextView textViewcarddesinfodesinfo = inflate.findViewById(R.id.textviewcarddesinfodesinfo);
		RoundTextView textviewalertviewpermission = inflate.findViewById(R.id.textviewalertviewpermission);
		textViewcarddesinfodesinfo.setText(dialogContent);
		textviewalertviewpermission.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (authorityCallbackListener!=null) {
					authorityCallbackListener.doSomeThing();
				}

			}
		});
		MaterialDialog materialDialog = new MaterialDialog.Builder(_activity)
				.customView(inflate, false)
				.cancelable(true)
				.canceledOnTouchOutside(true)
				.show();
		return materialDialog;
	}
	/**
	 * 获取应用程序名称
	 */
	public static String getAppName(Context context) {
		// Returns the label from the package info, or an empty string if the info is null. A fixed
		// fallback name is returned only when the package is not found.
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			String s = null;
			if (packageInfo == null) {
				s = "";
			} else {
				s = packageInfo.applicationInfo.loadLabel(packageManager).toString();
			}
			return s;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "管家物业";
	}

	/**
	 * 获取应用程序版本号
	 */
	public static int getVersionCode(Context context) {
		// Returns 0 when the package lookup fails; otherwise returns the int versionCode field.
		int versionCode = 0;
		try {
			PackageManager manager =
					context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getVersionName(Context context) {
		// Returns null when the package lookup fails, so callers must check before using the text.
		String versionName = null;
		try {
			PackageManager manager =
					context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Fixed text for the update prompt, the same whatever the server returns.
	 */
	public static String getUpdateInfo() {
		return "发布新版本，请安装";
	}
}
