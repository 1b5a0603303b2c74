/*
 * Screen for composing an article from a title, a body text, one cover image and a list of extra
 * images. Cover and extra images come from the camera or an album chooser, each opened only after
 * runtime permissions are granted. Each picked file is compressed with Tiny, the original is
 * deleted when compression yields a new file, and the result is shown on screen. Extra images are
 * appended to the picker view and to uploadImageListPass together, so deletions can index the list
 * by the picker's position. The publish button checks the title and body, and leaving asks for
 * confirmation once anything has been entered.
 */
package com.mimerel.propertysmart.comdynamic;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mimerel.propertysmart.GlideApp;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventBusComPublish;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerListener;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.imagespick.Loader;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.permission.RuntimeRationale;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.FragmentEvent;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.MaxLengthWatcher;
import com.mimerel.propertysmart.utils.TimeUtilSer;
import com.mimerel.propertysmart.views.ClearEditText;
import com.mimerel.propertysmart.views.FJEditTextCountPublish;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.permission.AndPermission;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布文章
 * 拍摄  相册选择
 */
public class ComPublishActivity extends ErrorActivity implements FragmentEvent.OnEventListener {

    @BindView(R.id.linarincenterchoose)
    LinearLayout linarIncenterChoose;

    /**
     * Title input; initViews caps it at 20 characters, and it is trimmed before both the publish
     * check and the exit check.
     */
    @BindView(R.id.textviewtitlepulish)
    ClearEditText textViewTitlePulish;

    /**
     * Body input; its getText result is trimmed and treated the same way as the title in the
     * publish and exit checks.
     */
    @BindView(R.id.textviewintropulish)
    FJEditTextCountPublish textViewIntroPulish;

    /**
     * Spacer whose height initViews sets to half the screen height at runtime.
     */
    @BindView(R.id.textviewbootomheight)
    TextView textViewBootomHeight;

    /**
     * Stays hidden until a cover is loaded; checkEdit reads its visibility as the sign that a
     * cover was chosen.
     */
    @BindView(R.id.imageviewcoverbig)
    ImageView imageViewCoverBig;

    /**
     * Grid of extra images with an add tile; it reports how many more images it accepts through
     * addOnClickListener.
     */
    @BindView(R.id.it_picker_viewpublish)
    ImageShowPickerView imagePickerViewPublish;

    /**
     * Placeholder that opens the cover chooser; fillCoverImageView hides it once a cover image is
     * shown.
     */
    @BindView(R.id.laycontentaddcover)
    RelativeLayout layContentAddCover;

    /**
     * Fetched again in onResume, so each return to the screen gets the current session.
     */
    private Session mSession;
    /**
     * One slot shared by every alert and action sheet on this screen. Each builder first passes
     * the old dialog to CommUtils.checkDialog and then replaces it, and checkEdit uses whether it
     * is showing as a toggle.
     */
    private AlertView mAlertView;
    /**
     * Opens the permission settings screen with request code 237 whenever a request is denied with
     * always-deny set.
     */
    private PermissionSetting mSetting;

    /**
     * Progress dialog shown while publishing; checkEdit and onDestroy dismiss it through
     * checkUploadDialog.
     */
    private MaterialDialog materialDialogUpload;

    /**
     * Compression options shared by the cover and extra-image paths, set to ARGB_8888 in onCreate
     * and nulled in onDestroy.
     */
    private Tiny.FileCompressOptions compressOptions;

    //跳转标记 默认0
    private int jumpFromFlag;

    //公告标签ID
    private String noticeLabelIdPass;

    /**
     * Passed to the publish method and returned by the cover upload's background step; starts
     * empty and is nulled in onDestroy when not empty.
     */
    private String urlSuffixPass = "";
    //上传图片数组
    private final ArrayList<ImageBean> uploadImageListPass = new ArrayList<>();

    /**
     * Runs the status bar styling, the session fetch, view setup, intent extras, the permission
     * helper, EventBus registration and compression options, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        // The status bar is white and set to light mode so its icons turn dark; this margin pushes
        // the content below the bar instead of under it.
        BarUtils.addMarginTopEqualStatusBarHeight((LinearLayout) findViewById(R.id.layoutcontentpublish));
        BarUtils.setStatusBarLightMode(this, true);
        mSession = Session.get(this);

        initViews();

        processExtraData();

        mSetting = new PermissionSetting(this);

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Built after the views are set up, but it is only read by compression callbacks, and
        // those start only after the user picks an image.
        compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config = Bitmap.Config.ARGB_8888;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent is required, because processExtraData reads getIntent();
        // without it, the extras from the first launch would be read again.
        this.setIntent(intent);

        processExtraData();
    }

    /**
     * Missing keys give 0 for the jump flag and null for the label id; with no extras at all, the
     * previous values are kept.
     */
    private void processExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            jumpFromFlag = extras.getInt("extra_jumpfrom_where");

            noticeLabelIdPass = extras.getString("extra_publish_noticelabelid");
        }
    }

    /**
     * 回调session
     */
    @Override
    protected void onResume() {
        super.onResume();

        mSession = Session.get(this);
    }

    /**
     * Empty override; the status bar is styled by the BarUtils calls in onCreate.
     */
    @Override
    protected void setStatusBar() {

    }

    @Override
    protected void initToolBar(ToolbarHelper helper) {
        // The back icon and the close button both route through checkEdit, so every toolbar exit
        // passes the unsaved-content check; the close button hides the keyboard first.
        helper.setLayoutSao(false, null);

        helper.setTitle("发布文章");

        helper.setLayoutLeft(true, R.drawable.backicon, v -> checkEdit());

        helper.setLayoutClose(true, "", v -> {
            KeyboardUtils.hideSoftInput(ComPublishActivity.this);

            checkEdit();
        });

        // The right button publishes. isFastDoubleClick drops a second tap that comes too quickly,
        // so one quick double tap cannot open two progress dialogs.
        helper.setLayoutRight(true, 2, "发布", v -> {
            if (!DoubleClickListener.isFastDoubleClick()) {
                method_uploadFarmInfo(noticeLabelIdPass, urlSuffixPass, uploadImageListPass);
            }
        });
    }

    /**
     * Checks the title first, then the body, and stops at the first empty one with an alert. For
     * example, a title of "   " trims to "" and produces the title prompt even if the body has
     * text. When both are present, the progress dialog is shown.
     */
    private void method_uploadFarmInfo(String noticeLabelId, String urlSuffix, ArrayList<ImageBean> imageList) {
        String title = textViewTitlePulish.getText().toString().trim();
        String intro = textViewIntroPulish.getText().trim();

        if (TextUtils.isEmpty(title)) {
            method_showAlert("请输入文章标题~");
            return;
        }

        if (TextUtils.isEmpty(intro)) {
            method_showAlert("请输入文章内容");
            return;
        }

        // The dialog is only built while the activity is alive, so no window is attached to an
        // activity that is finishing or destroyed. The reference is kept so it can be dismissed
        // later.
        if (ActivityUtils.isActivityAlive(this)) {
            //弹出等待框
            materialDialogUpload = new MaterialDialog.Builder(this)
                    .content("发布中...")
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .show();
        }

    }

    /**
     * Dismisses any alert still showing, then shows a plain alert with a single close button and
     * no click listener.
     */
    private void method_showAlert(String content) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", content, null, new String[]{"关    闭"}, null,
                ComPublishActivity.this, AlertView.Style.Alert, null);
        mAlertView.setCancelable(true).show();
    }

    @Override
    protected void initViews() {
        // 设置字符数量限制
        textViewTitlePulish.addTextChangedListener(new MaxLengthWatcher(20, textViewTitlePulish, "标题限制20个字"));

        // FILL_PARENT is the older name for MATCH_PARENT. On a 2340-pixel-tall screen, the height
        // becomes 1170 pixels.
        ViewGroup.LayoutParams params = textViewBootomHeight.getLayoutParams();
        params.width = LinearLayout.LayoutParams.FILL_PARENT;
        params.height = ScreenUtils.getScreenHeight() / 2;
        textViewBootomHeight.setLayoutParams(params);

        // The keyboard is hidden first so it does not cover the action sheet.
        layContentAddCover.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(ComPublishActivity.this);
            methodCoverShowDialog();
        });

        //初始化补充图
        methodRxImagePickerViewListener();
    }

    /**
     * Action sheet for the cover. Item 0 is the camera and item 1 is the album, and both request
     * camera and storage permissions before calling the cover callback. A denial shows a toast
     * and, if the denial is permanent, offers the settings screen. The album callback requests the
     * same permissions again before opening the album.
     */
    private void methodCoverShowDialog() {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", null, "取消", null,
                new String[]{"拍照", "相册选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    // Camera choice; coverCamera runs only after every listed permission is
                    // granted.
                    AndPermission.with(ComPublishActivity.this)
                            .runtime()
                            .permission(Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .rationale(new RuntimeRationale())
                            .onGranted(permissions -> coverChooseCallbackInPublish.coverCamera())
                            .onDenied(permissions -> {
                                CommUtils.displayToastShort(ComPublishActivity.this, "获取权限失败");

                                if (AndPermission.hasAlwaysDeniedPermission(ComPublishActivity.this, permissions)) {
                                    mSetting.showSetting(237, ComPublishActivity.this, permissions);
                                }
                            })
                            .start();
                } else if (position == 1) {
                    // Album choice; the grant leads to coverAlbum, which makes its own permission
                    // request before opening the single-choice album.
                    AndPermission.with(ComPublishActivity.this)
                            .runtime()
                            .permission(Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .rationale(new RuntimeRationale())
                            .onGranted(permissions -> coverChooseCallbackInPublish.coverAlbum())
                            .onDenied(permissions -> {
                                CommUtils.displayToastShort(ComPublishActivity.this, "获取权限失败");

                                if (AndPermission.hasAlwaysDeniedPermission(ComPublishActivity.this, permissions)) {
                                    mSetting.showSetting(237, ComPublishActivity.this, permissions);
                                }
                            })
                            .start();
                }
            }
        });
        mAlertView.setCancelable(true).show();
    }

    /**
     * Same two-item sheet as the cover chooser, but it feeds the extra-image callbacks. remainNum,
     * reported by the picker view, is passed through to the album so selection can be limited.
     */
    private void methodShowSelectDialog(int remainNum) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", null, "取消", null,
                new String[]{"拍照", "相册选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    AndPermission.with(ComPublishActivity.this)
                            .runtime()
                            .permission(Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .rationale(new RuntimeRationale())
                            .onGranted(permissions -> picChooseCallback.clickCamera(0))
                            .onDenied(permissions -> {
                                CommUtils.displayToastShort(ComPublishActivity.this, "获取权限失败");

                                if (AndPermission.hasAlwaysDeniedPermission(ComPublishActivity.this, permissions)) {
                                    mSetting.showSetting(237, ComPublishActivity.this, permissions);
                                }
                            })
                            .start();
                } else if (position == 1) {
                    AndPermission.with(ComPublishActivity.this)
                            .runtime()
                            .permission(Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .rationale(new RuntimeRationale())
                            .onGranted(permissions -> picChooseCallback.clickAlbum(1, remainNum))
                            .onDenied(permissions -> {
                                CommUtils.displayToastShort(ComPublishActivity.this, "获取权限失败");

                                if (AndPermission.hasAlwaysDeniedPermission(ComPublishActivity.this, permissions)) {
                                    mSetting.showSetting(237, ComPublishActivity.this, permissions);
                                }
                            })
                            .start();
                }
            }
        });
        mAlertView.setCancelable(true).show();
    }

    /**
     * The loader, animation and add icon are set before the listener, and show() is called last,
     * so the grid is drawn with its final settings.
     */
    private void methodRxImagePickerViewListener() {
        imagePickerViewPublish.setImageLoaderInterface(new Loader());
        imagePickerViewPublish.setShowAnim(true);
        imagePickerViewPublish.setmAddLabel(R.drawable.addpublish);
        imagePickerViewPublish.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int remainNum) {
                // The count of images the view still accepts; it reaches clickAlum through the
                // chooser and the album callback.
                methodShowSelectDialog(remainNum);
            }

            @Override
            public void picOnClickListener(final List<ImageShowPickerBean> list, final int position, int state) {
                KeyboardUtils.hideSoftInput(ComPublishActivity.this);

                // Collects the URL of every image in display order, so the tapped position indexes
                // the same image in the gallery.
                final ArrayList<String> albumChooseList = new ArrayList<>();
                for (ImageShowPickerBean imageShowPickerBean : list) {
                    albumChooseList.add(imageShowPickerBean.getImageShowPickerUrl());
                }

                // Read-only preview: checkable(false) disables selection, and the result action is
                // empty, so viewing changes nothing.
                Album.gallery(ComPublishActivity.this)
                        .checkedList(albumChooseList)
                        .checkable(false)
                        .currentPosition(position)
                        .widget(Widget.newDarkBuilder(ComPublishActivity.this).title("图片查看").build())
                        .onResult(result -> {
                        })
                        .start();
            }

            @Override
            public void longClickListener(List<ImageShowPickerBean> list, int i, int state) {
            }

            // uploadImageListPass gets its items in the same callback that adds them to the view,
            // so a view position matches a list index. The emptiness guard only covers an empty
            // list, and position must be below its size.
            @Override
            public void delOnClickListener(int position, int state) {
                if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
                    uploadImageListPass.remove(position);
                }
            }
        });

        imagePickerViewPublish.show();
    }

    /**
     * 相册
     */
    private void coverAlbumInset() {
        // Single choice with a camera tile in a 3-column grid. Only the first returned path is
        // compressed and shown, an empty result does nothing, and cancelling shows a toast.
        Album.image(ComPublishActivity.this)
                .singleChoice()
                .camera(true)
                .columnCount(3)
                .widget(Widget.newLightBuilder(this)
                        .title("选择图库")
                        .statusBarColor(Color.WHITE)
                        .toolBarColor(Color.WHITE)
                        .mediaItemCheckSelector(Color.BLUE, Color.RED)
                        .bucketItemCheckSelector(Color.BLUE, Color.WHITE)
                        .buttonStyle(Widget.ButtonStyle.newLightBuilder(this)
                                .setButtonSelector(Color.BLUE, Color.WHITE)
                                .build())
                        .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        if (result != null && !result.isEmpty()) {
                            //需要压缩
                            tinyCoverImageView(result.get(0).getPath());
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        CommUtils.displayToastShort(ComPublishActivity.this, "取消了");
                    }
                })
                .start();
    }

    /**
     * On compression failure, the original path is shown and uploaded. On success, the compressed
     * file is used and the original is deleted if it is an existing regular file, whether it came
     * from the camera or the album. Success with an empty output path does nothing.
     */
    private void tinyCoverImageView(final String _imagePath) {
        if (!TextUtils.isEmpty(_imagePath)) {
            Tiny.getInstance()
                    .source(_imagePath)
                    .asFile()
                    .withOptions(compressOptions)
                    .compress(new FileCallback() {
                        @Override
                        public void callback(boolean isSuccess, String outfile, Throwable t) {
                            if (!isSuccess) {
                                fillCoverImageView(_imagePath);
                                uploadCoverImage(_imagePath);
                            } else {
                                if (!TextUtils.isEmpty(outfile)) {
                                    fillCoverImageView(outfile);

                                    uploadCoverImage(outfile);

                                    //删除原始图片
                                    if (FileUtils.isFileExists(_imagePath) && FileUtils.isFile(_imagePath)) {
                                        FileUtils.delete(_imagePath);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void uploadCoverImage(String imagePath) {
        // Runs on ThreadUtils' fixed pool of two threads. The background step yields the current
        // urlSuffixPass, which is handed to onSuccess.
        ThreadUtils.executeByFixed(2, new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                return urlSuffixPass;
            }

            @Override
            public void onSuccess(String result) {
            }
        });
    }

    /**
     * Swaps the placeholder for the cover image. A tap reopens the chooser to replace the cover,
     * and a long press previews it. An empty path changes nothing.
     */
    private void fillCoverImageView(String _imagePath) {
        if (!TextUtils.isEmpty(_imagePath)) {
            if (layContentAddCover != null) {
                layContentAddCover.setVisibility(View.GONE);
            }

            if (imageViewCoverBig != null) {
                imageViewCoverBig.setVisibility(View.VISIBLE);
                imageViewCoverBig.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keyboard is hidden only when it is visible, before the chooser opens
                        // over it.
                        if (KeyboardUtils.isSoftInputVisible(ComPublishActivity.this)) {
                            KeyboardUtils.hideSoftInput(ComPublishActivity.this);
                        }

                        methodCoverShowDialog();
                    }
                });
                imageViewCoverBig.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (KeyboardUtils.isSoftInputVisible(ComPublishActivity.this)) {
                            KeyboardUtils.hideSoftInput(ComPublishActivity.this);
                        }

                        // The preview gallery is given only this cover's path.
                        ArrayList<String> tempList = new ArrayList<>();
                        tempList.add(_imagePath);

                        Album.gallery(ComPublishActivity.this)
                                .checkedList(tempList)
                                .checkable(false)
                                .widget(Widget.newDarkBuilder(ComPublishActivity.this).title("图片查看").build())
                                .onResult(new Action<ArrayList<String>>() {
                                    @Override
                                    public void onAction(ArrayList<String> result) {
                                    }
                                })
                                .start();

                        // Returning true consumes the long press, so the tap listener set above
                        // does not also fire.
                        return true;
                    }
                });

                // The disk cache is skipped so the local file is decoded directly. centerCrop
                // fills the view's bounds.
                GlideApp.with(this)
                        .load(new File(_imagePath))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageViewCoverBig);
            } else {
                if (imagePickerViewPublish != null) {
                    imageViewCoverBig.setVisibility(View.GONE);
                }

                if (layContentAddCover != null) {
                    layContentAddCover.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The two entry points the cover action sheet calls once permissions are granted.
     */
    interface CoverChooseCallbackInPublish {
        void coverCamera();

        void coverAlbum();
    }

    /**
     * The camera writes to the app's external files folder under a name from
     * TimeUtilSer.getNowPic() plus ".jpg", and the result path goes to tinyCoverImageView. The
     * album path requests permissions again, then opens coverAlbumInset. A camera cancel shows the
     * camera_cancel string.
     */
    private final CoverChooseCallbackInPublish coverChooseCallbackInPublish = new CoverChooseCallbackInPublish() {
        @Override
        public void coverCamera() {
            Album.camera(ComPublishActivity.this)
                    .image()
                    .filePath(PathUtils.getExternalAppFilesPath() + File.separator + TimeUtilSer.getNowPic() + ".jpg")
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            tinyCoverImageView(result);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            CommUtils.displayToastShort(ComPublishActivity.this, getResources().getString(R.string.camera_cancel));
                        }
                    })
                    .start();
        }

        @Override
        public void coverAlbum() {
            AndPermission.with(ComPublishActivity.this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .rationale(new RuntimeRationale())
                    .onGranted(permissions -> coverAlbumInset())
                    .onDenied(permissions -> {
                        CommUtils.displayToastShort(ComPublishActivity.this, "获取权限失败");

                        if (AndPermission.hasAlwaysDeniedPermission(ComPublishActivity.this, permissions)) {
                            mSetting.showSetting(237, ComPublishActivity.this, permissions);
                        }
                    })
                    .start();
        }
    };

    /**
     * The two entry points the extra-image action sheet calls once permissions are granted.
     */
    interface PicChooseCallbackInPublish {
        void clickCamera(int remainNum);

        void clickAlbum(int state, int remainNum);
    }

    /**
     * Same camera and album flow as the cover callbacks, except results go to fillImagesLogic and
     * the album is multi-choice, limited by remainNum.
     */
    private final PicChooseCallbackInPublish picChooseCallback = new PicChooseCallbackInPublish() {
        @Override
        public void clickCamera(int remainNum) {
            Album.camera(ComPublishActivity.this)
                    .image()
                    .filePath(PathUtils.getExternalAppFilesPath() + File.separator + TimeUtilSer.getNowPic() + ".jpg")
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            fillImagesLogic(result);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            CommUtils.displayToastShort(ComPublishActivity.this, getResources().getString(R.string.camera_cancel));
                        }
                    })
                    .start();
        }

        @Override
        public void clickAlbum(int state, int remainNum) {
            AndPermission.with(ComPublishActivity.this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .rationale(new RuntimeRationale())
                    .onGranted(permissions -> clickAlum(remainNum))
                    .onDenied(permissions -> {
                        CommUtils.displayToastShort(ComPublishActivity.this, "获取权限失败");

                        if (AndPermission.hasAlwaysDeniedPermission(ComPublishActivity.this, permissions)) {
                            mSetting.showSetting(237, ComPublishActivity.this, permissions);
                        }
                    })
                    .start();
        }
    };

    /**
     * Uses the same compression pattern as the cover. The resulting bean is added to the picker
     * view and to uploadImageListPass in one step, which keeps their positions aligned for
     * deletion. On failure, the original file is kept and used; on success with a non-empty
     * output, the original is deleted.
     */
    private void fillImagesLogic(final String _imagePath) {
        if (!TextUtils.isEmpty(_imagePath)) {
            Tiny.getInstance()
                    .source(_imagePath)
                    .asFile()
                    .withOptions(compressOptions)
                    .compress(new FileCallback() {
                        @Override
                        public void callback(boolean isSuccess, String outfile, Throwable t) {
                            if (!isSuccess) {
                                ImageBean imageBean = new ImageBean(_imagePath);

                                if (imagePickerViewPublish != null) {
                                    imagePickerViewPublish.addData(imageBean);
                                }

                                if (uploadImageListPass != null) {
                                    uploadImageListPass.add(imageBean);
                                }
                            } else {
                                if (!TextUtils.isEmpty(outfile)) {
                                    ImageBean imageBean = new ImageBean(outfile);

                                    if (imagePickerViewPublish != null) {
                                        imagePickerViewPublish.addData(imageBean);
                                    }

                                    if (uploadImageListPass != null) {
                                        uploadImageListPass.add(imageBean);
                                    }

                                    //删除原始图片
                                    if (FileUtils.isFileExists(_imagePath) && FileUtils.isFile(_imagePath)) {
                                        FileUtils.delete(_imagePath);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Multiple choice with a camera tile and three columns; each returned path is compressed and
     * added on its own through fillImagesLogic. selectCount is set from remainNum plus one, so a
     * remainNum of 3 lets the user pick up to 4 files.
     */
    public void clickAlum(int remainNum) {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(remainNum + 1)
                .widget(Widget.newLightBuilder(this)
                        .title("选择图库")
                        .statusBarColor(Color.WHITE)
                        .toolBarColor(Color.WHITE)
                        .mediaItemCheckSelector(Color.BLUE, Color.RED)
                        .bucketItemCheckSelector(Color.BLUE, Color.WHITE)
                        .buttonStyle(Widget.ButtonStyle.newLightBuilder(this)
                                .setButtonSelector(Color.BLUE, Color.WHITE)
                                .build())
                        .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        if (result != null && !result.isEmpty()) {
                            for (int i = 0; i < result.size(); i++) {
                                //需要压缩
                                String filePathTemp = result.get(i).getPath();
                                fillImagesLogic(filePathTemp);
                            }
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        CommUtils.displayToastShort(ComPublishActivity.this, "取消了");
                    }
                })
                .start();
    }

    @Override
    protected void gainDatas() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_com_publish;
    }

    @Override
    protected void onClickNodata(View view) {

    }

    /**
     * Delivered on the main thread. Only message 221 is handled, and only by a toast when there is
     * no network; a null event or any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventComPulish(EventBusComPublish event) {
        if (event != null) {
            if (event.getMessage() == 221) {
                if (!NetworkUtils.isConnected()) {
                    CommUtils.displayToastShort(this, "网络未连接~");
                }
            }
        }
    }

    /**
     * 检测待编辑完成
     */
    private void checkEdit() {
        // The publish progress dialog is closed first, so the exit prompt is not stacked under it.
        checkUploadDialog(materialDialogUpload);

        KeyboardUtils.hideSoftInput(this);

        String title = textViewTitlePulish.getText().toString().trim();
        String intro = textViewIntroPulish.getText().trim();

        // Leaves at once only when all four are empty: title, body, cover and extra images. For
        // example, empty text, no cover and one extra image lead to the exit prompt.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(intro)
                && imageViewCoverBig.getVisibility() != View.VISIBLE &&
                (uploadImageListPass == null || uploadImageListPass.isEmpty())) {
            methodBack();
        } else {
            // This acts as a toggle: if an alert is still showing, this press only dismisses
            // and clears it. A reference left by an alert already closed (method_showAlert, a
            // chooser or the exit prompt) does not count, so the exit prompt is shown.
            if (mAlertView == null || !mAlertView.isShowing()) {
                mAlertView = new AlertView("提示",
                        "您还未编辑完成，确定退出吗？", "取消", new String[]{"退出"},
                        null, ComPublishActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // -1 为取消按钮
                        if (position != -1) {
                            // Any button other than cancel, here only the exit button, leaves the
                            // screen.
                            methodBack();
                        } else {
                            // Cancel dismisses the prompt and empties the shared slot.
                            CommUtils.checkDialog(mAlertView);
                            if (mAlertView != null) {
                                mAlertView = null;
                            }
                        }
                    }
                });
                mAlertView.setCancelable(true).show();
            } else {
                CommUtils.checkDialog(mAlertView);
                mAlertView = null;
            }
        }
    }

    @Override
    public void onEvent(int what, Bundle args, Object sender) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is handled, and it returns true so the default
        // back handling does not run. Held-key repeats go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            checkEdit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 销毁已有对话框
     */
    private void checkUploadDialog(MaterialDialog materialDialog) {
        // Does nothing for a dialog that is null or already hidden, so it can be called whether or
        // not publishing ever started.
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the held references and dismisses the progress dialog so no window outlives the
        // activity. Unregistering stops EventBus from delivering to, or keeping, this destroyed
        // instance; it was registered in onCreate.
        super.onDestroy();

        KeyboardUtils.hideSoftInput(this);

        if (!TextUtils.isEmpty(urlSuffixPass)) {
            urlSuffixPass = null;
        }

        if (compressOptions != null) {
            compressOptions = null;
        }

        if (mAlertView != null) {
            mAlertView = null;
        }

        checkUploadDialog(materialDialogUpload);

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void methodBack() {
        // Finishes this screen through ActivityUtils; both exits in checkEdit end here.
        ActivityUtils.finishActivity(this);
    }
}
