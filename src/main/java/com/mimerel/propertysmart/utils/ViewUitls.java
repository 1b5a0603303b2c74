/*
 * Finds the views of the shared loading overlay and shows or hides it. Each getter searches only
 * the given overlay's own view tree by id and returns null for a null overlay, so callers reach
 * the error page, the empty-data page and their text and image inside whichever overlay they hold.
 * A separate helper shows an icon only when its paired text has visible content.
 */
package com.mimerel.propertysmart.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimerel.propertysmart.R;

/**
 * Helpers for the shared loading overlay (R.id.loadingfragmentall) that ErrorActivity and
 * FragmentClamour switch between its network-error page (layoutnodata with the text no_data_one)
 * and its empty-data page (layoutnulldata with imageviewerrornull and textviewerrornull). A null
 * overlay is ignored or gives null.
 */
public class ViewUitls {

    private ViewUitls() {
    }

    public static void LoadingVisible(FrameLayout loading) {
        // Visibility is written only when it differs, so repeated calls and null overlays do
        // nothing.
        if (loading != null && loading.getVisibility() != View.VISIBLE) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    public static void LoadingGone(FrameLayout loading) {
        if (loading != null && loading.getVisibility() != View.GONE) {
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * 网络错误页面
     */
    public static RelativeLayout getLayoutNoData(FrameLayout loading) {
        // findViewById gives null if the overlay lacks this id; a view of another type under the
        // id makes the cast throw ClassCastException.
        return loading == null ? null : (RelativeLayout) loading.findViewById(R.id.layoutnodata);
    }

    public static TextView getNo_data_one(FrameLayout loading) {
        return loading == null ? null : (TextView) loading.findViewById(R.id.no_data_one);
    }

    /**
     * 服务器返回空数据页面
     */
    public static RelativeLayout getLayoutNullData(FrameLayout loading) {
        return loading == null ? null : (RelativeLayout) loading.findViewById(R.id.layoutnulldata);
    }

    public static ImageView getImageViewErrorNull(FrameLayout loading) {
        return loading == null ? null : (ImageView) loading.findViewById(R.id.imageviewerrornull);
    }

    public static TextView getTextViewErrorNull(FrameLayout loading) {
        return loading == null ? null : (TextView) loading.findViewById(R.id.textviewerrornull);
    }

    /**
     * 文字为空时隐藏旁边的图标（例如电话图标），有文字时显示
     */
    public static void method_showImageViewByTextView(TextView textView, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Text made only of whitespace counts as empty, so the icon is hidden; a null text view
        // also hides it.
        if (textView != null && !TextUtils.isEmpty(textView.getText().toString().trim())) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
