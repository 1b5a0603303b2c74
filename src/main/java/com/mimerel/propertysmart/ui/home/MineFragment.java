/*
 * Shows the signed-in user's profile header (avatar, nickname, gender icon and community name)
 * above a two-row list, taking every value from Session. onResume re-reads the Session and
 * repaints the whole header, while an RxBus EventInfo subscription (flags 211 to 213) and an
 * EventBus SingleHomeEvent (message 228) repaint single parts between resumes. The root view is
 * inflated once and cached, so the view fields keep pointing at the same widgets for the
 * fragment's life. Both subscriptions start in onCreate and end in onDestroy, and each time the
 * fragment is shown again it posts EventBusToHomeMain after a 200 ms delay.
 */
package com.mimerel.propertysmart.ui.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mimerel.propertysmart.GlideApp;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.MineMultipleItem;
import com.mimerel.propertysmart.adapter.MineMultipleItemQuickAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.event.EventBusToHomeMain;
import com.mimerel.propertysmart.event.EventInfo;
import com.mimerel.propertysmart.event.SingleHomeEvent;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.listener.RxBus;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.ui.usercenter.MyInfoActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.RecyclerViewAnimUtil;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends FragmentClamour {
    private View viewMineFragment;
    private MineMultipleItemQuickAdapter multipleItemAdapter;
    private AlertView mAlertView;
    private CircleImageView imageviewhead;
    /**
     * Fetched again in onCreate and onResume; the RxBus handler and the avatar click read
     * whichever instance was fetched last.
     */
    private Session mSession;
    /**
     * Holds the RxBus subscription and every pending show-delay timer; onDestroy clears it, which
     * disposes them all while the container stays usable.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private ImageView imageSexheader;
    private TextView textUserName, textUserCommunity;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        // Prefers the Activity as the Session context while it is alive, falling back to
        // getContext() otherwise.
        if (ActivityUtils.isActivityAlive(getActivity())) {
            mSession = Session.get(getActivity());
        } else {
            mSession = Session.get(getContext());
        }
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The subscription lives from onCreate to onDestroy, and callbacks run on the main thread,
        // so the handler can change views directly.
        mCompositeDisposable.add(RxBus.getInstance().toObserverable(EventInfo.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())//指定Subscriber的回调发生在主线程 ,也可以指定在子线程
                .subscribe(new Consumer<EventInfo>() {
                    @Override
                    public void accept(@NonNull EventInfo eventInfo) throws Exception {
                        int flagInt = eventInfo.getActionFlag();
                        String message = eventInfo.getMsg();
                        // Flag 211 uses the message as the photo URL, 212 ignores the message and
                        // reads the nickname from the Session, and 213 parses the message as the
                        // gender code; any other flag is ignored.
                        if (flagInt == 211) {//头像
                            method_touxiang(message);
                        } else if (flagInt == 212) {//昵称
                            method_nickName(mSession.getNickName());
                        } else if (flagInt == 213) {//性别
                            if (!TextUtils.isEmpty(message)) {
                                // Non-numeric text makes parseInt throw out of accept, which
                                // RxJava treats as an error that ends this subscription; an empty
                                // message falls back to the Session value instead.
                                method_sex(Integer.parseInt(message));
                            } else {
                                method_sex(mSession.getSex());
                            }
                        }
                    }
                }));
        // EventBus throws if the same subscriber registers twice, so the check guards repeated
        // onCreate calls; registration is what delivers SingleHomeEvent to
        // onEventMainThreadEventLoginInMine.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅事件
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible; the timer is added to mCompositeDisposable,
        // so a post still pending at onDestroy is cancelled.
        if (!hidden) {
            //延迟刷新界面
            mCompositeDisposable.add(Observable.timer(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(@NonNull Long aLong) throws Exception {
                    EventBus.getDefault().post(new EventBusToHomeMain(2730));

                }
            }));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires the layout only on the first call; later calls return the same cached
        // view, so initViewMine runs once per fragment instance.
        if (viewMineFragment == null) {
            viewMineFragment = inflater.inflate(R.layout.minefragment, container, false);
            initViewMine(viewMineFragment, inflater);
        }
         Session.handlerFragment(viewMineFragment);
        return viewMineFragment;
    }

    @Override
    protected void gainDatas() {

    }

    /**
     * Looks up the header widgets into fields, opens MyInfoActivity on a debounced tap of the
     * header block, and fills the RecyclerView with two fixed MineMultipleItem rows, (1, 1) and
     * (2, 1).
     */
    private void initViewMine(View viewMineFragment, LayoutInflater inflaterc) {
        imageviewhead = (CircleImageView) viewMineFragment.findViewById(R.id.imageviewhead);//头像
        LinearLayout linearLayoutThreeClick = (LinearLayout) viewMineFragment.findViewById(R.id.linearlayoutthreecontentclick);//点击跳转个人资料
        textUserName = (TextView) viewMineFragment.findViewById(R.id.textusername);//昵称 姓名
        textUserCommunity = (TextView) viewMineFragment.findViewById(R.id.textusercommunity);//商圈名称
        imageSexheader = (ImageView) viewMineFragment.findViewById(R.id.imagearrowgender);//性别
        linearLayoutThreeClick.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // 进入个人资料
                ActivityUtils.startActivity(MyInfoActivity.class);
            }
        });
        List<MineMultipleItem> multipleItemList = new ArrayList<>();
        multipleItemList.add(new MineMultipleItem(1, 1));
        multipleItemList.add(new MineMultipleItem(2, 1));
        RecyclerView recyclerView = viewMineFragment.findViewById(R.id.rv_list_mine);
        // Turns off the RecyclerView's default item animations before the adapter is attached.
        recyclerView.clearAnimation();
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerView);
        multipleItemAdapter = new MineMultipleItemQuickAdapter(multipleItemList);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(Utils.getApp()));
        recyclerView.setAdapter(multipleItemAdapter);
        multipleItemAdapter.notifyDataSetChanged();
    }


    /**
     * Posts the update to the view's queue and wraps a non-empty name in full-width brackets, so
     * "Harbour" shows as "（Harbour）"; null or empty clears the text. The null check skips calls
     * made before onCreateView has run.
     */
    private void method_shopName(final String contentinfo) {//商圈名称
        if (textUserCommunity != null) {
            textUserCommunity.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(contentinfo)) {
                        StringBuffer stringBuffer = new StringBuffer("（");
                        stringBuffer.append(contentinfo);
                        stringBuffer.append("）");
                        textUserCommunity.setText(stringBuffer.toString());
                    } else {
                        textUserCommunity.setText("");
                    }
                }
            });
        }
    }

    /**
     * Codes 0 to 3 each set R.drawable.miedit; any other value leaves the current image unchanged.
     * Each case checks for null because an RxBus event can arrive before the views exist.
     */
    private void method_sex(int sex) {//性别
        switch (sex) {
            case 0:
                if (imageSexheader != null) {
                    imageSexheader.setImageResource(R.drawable.miedit);
                }
                break;
            case 1:
                if (imageSexheader != null) {
                    imageSexheader.setImageResource(R.drawable.miedit);
                }
                break;
            case 2:
                if (imageSexheader != null) {
                    imageSexheader.setImageResource(R.drawable.miedit);
                }
                break;
            case 3:
                if (imageSexheader != null) {
                    imageSexheader.setImageResource(R.drawable.miedit);
                }
                break;
        }
    }


    /**
     * Skips the update while the header has not been inflated yet, for example when an RxBus event
     * arrives before onCreateView.
     */
    private void method_nickName(String nickName) {//个人昵称 姓名
        if (textUserName != null) {
            CommUtils.setText(textUserName, nickName);
        }
    }

    /**
     * A non-empty URL is loaded with both memory and disk caching off, so a new photo at the same
     * URL is fetched again, with defaulttoub as placeholder, error and fallback image. The result
     * goes into a SimpleTarget that sets the drawable by hand, and the avatar then gets a click
     * listener that opens the gallery.
     */
    private void method_touxiang(String photoUrl) {//个人头像
        if (!TextUtils.isEmpty(photoUrl)) {//有头像
            //头像
            GlideApp.with(getActivity()).load(photoUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.defaulttoub).error(R.drawable.defaulttoub).fallback(R.drawable.defaulttoub).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (imageviewhead != null) {
                        imageviewhead.setImageDrawable(resource);
                    }
                }
            });
            //头像点击事件
            if (imageviewhead != null) {
                imageviewhead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores fast repeated taps and does nothing while the device has no
                        // network connection.
                        if (DoubleClickListener.isFastDoubleClick()) {
                            return;
                        }
                        if (!NetworkUtils.isConnected()) {
                            return;
                        }

                        // The gallery shows the Session's photo URL, not the photoUrl argument;
                        // the two match when called from onResume but can differ after a 211
                        // event. checkable(false) makes it view-only, and onResult does nothing.
                        ArrayList<String> headerPaths = new ArrayList<>();
                        headerPaths.add(mSession.getPhotoUrl());
                        //浏览头像大图
                        Album.gallery(getActivity())
                                .checkedList(headerPaths)
                                .checkable(false)
                                .widget(
                                        Widget.newLightBuilder(getActivity())
                                                .statusBarColor(Color.WHITE)
                                                .title("头像")
                                                .build())
                                .onResult(new Action<ArrayList<String>>() {
                                    @Override
                                    public void onAction(@NonNull ArrayList<String> result) {

                                    }
                                })
                                .start();
                    }
                });
            }
        } else {
            //默认头像
            GlideApp.with(getActivity()).load(R.drawable.defaulttoub).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.defaulttoub).error(R.drawable.defaulttoub).fallback(R.drawable.defaulttoub).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (imageviewhead != null) {
                        imageviewhead.setImageDrawable(resource);
                    }
                }
            });
            if (imageviewhead != null) {
                imageviewhead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }

    }

    /**
     * Re-fetches the Session and repaints all four header parts, so changes made elsewhere, such
     * as in MyInfoActivity, appear when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ActivityUtils.isActivityAlive(getActivity())) {
            mSession = Session.get(getActivity());
        } else {
            mSession = Session.get(getContext());
        }
        method_touxiang(mSession.getPhotoUrl());
        method_nickName(mSession.getNickName());
        method_sex(mSession.getSex());
        method_shopName(mSession.getShopInfoOrCommunityName());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog only if it is on screen, before its host view goes away.
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
            mAlertView = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; clearing the disposables then ends the RxBus
        // subscription and any pending timers.
        EventBus.getDefault().unregister(this);
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }

        // Drops the adapter reference; onEventMainThreadEventLoginInMine checks for null before
        // using it.
        if (multipleItemAdapter != null) {
            multipleItemAdapter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventLoginInMine(final SingleHomeEvent event) {
        // Reacts only to message 228: it updates the community name from the event and redraws the
        // list rows.
        if (!ObjectUtils.isEmpty(event) && event.getMessage() == 228) {
            method_shopName(event.getShopInfoOrCommunityName());
            if (multipleItemAdapter != null) {
                multipleItemAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClickNodata(View view) {

    }
}
