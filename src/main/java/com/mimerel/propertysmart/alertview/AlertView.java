/*
 * Builds an iOS-style alert or action sheet as a plain view tree that is laid into the activity's
 * content frame instead of a separate window. The constructor copies the button labels and builds
 * every view at once, with the Style choosing between a centered card and a bottom sheet. show()
 * then only attaches the prebuilt root, and dismiss() detaches it and notifies the dismiss
 * listener. Each button's click handler dismisses first and then reports its position to the item
 * listener. Builder only collects the constructor arguments and creates a new AlertView on each
 * build().
 */
package com.mimerel.propertysmart.alertview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 仿iOS的提示框：居中的对话框（Alert）或底部弹出的操作菜单（ActionSheet）。
 * It is laid over the activity's content view. Button positions reported to the
 * {@link OnItemClickListener}: the destructive buttons first (0, 1, ...), then the others, and
 * {@link #CANCELPOSITION} for the cancel button. Every tap closes the view before the listener
 * runs.
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    public static final int CANCELPOSITION = -1;

    /**
     * With at most this many buttons (cancel included) an Alert lays them side by side.
     */
    private static final int HORIZONTAL_BUTTONS_MAXCOUNT = 2;

    /**
     * Blue is used for normal and cancel buttons, red for destructive buttons, and grey for the
     * 1px separator lines.
     */
    private static final int COLOR_BUTTON = Color.parseColor("#007AFF");
    private static final int COLOR_DESTRUCTIVE = Color.parseColor("#FF3B30");
    private static final int COLOR_LINE = Color.parseColor("#D9D9D9");

    private final String title;
    private final String msg;
    private final String cancel;
    /**
     * Destructive labels always come before the others in the combined list, so any position below
     * mDestructive.size() is a destructive button; button() picks the red color from that rule.
     */
    private final List<String> mDestructive = new ArrayList<>();
    private final List<String> mOthers = new ArrayList<>();
    private final Context context;
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    /**
     * This is the only listener that can be set after construction, which is why the field is not
     * final.
     */
    private OnDismissListener onDismissListener;

    private ViewGroup decorView;
    private FrameLayout rootView;
    /**
     * This defaults to false, so taps on the dim layer do nothing until setCancelable(true) is
     * called.
     */
    private boolean cancelable;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        // A null array leaves its list empty, which the layout code treats the same as having no
        // buttons of that kind.
        if (destructive != null) {
            mDestructive.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            mOthers.addAll(Arrays.asList(others));
        }
        this.context = context;
        this.style = style == null ? Style.Alert : style;
        this.onItemClickListener = onItemClickListener;
        // The views are built here, once, so the labels, style and item listener are fixed; later
        // calls only attach or detach the finished tree.
        initViews();
    }

    private void initViews() {
        Activity activity = findActivity(context);
        // Without an activity in the context chain, decorView and rootView stay null; show() then
        // does nothing and isShowing() returns false.
        if (activity == null) {
            return;
        }
        decorView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(Color.parseColor("#60000000"));
        // The dim layer takes every touch, so nothing behind the alert reacts while it shows.
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        if (style == Style.ActionSheet) {
            initActionSheetViews();
        } else {
            initAlertViews();
        }
    }

    private void initAlertViews() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackground(roundRect(Color.WHITE));
        // Clickable so that taps on the card are consumed here and never reach rootView, which
        // would dismiss a cancelable alert.
        content.setClickable(true);
        addHeader(content, Color.BLACK, 17);

        List<String> datas = new ArrayList<>(mDestructive);
        datas.addAll(mOthers);
        // Example: one destructive label, one other label and a cancel text make 3 buttons, which
        // is more than HORIZONTAL_BUTTONS_MAXCOUNT, so they stack vertically with cancel last.
        int buttonCount = datas.size() + (cancel != null ? 1 : 0);
        if (buttonCount > 0) {
            // The separator is added whenever there are buttons, even when there is no header, in
            // which case it sits at the top edge of the card.
            content.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // In the side-by-side case cancel goes leftmost and the others follow in position order,
        // with a 1px vertical line before each button after the first. With zero buttons an empty
        // row is still added.
        if (buttonCount <= HORIZONTAL_BUTTONS_MAXCOUNT) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            if (cancel != null) {
                row.addView(button(cancel, CANCELPOSITION), new LinearLayout.LayoutParams(0, dp2px(44), 1));
            }
            for (int i = 0; i < datas.size(); i++) {
                if (row.getChildCount() > 0) {
                    row.addView(line(), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // Here i is the index in destructive-then-others order, which is exactly the
                // position the listener receives.
                row.addView(button(datas.get(i), i), new LinearLayout.LayoutParams(0, dp2px(44), 1));
            }
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            for (int i = 0; i < datas.size(); i++) {
                if (i > 0) {
                    content.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                content.addView(button(datas.get(i), i), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(44)));
            }
            if (cancel != null) {
                content.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                content.addView(button(cancel, CANCELPOSITION), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(44)));
            }
        }
        // Example: a 1080px-wide screen at density 3 gives min(1080 - 240, 900) = 840px; on wider
        // screens the card stops at 300dp.
        int width = Math.min(context.getResources().getDisplayMetrics().widthPixels - dp2px(80), dp2px(300));
        rootView.addView(content, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void initActionSheetViews() {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // The container is clickable so that taps on the gap between the button group and the
        // cancel button do not fall through to the dismissing dim layer.
        container.setClickable(true);

        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(roundRect(Color.WHITE));
        boolean hasHeader = addHeader(group, Color.parseColor("#8F8F8F"), 13);
        List<String> datas = new ArrayList<>(mDestructive);
        datas.addAll(mOthers);
        for (int i = 0; i < datas.size(); i++) {
            // Every button gets a line above it except the first one, and that one gets a line too
            // when a header sits above it.
            if (i > 0 || hasHeader) {
                group.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            group.addView(button(datas.get(i), i), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(50)));
        }
        // The group is added only when it has a header or buttons; otherwise the sheet consists of
        // the cancel button alone.
        if (group.getChildCount() > 0) {
            container.addView(group, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (cancel != null) {
            TextView cancelButton = button(cancel, CANCELPOSITION);
            cancelButton.setBackground(roundRect(Color.WHITE));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(50));
            // The 8dp gap separates the cancel button from the group and is dropped when there is
            // no group, so the cancel button does not float.
            lp.topMargin = group.getChildCount() > 0 ? dp2px(8) : 0;
            container.addView(cancelButton, lp);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.setMargins(dp2px(10), 0, dp2px(10), dp2px(10));
        rootView.addView(container, params);
    }

    /**
     * Adds the title and the message, each only when it has text. Returns whether anything was
     * added.
     */
    private boolean addHeader(LinearLayout parent, int titleColor, int titleSizeSp) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides that line of the header.
        boolean hasTitle = !TextUtils.isEmpty(title);
        boolean hasMsg = !TextUtils.isEmpty(msg);
        if (!hasTitle && !hasMsg) {
            return false;
        }
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setPadding(dp2px(16), dp2px(16), dp2px(16), dp2px(16));
        if (hasTitle) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextColor(titleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSizeSp);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setGravity(Gravity.CENTER);
            header.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (hasMsg) {
            TextView tvMsg = new TextView(context);
            tvMsg.setText(msg);
            tvMsg.setTextColor(Color.parseColor("#333333"));
            tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvMsg.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin applies only when a title sits above the message, so a message on its
            // own is not pushed down.
            lp.topMargin = hasTitle ? dp2px(8) : 0;
            header.addView(tvMsg, lp);
        }
        parent.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return true;
    }

    private TextView button(String text, final int position) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setSingleLine(true);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setPadding(dp2px(8), 0, dp2px(8), 0);
        // Example: with one destructive label, position 0 is red, positions 1 and up are blue, and
        // cancel is blue and bold.
        if (position == CANCELPOSITION) {
            button.setTextColor(COLOR_BUTTON);
            button.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (position < mDestructive.size()) {
            button.setTextColor(COLOR_DESTRUCTIVE);
        } else {
            button.setTextColor(COLOR_BUTTON);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because dismiss runs first, the dismiss listener fires before onItemClick, and
                // an item listener that calls show() again finds the view detached and can attach
                // it anew.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        return button;
    }

    private View line() {
        View line = new View(context);
        line.setBackgroundColor(COLOR_LINE);
        return line;
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp2px(10));
        return drawable;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 44dp at
     * density 2.625 is 115.5, which becomes 116.
     */
    private int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * This unwraps nested ContextWrappers until it reaches an Activity. A chain that ends in a
     * context that is not a wrapper, without passing an Activity, yields null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 显示。Nothing happens when the context is not an activity or the view is already shown.
     *
     * @return this AlertView
     */
    public AlertView show() {
        // This guard keeps the root from being added twice; addView would throw for a child that
        // already has a parent.
        if (decorView != null && !isShowing()) {
            decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public boolean isShowing() {
        // The view counts as showing whenever the root has any parent, not only the activity's
        // content frame.
        return rootView != null && rootView.getParent() != null;
    }

    public void dismiss() {
        // Returning early here means the dismiss listener fires at most once per show, even when
        // both a button and the dim layer trigger dismiss.
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * 是否允许点击外部区域关闭
     */
    public AlertView setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        return this;
    }

    /**
     * 链式创建 AlertView
     */
    public static class Builder {
        private Context context;
        private Style style;
        private String title;
        private String message;
        private String cancel;
        private String[] destructive;
        private String[] others;
        private OnItemClickListener onItemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStyle(Style style) {
            // A null style is ignored and the earlier choice kept; if none was ever set, the
            // constructor falls back to Alert.
            if (style != null) {
                this.style = style;
            }
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setDestructive(String... destructive) {
            // A null or empty array is ignored, so it keeps any earlier value instead of clearing
            // it.
            if (destructive != null && destructive.length > 0) {
                this.destructive = destructive;
            }
            return this;
        }

        public Builder setOthers(String[] others) {
            if (others != null && others.length > 0) {
                this.others = others;
            }
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        /**
         * Each build() makes a new AlertView with its own views, so a builder can be reused after
         * changing some fields.
         */
        public AlertView build() {
            return new AlertView(title, message, cancel, destructive, others, context, style, onItemClickListener);
        }
    }
}
