/*
 * Builds the about screen: it shows the app name and version, underlines and wires the agreement,
 * privacy and filing-link texts, and attaches click and long-press handlers that copy a fixed code
 * to the clipboard, play sounds or open a web page. A long press on one text opens a dialog that
 * loads HTTP proxy settings from the default MMKV store, checks the host and port, writes them
 * back and then asks NetworkManager to rebuild its Retrofit client. Toolbar, status bar and layout
 * come from overrides of the parent's hooks.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.WindowCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommTools;
import com.mimerel.propertysmart.utils.CommUtils;
import com.tencent.mmkv.MMKV;

/**
 * 关于我
 */
public class AboutMeActivity extends ErrorActivity {
    /**
     * These five fields are filled by AboutMeActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.textagreementurlincenter)
    TextView textAgreementUrlIncenter;
    @BindView(R.id.textsecrecyturlincenter)
    TextView textSecrecytUrlIncenter;
    @BindView(R.id.textviewbeiancodelabel)
    TextView textViewBeiAnCodeLabel;
    @BindView(R.id.textviewbeiancode)
    TextView textViewBeiAnCode;

    @BindView(R.id.textviewbeianlinks)
    TextView textViewBeiAnLinks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initViews, because the agreement and privacy listeners and the sound
        // tasks pass mActivityInstance to the helper calls.
        mActivityInstance = this;

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    //初始化控件等
    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_name)).setText(AppUtils.getAppName());
        ((TextView) findViewById(R.id.tv_versionname)).setText(AppUtils.getAppVersionName());

        // ObjectUtils.isEmpty covers a null view, so the block is skipped when the view was not
        // bound.
        if (!ObjectUtils.isEmpty(textAgreementUrlIncenter)) {
            // setFlags replaces the whole paint flag set with just the underline flag.
            textAgreementUrlIncenter.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // The debouncing listener drops repeat clicks that come too quickly after the first,
            // so one tap opens the page once.
            textAgreementUrlIncenter.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(@Nullable View view) {
                    CommUtils.methodAgreementUrl(mActivityInstance);
                }
            });
        }

        if (!ObjectUtils.isEmpty(textSecrecytUrlIncenter)) {
            textSecrecytUrlIncenter.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            textSecrecytUrlIncenter.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(@Nullable View view) {
                    CommUtils.methodSecrecytUrl(mActivityInstance);
                }
            });
        }

        if (null != textViewBeiAnCode) {
            textViewBeiAnCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A plain click copies the fixed code string to the clipboard.
                    CommUtils.methodCopyClip("冀ICP备2022016663号-2A", true);
                }
            });
            textViewBeiAnCode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press plays a raw sound, then copies the same string; returning
                    // true consumes the press so no click follows.
                    CommTools.playMusicByGivenFileNameInRaw(AboutMeActivity.this);
                    CommUtils.methodCopyClip("冀ICP备2022016663号-2A", true);
                    return true;
                }
            });
        }

        if (null != textViewBeiAnCodeLabel) {
            textViewBeiAnCodeLabel.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long-pressing the label plays the named asset sound and consumes the press.
                    CommTools.playMusicByGivenFileNameAsset(AboutMeActivity.this, "umeng_push_notification_default_sound");
                    return true;
                }
            });
        }

        if (null != textViewBeiAnLinks) {
            textViewBeiAnLinks.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            textViewBeiAnLinks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The three extras give the page its title, a fixed flag value and the
                    // address; WebViewNormalActivity is then started with them through
                    // ActivityUtils.
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_category_name", "查询链接");
                    bundle.putInt("extra_webview_flag", 2628);
                    bundle.putString("extra_linkurl", "https://beian.miit.gov.cn/");
                    ActivityUtils.startActivity(bundle, WebViewNormalActivity.class);
                }
            });
        }

        ((ImageView) findViewById(R.id.iv_logo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the logo plays the default local sound.
                CommTools.playMusicLocalRawOrAssetFileByNewMediaPlayerDefault(AboutMeActivity.this);
            }
        });

        // This view is looked up here rather than bound, so the null check keeps layouts without
        // it working.
        TextView companyNameView = findViewById(R.id.textcompanyygxsk);
        if (companyNameView != null) {
            companyNameView.setOnLongClickListener(v -> {
                // This long press is the only way into the proxy dialog.
                showHttpProxyDialog();
                return true;
            });
        }
    }

    private void showHttpProxyDialog() {
        // The ContextThemeWrapper makes the inflated fields take the dialog theme; no parent is
        // passed because setView attaches the view later.
        View view = LayoutInflater.from(new ContextThemeWrapper(this, R.style.ProxyHttpAlertDialogTheme))
                .inflate(R.layout.dialog_http_proxy, null);
        SwitchCompat switchEnabled = view.findViewById(R.id.switch_proxy_enabled);
        EditText editHost = view.findViewById(R.id.edit_proxy_host);
        EditText editPort = view.findViewById(R.id.edit_proxy_port);
        MMKV mmkv = MMKV.defaultMMKV();
        // Stored values fill the fields, with defaults of disabled, a fixed host and port 8888
        // when nothing is saved.
        switchEnabled.setChecked(mmkv.decodeBool("http_proxy_enabled", false));
        editHost.setText(mmkv.decodeString("http_proxy_host", "192.168.0.100"));
        int port = mmkv.decodeInt("http_proxy_port", 8888);
        // A stored port of 0 or less shows as 8888, e.g. a saved 0 puts "8888" in the field.
        editPort.setText(port > 0 ? String.valueOf(port) : "8888");

        // The positive button gets no listener here, since a builder listener would close the
        // dialog even when the input is rejected.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.ProxyHttpAlertDialogTheme)
                .setTitle(R.string.dialog_http_proxy_title)
                .setView(view)
                .setNegativeButton(R.string.dialog_http_proxy_cancel, null)
                .setPositiveButton(R.string.dialog_http_proxy_save, null)
                .create();
        // getButton only returns the button once the dialog is shown, so the save handler is
        // installed in the show listener.
        dialog.setOnShowListener(dialogInterface -> {
            applyProxyAlertDialogWindowCompat(dialog);
            Button pos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            pos.setOnClickListener(v -> {
                boolean enabled = switchEnabled.isChecked();
                String hostStr = editHost.getText() != null ? editHost.getText().toString().trim() : "";
                String portStr = editPort.getText() != null ? editPort.getText().toString().trim() : "";
                // A host is required only when the proxy is enabled; saving while disabled with an
                // empty host stores an empty string.
                if (enabled && TextUtils.isEmpty(hostStr)) {
                    ToastUtils.showShort(R.string.dialog_http_proxy_need_host);
                    return;
                }
                // An empty port field falls back to 8888, while text such as "88a" shows the
                // bad-port toast and leaves the dialog open.
                int portNum = 8888;
                if (!TextUtils.isEmpty(portStr)) {
                    try {
                        portNum = Integer.parseInt(portStr);
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort(R.string.dialog_http_proxy_bad_port);
                        return;
                    }
                }
                // Only 1 to 65535 is accepted, e.g. "70000" parses but is rejected here.
                if (portNum <= 0 || portNum > 65535) {
                    ToastUtils.showShort(R.string.dialog_http_proxy_bad_port);
                    return;
                }
                // All three values are written before rebuildRetrofitClient runs, and nothing is
                // written if any check above fails.
                mmkv.encode("http_proxy_enabled", enabled);
                mmkv.encode("http_proxy_host", hostStr);
                mmkv.encode("http_proxy_port", portNum);
                NetworkManager.getInstance().rebuildRetrofitClient();
                ToastUtils.showShort(R.string.dialog_http_proxy_saved);
                // The dialog closes only on this successful path.
                dialog.dismiss();
            });
        });
        dialog.show();
    }

    /**
     * 供 {@link #showHttpProxyDialog()} 内 {@link AlertDialog.Builder#setView(View)} 使用：软键盘顶起对话框等（勿与长按触发方法混淆）。
     */
    @SuppressWarnings("deprecation")
    private void applyProxyAlertDialogWindowCompat(AlertDialog dialog){
        // With no window there is nothing to adjust.
        Window w = dialog.getWindow();
        if (w == null) {
            return;
        }
        // ADJUST_RESIZE shrinks the dialog window when the soft keyboard opens, so the host and
        // port fields stay in view.
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // On API 30 and above the decor view is told to fit system windows so the insets are
        // applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(w, true);
        }
    }

    /**
     * Runs a task with an empty body on the utility's fixed pool of two threads; onSuccess does
     * nothing.
     */
    private void methodtest006(){
        ThreadUtils.SimpleTask<Void> lTask = new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {

                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        };
        ThreadUtils.executeByFixed(2,lTask);
    }

    /**
     * Plays an online sound on a pool thread, keeping the network fetch off the main thread.
     */
    private void methodtest005(){

        ThreadUtils.SimpleTask<Void> lTask = new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {

                CommTools.playMusicByLinkOnLine(mActivityInstance, null, "1", "http://203.0.113.10:8881/resource//push/sound/20210930/2021093012023105029192.mp3", "2021093012023105029192");
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        };
        ThreadUtils.executeByFixed(2, lTask);
    }

    /**
     * Same as methodtest005 with a different sound file and name.
     */
    private void methodtest004(){

        ThreadUtils.SimpleTask<Void> lTask = new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {

                CommTools.playMusicByLinkOnLine(mActivityInstance, null, "1", "http://203.0.113.10:8881/resource//push/sound/20211019/2021101911043700936417.mp3", "2021101911043700936417");
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        };
        ThreadUtils.executeByFixed(2, lTask);
    }

    /**
     * Like methodtest006, the task has no work in either callback.
     */
    private void methodtest003(){

        ThreadUtils.SimpleTask<Void> lTask = new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {

                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        };
        ThreadUtils.executeByFixed(2,lTask);
    }

    @Override
    protected void setStatusBar() {
        // Hands the screen's root layout to the parent's status bar setup.
        super.setStatusBarParent(findViewById(R.id.activityaboutmeoutside));
    }

    //初始化 ToolBar
    @Override
    protected void initToolBar(ToolbarHelper helper){
        // Only the title and the left back icon are shown; the other toolbar areas are turned off
        // with false.
        helper.setLayoutSao(false, null);
        helper.setTitle("关于我们");
        helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon goes through methodBack like the other back paths.
                methodBack();
            }
        });
        helper.setLayoutClose(false,"",null);
        helper.setLayoutRight(false, 0, "",null);
    }

    @Override
    public void methodBack(){
        // Closes this screen through ActivityUtils.
        ActivityUtils.finishActivity(this);
    }

    private void methodtest002(){

    }

    private void methodtest001(){

    }

    /**
     * No data is loaded; the screen's content comes from the app info and fixed strings.
     */
    @Override
    public void gainDatas(){

    }

    @Override
    protected int getContentViewId(){
        // This layout holds the views bound in the binding class and those looked up in initViews.
        return R.layout.activity_about_me;
    }

    //指定布局文件中可以点击一键刷新获取数据的控件的点击事件
    @Override
    protected void onClickNodata(View view){

    }
}
