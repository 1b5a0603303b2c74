/*
 * Shows a single X5 WebView page whose source is chosen from intent extras: webViewFlag 1, 2 and 3
 * first ask the server for a page URL, while 889, 743, 742 and 2627 load a fixed or passed-in URL.
 * Each URL resolved from the extras reaches the WebView through handlerNomal on the main looper.
 * The same handler drives the thin progress bar and the QR-scan result dialog. Pages call back
 * through the "Android" JavaScript object to dial, close, report likes or pick images; picked
 * photos are compressed, watermarked, uploaded, and their returned URLs are handed to the page's
 * reviewImage. Back steps through WebView history before finishing, and onDestroy tears the
 * WebView down after a one-second delay.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.mbms.DownloadRequest;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PathUtils;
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
import com.mimerel.propertysmart.event.EventFromNoticeDetail;
import com.mimerel.propertysmart.event.RxMiddleTitle;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.listener.RxBus;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.permission.RuntimeRationale;
import com.mimerel.propertysmart.response.AvatarBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.DownloadApi;
import com.mimerel.propertysmart.retrofit.DownloadPresenter;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.FileDownloadObserver;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.TaskPicUtils;
import com.mimerel.propertysmart.views.ProgressView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.permission.AndPermission;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class WebViewNormalActivity extends ErrorActivity implements DownloadPresenter
{
	/**
	 * Passed as the flag argument of fillImagesLogic, from the camera path and the album path
	 * respectively.
	 */
	public static final int FLAG_PHOTO_CAMERA = 0;//拍照
	public static final int FLAG_PHOTO_ALBUM_SELECTION = 1;//相册选择
	private ProgressView progressView;
	private PermissionSetting mSetting;
	private DownloadRequest mRequest;
	private WebView mWebView;
	/**
	 * Source code read from "extra_jumpfrom_where" in both initToolBar and processExtraData. It
	 * picks the toolbar title, and the value 244 makes checkFinish reopen the home screen.
	 */
	private int jumpFromFlag;
	private ToolbarHelper toolbarHandler;
	private String titleName = "";
	/**
	 * Message code that marks an RxMiddleTitle as a toolbar-title update. onReceivedTitle posts
	 * with it, and the subscriber in onCreate ignores events that carry any other code.
	 */
	private final int RXBUS_MIDDLETITLE = 15;
	/**
	 * Selects what getServerDatas loads and which toolbar buttons show. It is assigned only in
	 * initToolBar (and reset in onDestroy), so with the default 0 no load branch matches and the
	 * page stays empty.
	 */
	private int webViewFlag = 0;
	private String webViewFlagBack = "";
	private final String webViewFlagBackAccount = "";//帐号
	private Session mSession;
	private boolean loadError = false;
	/**
	 * Holds the RxBus title subscription made in onCreate; clearing it in onDestroy stops title
	 * events from reaching a dead toolbar.
	 */
	private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
	private int productIdPass;
	private int productCountPass = 1;//默认是1
	private MaterialDialog shareDialog;//分享
	private int extraCode;
	/**
	 * Fallback title posted for webViewFlag 3 when the page itself reports an empty title. If this
	 * extra is also missing, the subscriber ends up setting an empty title.
	 */
	private String isjumpfrom_hometop_title;//跳转过来的首页标题
	private MaterialDialog materialDialog;
	private MaterialDialog materialDialogSubmit;
	private AlertView mAlertView;//提示框
	private String extra_shopstoreid_flag;
	private String extra_availableId_flag;
	/**
	 * What-codes understood by handlerNomal. HANDLER_NOMAL_FLAG and the two TEXTURL codes are
	 * handled the same way: a non-empty String URL is loaded, and anything else shows the error
	 * view.
	 */
	private final int HANDLER_NOMAL_FLAG = 202;
	private final int HANDLER_QCODE_FLAG = 2022;
	private final int HANDLER_PROGRESS_FLAG = 2122;
	private final int HANDLER_TEXTURL_PRIVACY_POLICY = 2123;
	private final int HANDLER_TEXTURL_USER_AGREEMENT = 2124;
	@BindView(R.id.layoutprogressbarnomal)
	MaterialProgressBar materialProgressBar;
	@BindView(R.id.framelayoutwebviewnomal)
	FrameLayout frameLayoutWebviewNomal;
	/**
	 * Built in onCreate with ARGB_8888. fillImagesLogic reads it, so image compression relies on
	 * onCreate having completed.
	 */
	private Tiny.FileCompressOptions compressOptions;
	private String decorationHouseprojectid;//装修跳转的
	private String decorationOrderNumber;//装修跳转的
	private String decorationOrderId;//装修跳转的
	/**
	 * Bound to the main looper, so URL loads, progress updates and the scan dialog run on the UI
	 * thread even when sendMsg is called from the chrome client or from network callbacks. msg.obj
	 * must be a String for the URL and QR codes and an Integer for HANDLER_PROGRESS_FLAG; any
	 * other type fails the casts with ClassCastException.
	 */
	private final Handler handlerNomal = new Handler(Looper.getMainLooper())
	{
		@SuppressLint("HandlerLeak")
		@SuppressWarnings("unchecked")
		public void handleMessage(final Message msg)
		{
			switch (msg.what)
			{
				case HANDLER_NOMAL_FLAG:
					// A null or empty URL shows the error view. After the delayed teardown in
					// onDestroy has cleared mWebView, the message is silently dropped.
					if (!TextUtils.isEmpty((String) msg.obj))
					{
						if (mWebView != null)
						{
							mWebView.loadUrl((String) msg.obj);
						}
					} else
					{
						netWorkError();
					}
					break;
				case HANDLER_PROGRESS_FLAG:
					// Progress 100 hides the bar. Any other value shows it at that value; for
					// example, 45 draws a bar 45 percent wide.
					if ((int) msg.obj == 100)
					{
						if (progressView != null)
						{
							progressView.setVisibility(View.GONE);//加载完网页进度条消失
						}
					} else
					{
						if (progressView != null)
						{
							progressView.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
							progressView.setProgress((int) msg.obj);//设置进度值
						}
					}
					break;
				case HANDLER_TEXTURL_PRIVACY_POLICY:
					if (!TextUtils.isEmpty((String) msg.obj))
					{
						if (mWebView != null)
						{
							mWebView.loadUrl((String) msg.obj);
						}
					} else
					{
						netWorkError();
					}
					break;
				case HANDLER_TEXTURL_USER_AGREEMENT:
					if (!TextUtils.isEmpty((String) msg.obj))
					{
						if (mWebView != null)
						{
							mWebView.loadUrl((String) msg.obj);
						}
					} else
					{
						netWorkError();
					}
					break;
				case HANDLER_QCODE_FLAG:
					// obj is the decoded text from a scanned image. The message is posted by the
					// CommUtils QR helpers, which receive this handler and this code in the
					// long-press listener.
					final String codeResult = (String) msg.obj;
					// The check prevents a dialog from being built on an activity that is
					// finishing or already destroyed.
					if (ActivityUtils.isActivityAlive(WebViewNormalActivity.this))
					{
						// Offers three choices. Open hands the text to an external viewer, Copy
						// puts it on the clipboard, and Close does nothing further.
						new MaterialDialog.Builder(WebViewNormalActivity.this).title("扫描结果").content("该链接将跳转到外部页面：\r\n" + codeResult).positiveText("打开链接").negativeText("关闭").neutralText("复制链接").onPositive(new MaterialDialog.SingleButtonCallback()
						{
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which)
							{
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(codeResult));
								// resolveActivity returns null when no installed app handles the
								// parsed URI, for example text that is not a link. In that case a
								// toast is shown instead of the chooser.
								if (intent.resolveActivity(getPackageManager()) != null)
								{
									intent.resolveActivity(getPackageManager());
									startActivity(Intent.createChooser(intent, "请选择浏览器"));
								} else
								{
									ToastUtils.make().setGravity(Gravity.CENTER, 0, 0);
									ToastUtils.showShort("没有匹配的程序打开该链接~");
								}
							}
						}).onNeutral(new MaterialDialog.SingleButtonCallback()
						{
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which)
							{
								ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
								// The raw decoded text is copied exactly as scanned, whether or
								// not it is a valid URL.
								ClipData clip = ClipData.newPlainText("newPlainTextLabel", codeResult);
								clipboard.setPrimaryClip(clip);
								ToastUtils.make().setGravity(Gravity.CENTER, 0, 0);
								ToastUtils.showShort("复制成功~");
							}
						}).onNegative(new MaterialDialog.SingleButtonCallback()
						{
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which)
							{

							}
						}).cancelable(true).show();
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// mActivityInstance is used later by dialogs, Album, permission requests and the network
		// log info, so it is set before anything else runs.
		mActivityInstance = this;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		mSession = Session.get(this);
		mSession.setPushToBulletinWebview(false);//未推送到首页
		// initViews creates and attaches the WebView before processExtraData starts loading. A URL
		// message that is handled while mWebView is null is dropped.
		initloading();
		initViews();
		processExtraData();
		// Both subscribe and observe run on the main thread, so the toolbar can be changed
		// directly. An event with null or empty content clears the title.
		mCompositeDisposable.add(RxBus.getInstance().toObserverable(RxMiddleTitle.class).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxMiddleTitle>()
		{
			@Override
			public void accept(RxMiddleTitle rxMiddleTitle) throws Exception
			{
				if (rxMiddleTitle != null)
				{
					if (rxMiddleTitle.getMessage() == RXBUS_MIDDLETITLE)
					{
						if (toolbarHandler != null)
						{
							if (!TextUtils.isEmpty(rxMiddleTitle.getContentString()))
							{
								toolbarHandler.setTitle(rxMiddleTitle.getContentString());
							} else
							{
								toolbarHandler.setTitle("");
							}
						}
					}
				}
			}
		}));
		// Used to open the system settings screen for permanently denied permissions, and passed
		// to the QR helpers.
		mSetting = new PermissionSetting(this);
		compressOptions = new Tiny.FileCompressOptions();//压缩
		((Tiny.FileCompressOptions) compressOptions).config = Bitmap.Config.ARGB_8888;
	}

	@Override
	public Resources getResources()
	{
		Resources res = super.getResources();
		return res;
	}

	/**
	 * Installs the page and chrome clients on the current WebView. It runs once from initViews and
	 * again on each retry from onClickNodata; the new clients replace the earlier ones.
	 */
	private void findWebView()
	{
		if (mWebView != null)
		{
			mWebView.setWebViewClient(new WebViewClient()
			{

				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
				{
					// Every SSL error aborts the request, so a page with a certificate problem is
					// never shown.
					handler.cancel();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					// Always returns true, so the WebView never follows a link by itself. http and
					// https links are reloaded in place; any other scheme, such as tel: or a
					// custom scheme, is dropped without a message. An empty URL shows the error
					// view.
					if (!TextUtils.isEmpty(url))
					{
						if (isWebUrl(url))
						{
							view.loadUrl(url);
						}
					} else
					{
						netWorkError();
					}
					return true;
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon)
				{
					super.onPageStarted(view, url, favicon);
					// Clears any network-image block at the start of each page so that images load
					// together with it.
					mWebView.getSettings().setBlockNetworkImage(false);//开启图片资源加载
				}

				@Override
				public void doUpdateVisitedHistory(WebView webView, String url, boolean b)
				{
					super.doUpdateVisitedHistory(webView, url, b);


				}

				@Override
				public void onPageFinished(WebView view, String url)
				{
					// The loading view is hidden on every finish. The error view is shown only
					// when loadError is set.
					super.onPageFinished(view, url);
					mWebView.getSettings().setBlockNetworkImage(false);
					loadingGone();
					if (!loadError)
					{

						loadingGone();
					} else
					{

						netWorkError();
					}
				}
			});
			mWebView.setWebChromeClient(new WebChromeClient()
			{

				@Override
				public void onProgressChanged(WebView view, int newProgress)
				{
					// Progress arrives off the UI path, so it is forwarded through handlerNomal
					// rather than written to progressView directly.
					if (handlerNomal != null)
					{
						sendMsg(handlerNomal, HANDLER_PROGRESS_FLAG, newProgress);
					}
					super.onProgressChanged(view, newProgress);
				}


				@Override
				public void onReceivedTitle(WebView view, String title)
				{
					super.onReceivedTitle(view, title);
					// Only the suggestion page (flag 3) takes its toolbar title from the page.
					// Other flags keep the title chosen in initToolBar. The title travels through
					// RxBus to the onCreate subscriber instead of being set here.
					if (webViewFlag == 3)
					{
						if (!TextUtils.isEmpty(title))
						{
							RxBus.getInstance().post(new RxMiddleTitle(RXBUS_MIDDLETITLE, title));
						} else
						{
							RxBus.getInstance().post(new RxMiddleTitle(RXBUS_MIDDLETITLE, isjumpfrom_hometop_title));
						}
					}
				}
			});
		}
	}

	@Override
	protected int getContentViewId()
	{
		// Build.VERSION.SDK is a string, so parsing it is wrapped. If the parse fails, the error
		// is printed and the layout id is still returned.
		try
		{
			//开启硬件加速
			if (Integer.parseInt(Build.VERSION.SDK) >= 11)
			{
				getWindow().setFlags(0x1000000, 0x1000000);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return R.layout.activity_web_view_normal;
	}

	@Override
	protected void setStatusBar()
	{
		setStatusBarParent(findViewById(R.id.webviewnomalactivityoutside));
	}

	@Override
	protected void initToolBar(final ToolbarHelper handler)
	{
		// Reads the extras that control this screen. This is the only place webViewFlag is taken
		// from the intent, so the later load branches depend on this running first.
		toolbarHandler = handler;
		final Bundle b = getIntent().getExtras();
		if (b != null)
		{
			titleName = b.getString("extra_category_name", "");
			jumpFromFlag = b.getInt("extra_jumpfrom_where");
			webViewFlag = b.getInt("extra_webview_flag");
			extraCode = b.getInt("extra_jumpfrom_extracode");
			webViewFlagBack = b.getString("jumpfrom_payment");
		}
		handler.setLayoutSao(false, null);
		// The title follows jumpFromFlag. For example, 742 gets the agreement title, 743 the
		// privacy title and 7432 the location-privacy title; any other code shows
		// extra_category_name, which defaults to empty.
		if (jumpFromFlag == 742 || jumpFromFlag == 7421)
		{
			handler.setTitle(getString(R.string.web_title_agreenurl));
		} else if (jumpFromFlag == 743 || jumpFromFlag == 7431)
		{
			handler.setTitle(getString(R.string.web_title_secrecy));
		} else if (jumpFromFlag == 7431)
		{
			handler.setTitle(getString(R.string.web_title_use_location));
		} else if (jumpFromFlag == 7432)
		{
			handler.setTitle(getString(R.string.web_title_secrecy_location));
		} else
		{
			handler.setTitle(titleName);
		}
		// The back arrow goes through checkWebBack, so it first steps back in WebView history and
		// finishes only when there is none.
		handler.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				checkWebBack();
			}
		});
		// For flags 1, 743, 742 and 2627, a close button finishes the screen at once, whatever
		// history the page has. The keyboard is hidden first so it does not stay up over the
		// previous screen.
		if (webViewFlag == 1 || webViewFlag == 743 || webViewFlag == 742 || webViewFlag == 2627)
		{
			handler.setLayoutClose(true, "", new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

					KeyboardUtils.hideSoftInput(WebViewNormalActivity.this);
					ActivityUtils.finishActivity(WebViewNormalActivity.this);
				}
			});
		} else
		{
			handler.setLayoutClose(false, "", null);
		}
		// The right button is hidden for every flag.
		if (webViewFlag == 3)
		{
			handler.setLayoutRight(false, 0, "", null);
		} else
		{
			handler.setLayoutRight(false, 0, "", null);
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, so processExtraData and getServerDatas
		// read the new extras. webViewFlag is not re-read here, so the new extras load under the
		// flag already set by initToolBar.
		setIntent(intent);
		processExtraData();
	}

	private void processExtraData()
	{
		Bundle b = getIntent().getExtras();
		if (b != null)
		{
			jumpFromFlag = b.getInt("extra_jumpfrom_where");
			isjumpfrom_hometop_title = b.getString("hometop_title");

		}
		// Loading starts every time extras are processed, both at creation and for each new
		// intent.
		gainDatas();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		try
		{
			super.onConfigurationChanged(newConfig);
			// Only the inherited handling takes effect; each orientation case does nothing.
			switch (getResources().getConfiguration().orientation)
			{
				case Configuration.ORIENTATION_LANDSCAPE:
					break;
				case Configuration.ORIENTATION_PORTRAIT:
					break;
				default:
					break;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The session is fetched again so that values changed while the screen was in the
		// background are used. mWebView.onResume pairs with the onPause call below.
		mSession = Session.get(this);
		if (mWebView != null)
		{
			mWebView.onResume();//恢复WebView
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Field resets come after super.onDestroy, which has already ended the requests bound with
		// bindUntilEvent(DESTROY).
		loadError = false;
		webViewFlag = 0;
		productIdPass = 0;
		productCountPass = 0;
		webViewFlagBack = "";
		decorationOrderId = "";
		decorationOrderNumber = "";
		decorationHouseprojectid = "";
		if (mCompositeDisposable != null)
		{
			mCompositeDisposable.clear();
		}
		if (mSetting != null)
		{
			mSetting = null;
		}
		if (toolbarHandler != null)
		{
			toolbarHandler = null;
		}
		if (mRequest != null)
		{
			mRequest = null;
		}
		if (!ObjectUtils.isEmpty(handlerNomal))
		{
			// Removing pending messages stops a queued URL load, progress update or scan dialog
			// from running after destroy.
			handlerNomal.removeCallbacksAndMessages(null);
		}
		if (mWebView != null)
		{
			//延迟销毁webview：先从父容器移除，再清理并销毁
			ThreadUtils.executeBySingleWithDelay(new ThreadUtils.SimpleTask<Void>()
			{
				@Override
				public Void doInBackground() throws Throwable
				{
					return null;
				}

				@Override
				public void onSuccess(Void unused)
				{
					if (mWebView == null)
					{
						return;
					}
					// The WebView is detached from its parent first, then stopped and blanked.
					// JavaScript is disabled and history cleared before destroy, and the field is
					// then set to null.
					ViewParent parent = mWebView.getParent();
					if (parent != null)
					{
						((ViewGroup) parent).removeView(mWebView); // 从父容器中移除webview
					}
					mWebView.stopLoading();
					mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
					mWebView.getSettings().setJavaScriptEnabled(false); // 禁用JS执行
					mWebView.clearHistory();//清除历史记录
					mWebView.clearView();
					mWebView.removeAllViews(); // 移除所有webview视图
					mWebView.setVisibility(View.GONE);
					mWebView.destroy();
					mWebView = null;  // 释放资源
					if (frameLayoutWebviewNomal != null)
					{
						frameLayoutWebviewNomal = null;
					}
				}
			}, 1000, TimeUnit.MILLISECONDS);

		}
		if (progressView != null)
		{
			progressView = null;
		}
		// This runs at once, before the delayed task. By the time the task runs, the WebView has
		// usually already lost its parent, and its parent check skips the removal.
		if (frameLayoutWebviewNomal != null)
		{
			frameLayoutWebviewNomal.removeAllViews();
		}
		if (materialProgressBar != null)
		{
			materialProgressBar = null;
		}
		CommUtils.checkMaterialDialog(materialDialogSubmit);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (mWebView != null)
		{
			mWebView.onPause();
		}
	}

	@Override
	public void onClickNodata(View v)
	{
		// Retry only when a connection exists: the clients are reinstalled and the load is
		// repeated. Taps while offline do nothing.
		if (NetworkUtils.isConnected())
		{
			findWebView();
			gainDatas();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initViews()
	{
		// The WebView is built in code rather than inflated, and then placed into the bound frame
		// layout.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		mWebView = new WebView(this);
		//进度条
		progressView = new ProgressView(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Converts a 2 dp bar height to pixels, rounding to the nearest pixel. For example,
		// density 1.5 gives (int)(3.0 + 0.5) = 3 px, and density 3.0 gives (int)(6.0 + 0.5) = 6
		// px.
		int px2dp = (int) (dm.density * 2 + 0.5f);
		progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px2dp));
		progressView.setColor(Color.parseColor("#31CE15"));
		// Starts at 10 so that the bar is visible before the first progress callback arrives.
		progressView.setProgress(10);
		// Added as a child of the WebView, so it overlays the top edge of the page.
		mWebView.addView(progressView);
		mWebView.requestFocus();//触摸焦点
		try
		{
			// 允许访问内容，不允许访问本地文件
			mWebView.getSettings().setAllowContentAccess(true);
			mWebView.getSettings().setAllowFileAccess(false);
			// 关闭滚动条
			if (mWebView.getX5WebViewExtension() != null)
			{
				mWebView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
				mWebView.getX5WebViewExtension().setVerticalScrollBarEnabled(false);

				// 视频播放参数
				Bundle data = new Bundle();
				data.putBoolean("standardFullScreen", false);
				data.putBoolean("supportLiteWnd", false);
				data.putInt("DefaultVideoScreen", 2);
				mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		CommUtils.setWebViewX5(mWebView, 1);
		// Pages reach the methods of getHtmlObject as the JavaScript object named "Android".
		mWebView.addJavascriptInterface(getHtmlObject(), "Android");
		// The WebView is attached only if the bound frame exists; without it the page is never
		// shown.
		if (frameLayoutWebviewNomal != null)
		{
			frameLayoutWebviewNomal.setVerticalFadingEdgeEnabled(false);// 取消竖直渐变边框
			frameLayoutWebviewNomal.setVerticalScrollBarEnabled(false);// 取消竖直滚动条
			frameLayoutWebviewNomal.setHorizontalScrollBarEnabled(false);//隐藏水平滚动条
			frameLayoutWebviewNomal.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		findWebView();
		// Long-pressing an image downloads it through Glide on a two-thread pool, then tries to
		// decode a QR code from the local file. The success or failure helper is then called with
		// the hit-test result. Returning false lets the default long-press handling continue.
		mWebView.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				final WebView.HitTestResult resultImageUrlLoad = mWebView.getHitTestResult();
				if (resultImageUrlLoad != null)
				{
					if (resultImageUrlLoad.getType() == WebView.HitTestResult.IMAGE_TYPE || resultImageUrlLoad.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
					{
						ThreadUtils.executeByFixed(2, new ThreadUtils.SimpleTask<String>()
						{
							@Override
							public String doInBackground() throws Throwable
							{
								// future.get blocks this background thread until Glide has cached
								// the image to a file.
								FutureTarget<File> future = Glide.with(WebViewNormalActivity.this).asFile().load(resultImageUrlLoad.getExtra()).submit();
								File file = null;
								if (future != null)
								{
									try
									{
										file = future.get();
									} catch (ExecutionException e)
									{
										e.printStackTrace();
									} catch (InterruptedException e)
									{
										e.printStackTrace();
									}
									return file.getAbsolutePath();
								} else
								{
									return "";
								}
							}

							@Override
							public void onSuccess(final String resultThread)
							{
								// An empty path means no file was obtained, so decoding is
								// skipped.
								if (!TextUtils.isEmpty(resultThread))
								{
									new AsyncTask<Void, Void, String>()
									{
										@Override
										protected String doInBackground(Void... params)
										{
											// QR decoding runs on the AsyncTask background thread.
											// The result is then checked in onPostExecute on the
											// UI thread.
											return QRCodeDecoder.syncDecodeQRCode(resultThread);
										}

										@Override
										protected void onPostExecute(String result)
										{
											if (!TextUtils.isEmpty(result))
											{
												CommUtils.methodZXingQRCodeSuccessed(WebViewNormalActivity.this, resultImageUrlLoad, handlerNomal, HANDLER_QCODE_FLAG, WebViewNormalActivity.this, mSetting);
											} else
											{
												CommUtils.methodZXingQRCodeFailed(WebViewNormalActivity.this, resultImageUrlLoad, handlerNomal, HANDLER_QCODE_FLAG, WebViewNormalActivity.this, mSetting);
											}
										}
									}.execute();//适用于轻量级的异步任务
								}
							}
						});
					}
				}
				return false;
			}
		});
	}

	/**
	 * Each method runs when the page calls it, on a thread other than the UI thread, so each one
	 * posts its work with runOnUiThread before touching views or dialogs.
	 */
	public Object getHtmlObject()
	{
		Object insertObj = new Object()
		{
			@JavascriptInterface
			public void methodCallPhone(final String content)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// An empty number shows a toast instead of the dial prompt.
						if (!TextUtils.isEmpty(content))
						{
							showAlertViewPhoneNumber(content);
						} else
						{
							CommUtils.displayToastShort(WebViewNormalActivity.this, "电话信息获取失败");
						}
					}
				});
			}

			@JavascriptInterface
			public void methodLoginOut(final String content, final String message)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (TextUtils.equals(content, "20401"))
						{
							if (!TextUtils.isEmpty(message))
							{

							}
						}
					}
				});
			}

			@JavascriptInterface
			public void methodToHome()
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{

						// Only this screen is finished; the page "home" action returns to whatever
						// screen lies underneath.
						ActivityUtils.finishActivity(WebViewNormalActivity.this);
					}
				});
			}

			@JavascriptInterface
			public void methodSharePage(final String content)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{

					}
				});
			}

			@JavascriptInterface
			public void methodLikeSuccess(final int isLikeSuccess)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{


						// The like state is reported with the notice id taken from the original
						// extras: 1 sends event code 218 and 0 sends 217. Any other value, or
						// missing extras, sends nothing.
						Bundle b1 = getIntent().getExtras();
						if (b1 != null)
						{
							if (isLikeSuccess == 1)//点赞成功
							{

								EventBus.getDefault().post(new EventFromNoticeDetail(216, b1.getString("extra_webview_noticeid"), 218));

							} else if (isLikeSuccess == 0)//取消点赞
							{

								EventBus.getDefault().post(new EventFromNoticeDetail(216, b1.getString("extra_webview_noticeid"), 217));

							}
						}
					}
				});
			}

			@JavascriptInterface
			public void chooseImage()
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// The page's image request opens the camera-or-album picker dialog.
						methodAddComplaintFeedBackImage();
					}
				});
			}
		};
		return insertObj;
	}

	/**
	 * Receives the row chosen in the picker dialog. position is the row index, and _remainNum is
	 * passed on to clickAlum.
	 */
	interface PicInComplaintChooseCallback
	{
		void clickCamera(int position);

		void clickAlbum(int position, int _remainNum);
	}

	//投诉建议中，弹出图片选择框
	private void methodAddComplaintFeedBackImage()
	{
		CommUtils.checkMaterialDialog(materialDialogSubmit);
		// Row 0 is the camera and row 1 is the album. The initial -1 means no row is preselected.
		// The album gets a remaining count of 2, which clickAlum turns into a three-image limit.
		materialDialogSubmit = new MaterialDialog.Builder(mActivityInstance).title("请选择图片").items(new String[]{"相机拍照", "相册选择"}).itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice()
		{
			@Override
			public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text)
			{
				/**
				 * If you use alwaysCallSingleChoiceCallback(), which is discussed below,
				 returning false here won't allow the newly selected radio button to actually be selected.
				 **/
				if (position == 0)
				{
					if (picInComplaintChooseCallback != null)
					{
						picInComplaintChooseCallback.clickCamera(position);
					}
				} else if (position == 1)
				{
					if (picInComplaintChooseCallback != null)
					{
						picInComplaintChooseCallback.clickAlbum(position, 2);
					}
				}
				return true;
			}
		}).canceledOnTouchOutside(true).show();
	}

	private final PicInComplaintChooseCallback picInComplaintChooseCallback = new PicInComplaintChooseCallback()
	{
		@Override
		public void clickCamera(int position)
		{
			// Each photo gets a unique file under the external app files directory, named with the
			// current millisecond time. The captured path then goes to fillImagesLogic.
			Album.camera(mActivityInstance).image().filePath(PathUtils.getExternalAppFilesPath() + File.separator + "repair" + TimeUtils.getNowMills() + ".jpg").onResult(new Action<String>()
			{
				@Override
				public void onAction(String result)
				{
					fillImagesLogic(FLAG_PHOTO_CAMERA, result);
				}
			}).onCancel(new Action<String>()
			{
				@Override
				public void onAction(String result)
				{
					CommUtils.displayToastShort(mActivityInstance, getResources().getString(R.string.camera_cancel));
				}
			}).start();
		}

		@Override
		public void clickAlbum(int position, final int _remainNum)
		{
			// The album opens directly only when camera, write-storage and read-storage
			// permissions are all held. Otherwise a rationale dialog from CommUtils comes first,
			// and then the runtime request.
			if (AndPermission.hasPermissions(mActivityInstance, Manifest.permission.CAMERA) && AndPermission.hasPermissions(mActivityInstance, Manifest.permission.WRITE_EXTERNAL_STORAGE) && AndPermission.hasPermissions(mActivityInstance, Manifest.permission.READ_EXTERNAL_STORAGE))
			{
				clickAlum(_remainNum);
			} else
			{
				CommUtils.authorityRequest(mActivityInstance, "需要打开相机和相册权限，以便于完成该功能拍摄该模块拍摄图片、存储图片到SD卡、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener()
				{
					@Override
					public void doSomeThing()
					{
						AndPermission.with(mActivityInstance).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).rationale(new RuntimeRationale()).onGranted(new com.yanzhenjie.permission.Action<List<String>>()
						{
							@Override
							public void onAction(List<String> data)
							{
								clickAlum(_remainNum);
							}
						}).onDenied(new com.yanzhenjie.permission.Action<List<String>>()
						{
							@Override
							public void onAction(List<String> data)
							{
								CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
								// Permissions denied with "don't ask again" lead to the settings
								// screen through mSetting with request code 237. An ordinary
								// denial only shows the toast.
								if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, data))
								{
									mSetting.showSetting(237, mActivityInstance, data);
								}
							}
						}).start();
					}
				});
			}
		}
	};

	/**
	 * Dismisses the phone alert only if it is currently showing, and drops the reference.
	 */
	private void checkClose()
	{
		if (mAlertView != null && mAlertView.isShowing())
		{
			mAlertView.dismiss();
			mAlertView = null;
		}
	}

	private void showAlertViewPhoneNumber(final String content)
	{
		CommUtils.checkDialog(mAlertView);
		mAlertView = new AlertView.Builder()
				.setContext(this)
				.setStyle(AlertView.Style.Alert)
				.setTitle("提示")
				.setMessage(content)
				.setCancelText("取消")
				.setDestructive("复制")
				.setOnItemClickListener(new OnItemClickListener()
				{
					@Override
					public void onItemClick(Object o, int position)
					{
						// Any click reported with a position other than -1 starts the dial intent
						// that CommUtils builds for content.
						if (position != -1)
						{
							startActivity(CommUtils.callThePhoneNumAction_dial(content));
						}
					}
				})
				.setOthers(null)
				.build();
		mAlertView.setCancelable(true).show();
	}

	@Override
	public void gainDatas()
	{
		// When offline, no request is sent and the error view is shown immediately.
		if (NetworkUtils.isConnected())
		{
			getServerDatas();
		} else
		{
			netWorkError();
		}
	}

	private void getServerDatas()
	{
		// Missing extras mean nothing is loaded. Otherwise webViewFlag chooses one branch; flags 1
		// to 3 fetch a page URL from the server, and the rest send a URL straight to handlerNomal.
		Bundle b = getIntent().getExtras();
		if (b != null)
		{
			if (webViewFlag == 1)
			{
				String items = b.getString("extra_webview_noticeid");

				// The body is the JSON form of this map. WriteMapNullValue keeps null entries, so
				// a missing notice id is still sent as "noticeId":null.
				HashMap<String, Object> hashMap = new HashMap<>();
				hashMap.put("communityId", mSession.getCommunityId());
				hashMap.put("noticeId", items);

				// Carries the path, method and parameters that ResponseTransformer receives
				// alongside the response.
				AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
				addLogUpLoadInfo.setActivity(mActivityInstance);
				addLogUpLoadInfo.setWhat(107);
				addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/notice/getNoticeDetailWebPage");
				addLogUpLoadInfo.setRequestMethod("POST");
				addLogUpLoadInfo.setToastToUser(true);
				addLogUpLoadInfo.setHashMapParameter(hashMap);
				// bindUntilEvent(DESTROY) ends the request when the activity is destroyed, so the
				// consumer never runs against a torn-down screen.
				NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).getNoticeDetailWebPage(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8"))).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(new ResponseTransformer<String>(addLogUpLoadInfo, 201, new ApiRequestSubListener<String>(1, this)
				{
					@Override
					public void onErrorServerNotSuccessDataResponse(int _code, boolean _handleSelfProcess, Activity _mActivityInstance, String _errorServer, String _errorConnectServer)
					{
						super.onErrorServerNotSuccessDataResponse(_code, _handleSelfProcess, _mActivityInstance, _errorServer, _errorConnectServer);
					}
				})).subscribe(new Consumer<String>()
				{
					@Override
					public void accept(String _noticeDetailWebPageInfo) throws Exception
					{
						// A non-empty response string is the page URL. An empty one shows the
						// error view and a retry toast.
						if (!TextUtils.isEmpty(_noticeDetailWebPageInfo))
						{
							method_loadUrl(_noticeDetailWebPageInfo);
						} else
						{
							netWorkError();
							CommUtils.displayToastShort(WebViewNormalActivity.this, "网络不给力，请稍后重试");
						}

					}
				}, new ErrorConsumer()
				{
					@Override
					protected void error(ApiException e)
					{
					}
				});
			} else if (webViewFlag == 2)
			{
				HashMap<String, Object> hashMap = new HashMap<>();
				// A single placeholder entry fills the JSON body of this parameterless POST.
				hashMap.put("key", "空参数的post~");
				AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
				addLogUpLoadInfo.setActivity(mActivityInstance);
				addLogUpLoadInfo.setWhat(108);
				addLogUpLoadInfo.setUrlPath("/auth/v1/village/help/getVillageHelpWebPage");
				addLogUpLoadInfo.setRequestMethod("POST");
				addLogUpLoadInfo.setToastToUser(true);
				addLogUpLoadInfo.setHashMapParameter(hashMap);
				NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).getVillageHelpWebPage(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8"))).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(new ResponseTransformer<String>(addLogUpLoadInfo, 201, new ApiRequestSubListener<String>(1, this)
				{
					@Override
					public void handlerSomeThingNotSuccessDataForItSelf(int _code, String _apiException, String _message)
					{
						super.handlerSomeThingNotSuccessDataForItSelf(_code, _apiException, _message);

					}

					@Override
					public void onErrorServerNotSuccessDataResponse(int _code, boolean _handleSelfProcess, Activity _mActivityInstance, String _errorServer, String _errorConnectServer)
					{
						super.onErrorServerNotSuccessDataResponse(_code, _handleSelfProcess, _mActivityInstance, _errorServer, _errorConnectServer);
					}
				})).subscribe(new Consumer<String>()
				{
					@Override
					public void accept(String _villageHelpWebPage) throws Exception
					{
						if (!TextUtils.isEmpty(_villageHelpWebPage))
						{
							method_loadUrl(_villageHelpWebPage);
						} else
						{
							netWorkError();
							CommUtils.displayToastShort(WebViewNormalActivity.this, "网络不给力，请稍后重试");
						}

					}
				}, new ErrorConsumer()
				{
					@Override
					protected void error(ApiException e)
					{
					}
				});
			} else if (webViewFlag == 3)
			{
				HashMap<String, Object> hashMap = new HashMap<>();
				// The GET call takes no body, so this map only feeds the log info.
				hashMap.put("key", "空参数的get~");
				AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
				addLogUpLoadInfo.setActivity(mActivityInstance);
				addLogUpLoadInfo.setWhat(3);
				addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/customer/getTenementSuggestionPage");
				addLogUpLoadInfo.setRequestMethod("GET");
				addLogUpLoadInfo.setToastToUser(true);
				addLogUpLoadInfo.setHashMapParameter(hashMap);
				NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).getTenementSuggestionPage().compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(new ResponseTransformer<String>(addLogUpLoadInfo, 201, new ApiRequestSubListener<String>(1, this)
				{
					@Override
					public void handlerSomeThingNotSuccessDataForItSelf(int _code, String _apiException, String _message)
					{
						super.handlerSomeThingNotSuccessDataForItSelf(_code, _apiException, _message);

					}

					@Override
					public void onErrorServerNotSuccessDataResponse(int _code, boolean _handleSelfProcess, Activity _mActivityInstance, String _errorServer, String _errorConnectServer)
					{
						super.onErrorServerNotSuccessDataResponse(_code, _handleSelfProcess, _mActivityInstance, _errorServer, _errorConnectServer);
						// Only this branch also switches to the error view when the server reports
						// failure.
						netWorkError();
					}
				})).subscribe(new Consumer<String>()
				{
					@Override
					public void accept(String _tenementSuggestionPage) throws Exception
					{
						if (!TextUtils.isEmpty(_tenementSuggestionPage))
						{
							// communityId is appended with "&", so the returned URL is expected to
							// already have a query. For example, "page?x=1" with community 7
							// becomes "page?x=1&communityId=7".
							method_loadUrl(_tenementSuggestionPage + "&communityId=" + mSession.getCommunityId());
						} else
						{
							netWorkError();
							CommUtils.displayToastShort(WebViewNormalActivity.this, "网络不给力，请稍后重试");
						}

					}
				}, new ErrorConsumer()
				{
					@Override
					protected void error(ApiException e)
					{
					}
				});
			} else if (webViewFlag == 889)
			{
				if (handlerNomal != null)
				{
					sendMsg(handlerNomal, HANDLER_NOMAL_FLAG, "https://lbsyun.baidu.com/index.php?title=openprivacy");
				}
			} else if (webViewFlag == 743)
			{
				if (handlerNomal != null)
				{
					// The app name is appended as the name query value, unencoded.
					sendMsg(handlerNomal, HANDLER_TEXTURL_PRIVACY_POLICY, "https://resource.estate-portal.example/vue/privacyProtocolGJ/?name="+ AppUtils.getAppName());
				}
			} else if (webViewFlag == 742)
			{
				if (handlerNomal != null)
				{
					sendMsg(handlerNomal, HANDLER_TEXTURL_USER_AGREEMENT, "https://api.estate-portal.example//app/html/agreement/agreementPage.html?name=" + AppUtils.getAppName());
				}
			} else if (webViewFlag == 2627)
			{
				// A link passed from the home screen is loaded only if it is http or https. Other
				// schemes show the error view, and an empty link shows a toast and loads nothing.
				String h5LinkUrl = b.getString("extra_linkurl");
				LogUtils.d("devlog->携带链接地址=>" + h5LinkUrl);
				if (!TextUtils.isEmpty(h5LinkUrl))
				{
					if (isWebUrl(h5LinkUrl))
					{
						if (handlerNomal != null)
						{
							sendMsg(handlerNomal, HANDLER_TEXTURL_USER_AGREEMENT, h5LinkUrl);
						}
					} else
					{
						netWorkError();
					}
				} else
				{
					ToastUtils.showShort("首页携带链接为空值~");
				}
			}
		}
	}

	/**
	 * Routes the load through handlerNomal so that a URL arriving in a network callback is loaded
	 * on the main thread.
	 */
	private void method_loadUrl(String _str)
	{
		sendMsg(handlerNomal, HANDLER_NOMAL_FLAG, _str);
	}

	private static boolean isWebUrl(String url)
	{
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	/**
	 * 按钮点击返回事件
	 */
	private void checkWebBack()
	{
		// Hides the keyboard first so that it does not stay up after the screen closes.
		if (KeyboardUtils.isSoftInputVisible(this))
		{
			KeyboardUtils.hideSoftInput(this);
		}
		methodBack();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event)
	{
		// Back first dismisses any phone alert. With WebView history, it steps back and consumes
		// the key. Without history, methodBack finishes the screen and the key is still passed to
		// the base class.
		if (keyCoder == KeyEvent.KEYCODE_BACK)
		{
			CommUtils.checkDialog(mAlertView);
			if (mWebView != null && mWebView.canGoBack())
			{
				mWebView.goBack();//后退
				return true;
			} else
			{
				checkWebBack();
			}
		}
		return super.onKeyDown(keyCoder, event);
	}

	@Override
	public void methodBack()
	{
		if (KeyboardUtils.isSoftInputVisible(this))
		{
			KeyboardUtils.hideSoftInput(this);
		}
		// With history, the WebView steps back one page. Without it, checkFinish may reopen home
		// with 245. If the session's push flag is set, it is cleared and home opens with 243. The
		// screen is finished in all cases.
		if (mWebView != null)
		{
			if (mWebView.canGoBack())
			{
				mWebView.goBack();//后退
			} else
			{
				checkFinish();
				if (mSession.isPushToBulletinWebviewProce())
				{
					mSession.setPushToBulletinWebviewProce(false);
					Bundle b = new Bundle();
					b.putInt("loginkey", 243);
					ActivityUtils.startActivity(b, HomeMainActivity.class);
					ActivityUtils.finishActivity(WebViewNormalActivity.this);
				}
				ActivityUtils.finishActivity(this);
			}
		} else
		{
			// With the WebView already released, the screen simply finishes, after the same home
			// check.
			checkFinish();
			ActivityUtils.finishActivity(this);
		}
	}

	public void checkFinish()
	{
		// Only code 244 opens home here. The caller still finishes this screen itself.
		if (jumpFromFlag == 244)//从该来源跳转过来时返回首页
		{
			final Bundle b = new Bundle();
			b.putInt("loginkey", 245);
			ActivityUtils.startActivity(b, HomeMainActivity.class);
		}
	}

	/*下载文件，用于保存图片*/
	@Override
	public void tryDownload(String msg)
	{
		// Saves to DCIM/Camera under the current milliseconds followed by the last path segment of
		// the URL. For example, ".../a/b.png" becomes "<millis>b.png"; a URL without "/" keeps its
		// whole text, since lastIndexOf returns -1.
		DownloadApi.downloadFile(msg, PathUtils.getExternalDcimPath() + File.separator + "Camera" + File.separator, TimeUtils.getNowMills() + msg.substring(msg.lastIndexOf("/") + 1), new FileDownloadObserver<File>()
		{
			@Override
			public void onDownLoadSuccess(File file)
			{
				if (materialProgressBar != null)
				{
					materialProgressBar.setVisibility(View.GONE);
				}
				CommUtils.displayToastLong(Utils.getApp(), "图片保存到相册：" + file.getPath());
				// The media scan broadcast makes the saved file appear in the gallery.
				Utils.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
			}

			@Override
			public void onDownLoadFail(Throwable throwable)
			{
				if (materialProgressBar != null)
				{
					materialProgressBar.setVisibility(View.GONE);
				}
				CommUtils.displayToastShort(mActivityInstance, "图片下载失败");
			}

			@Override
			public void onProgress(int progress, long total)
			{
				if (materialProgressBar != null)
				{
					// The progress bar is shown on the first progress callback and hidden on
					// success or failure.
					materialProgressBar.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/*上传投诉建议的封面*/
	private void methodUploadComplaintFeedBackImages(String _iF)
	{
		if (!TextUtils.isEmpty(_iF))
		{
			final ArrayList<File> imgsFiles = new ArrayList<>();
			imgsFiles.add(new File(_iF));
			HashMap<String, Object> hashMap = new HashMap<>();
			// The JSON-quoted path is only recorded in the log info; the file itself travels as a
			// multipart part.
			hashMap.put("key", JSON.toJSONString(_iF));
			AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
			addLogUpLoadInfo.setActivity(mActivityInstance);
			addLogUpLoadInfo.setWhat(848);
			addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/customer/uploadImg");
			addLogUpLoadInfo.setRequestMethod("POST");
			addLogUpLoadInfo.setToastToUser(true);
			addLogUpLoadInfo.setHashMapParameter(hashMap);
			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (File file : imgsFiles)
			{
				// Each file becomes an "imageFileList" form part named after the file.
				builder.addFormDataPart("imageFileList", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
			}
			builder.build().parts();
			NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).uploadImg(builder.build()).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(new ResponseTransformer<ArrayList<AvatarBean>>(addLogUpLoadInfo, 202, new ApiRequestSubListener<ArrayList<AvatarBean>>(1, this)
			{
				@Override
				public void handlerSomeThingNotSuccessDataForItSelf(int _code, String _apiException, String _message)
				{
					super.handlerSomeThingNotSuccessDataForItSelf(_code, _apiException, _message);
				}

				@Override
				public void onErrorServerNotSuccessDataResponse(int _code, boolean _handleSelfProcess, Activity _mActivityInstance, String _errorServer, String _errorConnectServer)
				{
					super.onErrorServerNotSuccessDataResponse(_code, _handleSelfProcess, _mActivityInstance, _errorServer, _errorConnectServer);

				}

			})).subscribe(new Consumer<ArrayList<AvatarBean>>()
			{
				@Override
				public void accept(ArrayList<AvatarBean> imgUrlLists) throws Exception
				{
					// Each returned URL is pushed to the page separately, as reviewImage with a
					// one-element JSON array. For example, a URL u gives reviewImage(["u"]). An
					// empty or null list changes nothing.
					if (imgUrlLists != null && !imgUrlLists.isEmpty())
					{
						for (AvatarBean url : imgUrlLists)
						{
							final String[] data1 = new String[1];
							data1[0] = url.getUrl();
							String js = "javascript:reviewImage" + "(" + JSON.toJSONString(data1) + ")";
							mWebView.evaluateJavascript(js, new ValueCallback<String>()
							{
								@Override
								public void onReceiveValue(String value)
								{

								}
							});
						}
					}
				}
			}, new ErrorConsumer()
			{
				@Override
				protected void error(ApiException e)
				{
				}
			});
		}
	}

	/**
	 * Compresses the image with Tiny. If compression fails, the original file is used instead.
	 * Either path is then watermarked with the "complaint" tag and uploaded. Each image runs on
	 * its own, so reviewImage calls follow completion order, not selection order.
	 */
	private void fillImagesLogic(int flag, final String _imagePathOriginal)
	{
		Tiny.getInstance().source(_imagePathOriginal).asFile().withOptions(compressOptions).compress(new FileCallback()
		{
			@Override
			public void callback(boolean isSuccess, String outfile, Throwable t)
			{
				if (!isSuccess)
				{
					methodUploadComplaintFeedBackImages(TaskPicUtils.methodAddTimestampWatermark("complaint", _imagePathOriginal));
				} else
				{
					methodUploadComplaintFeedBackImages(TaskPicUtils.methodAddTimestampWatermark("complaint", outfile));
				}
			}
		});
	}

	public void clickAlum(final int _remainNum)
	{
		// The picker includes a camera tile, shows three columns and allows _remainNum + 1 images,
		// which is three when called with 2.
		Album.image(mActivityInstance).multipleChoice().camera(true).columnCount(3).selectCount(_remainNum + 1).widget(Widget.newLightBuilder(mActivityInstance).title("选择图库").statusBarColor(Color.WHITE).toolBarColor(Color.WHITE).mediaItemCheckSelector(Color.BLUE, Color.RED).bucketItemCheckSelector(Color.BLUE, Color.WHITE).buttonStyle(Widget.ButtonStyle.newLightBuilder(mActivityInstance).setButtonSelector(Color.BLUE, Color.WHITE).build()).build()).onResult(new Action<ArrayList<AlbumFile>>()
		{
			@Override
			public void onAction(ArrayList<AlbumFile> result)
			{
				// Results of one to three images are all processed. With more than three, only the
				// first three go on to compression and upload.
				if (result.size() > 0 && result.size() <= 3)
				{
					for (int i = 0; i < result.size(); i++)
					{
						fillImagesLogic(FLAG_PHOTO_ALBUM_SELECTION, result.get(i).getPath());
					}
				} else
				{
					ArrayList<AlbumFile> allAlbumFiles = new ArrayList<>();
					for (int i = 0; i < 3; i++)
					{
						allAlbumFiles.add(result.get(i));
					}
					for (int i = 0; i < allAlbumFiles.size(); i++)
					{
						fillImagesLogic(FLAG_PHOTO_ALBUM_SELECTION, result.get(i).getPath());
					}
				}
			}
		}).onCancel(new Action<String>()
		{
			@Override
			public void onAction(String result)
			{
				CommUtils.displayToastShort(mActivityInstance, "取消了");
			}
		}).start();
	}

	private void methodShareDetail()
	{

	}
}
