// Stand-in for FlycoRoundView (com.flyco.roundview.RoundViewDelegate):
// keeps a view's background and stroke colours (normal and pressed) and applies them as a
// StateListDrawable of two GradientDrawables whenever one changes. Layouts cannot set a stroke
// width here, so strokes are 1dp wide.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class RoundViewDelegate {

    private final View view;
    private final int strokeWidth;
    private int backgroundColor;
    private int backgroundPressColor;
    private boolean backgroundPressColorSet;
    private int strokeColor;
    private int strokePressColor;
    private boolean strokePressColorSet;

    public RoundViewDelegate(View view) {
        this.view = view;
        // The width is always at least 1px (about 1dp) whatever the layout says, whereas
        // FlycoRoundView takes the stroke width from the layout's attributes.
        this.strokeWidth = Math.max(1, Math.round(view.getResources().getDisplayMetrics().density));
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setBackgroundPressColor(int backgroundPressColor) {
        this.backgroundPressColor = backgroundPressColor;
        this.backgroundPressColorSet = true;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    public void setStrokePressColor(int strokePressColor) {
        this.strokePressColor = strokePressColor;
        this.strokePressColorSet = true;
        setBgSelector();
    }

    private GradientDrawable shape(int fillColor, int borderColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, borderColor);
        return drawable;
    }

    private void setBgSelector() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed},
                shape(backgroundPressColorSet ? backgroundPressColor : backgroundColor,
                        strokePressColorSet ? strokePressColor : strokeColor));
        background.addState(new int[]{}, shape(backgroundColor, strokeColor));
        view.setBackground(background);
    }
}
