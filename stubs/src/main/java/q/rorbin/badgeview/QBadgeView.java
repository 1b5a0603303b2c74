// Stand-in for BadgeView (q.rorbin.badgeview.QBadgeView): a small red label bound to a target view,
// placed over the target's top-end corner (moved in by the gravity offset), showing the badge number;
// 0 hides it, a negative number shows a plain dot, and outside exact mode numbers above 99 show "99+".
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * A TextView with a red rounded background, moved by translation over its target on every
 * pre-draw, unlike the library class, which extends View and draws its badge on a canvas.
 */
public class QBadgeView extends TextView {

    private View target;
    private int badgeNumber;
    private boolean exactMode;
    private float gravityOffsetX;
    private float gravityOffsetY;
    private final int[] location = new int[2];

    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(8));
        background.setColor(Color.RED);
        setBackground(background);
        setVisibility(GONE);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Adds this badge over the target, to the window's content frame (or the target's parent). */
    public QBadgeView bindTarget(View target) {
        this.target = target;
        ViewParent oldParent = getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(this);
        }
        // Joins the window's content frame, whereas the library takes the target out of its parent
        // and wraps the target and badge in a new container.
        View content = target.getRootView().findViewById(android.R.id.content);
        ViewGroup host = content instanceof ViewGroup ? (ViewGroup) content
                : target.getParent() instanceof ViewGroup ? (ViewGroup) target.getParent() : null;
        if (host != null) {
            host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    placeOverTarget();
                    return true;
                }
            });
        }
        return this;
    }

    private void placeOverTarget() {
        if (target == null || !(getParent() instanceof View)) {
            return;
        }
        target.getLocationInWindow(location);
        int targetRight = location[0] + target.getWidth();
        int targetTop = location[1];
        ((View) getParent()).getLocationInWindow(location);
        float x = targetRight - location[0] - gravityOffsetX - getWidth() / 2f;
        float y = targetTop - location[1] + gravityOffsetY;
        if (x != getTranslationX() || y != getTranslationY()) {
            setTranslationX(x);
            setTranslationY(y);
        }
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        setElevation(showShadow ? dp(2) : 0);
        return this;
    }

    public QBadgeView setExactMode(boolean exactMode) {
        this.exactMode = exactMode;
        showNumber();
        return this;
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        gravityOffsetX = isDpValue ? dp(offsetX) : offsetX;
        gravityOffsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        showNumber();
        return this;
    }

    private void showNumber() {
        if (badgeNumber == 0) {
            setText("");
            setVisibility(GONE);
            return;
        }
        if (badgeNumber < 0) {
            setText("");
        } else if (!exactMode && badgeNumber > 99) {
            setText("99+");
        } else {
            setText(String.valueOf(badgeNumber));
        }
        setVisibility(VISIBLE);
    }
}
