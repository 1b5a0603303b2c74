/*
 * A horizontal stepper built in code: a minus button, a numeric field and a plus button, separated
 * by thin lines inside a rounded white border. The field text is the single route for every
 * change. The buttons and setGoods_storage only write text into it. afterTextChanged parses that
 * text, clamps it to the stock, and only then stores amount and notifies the listener. A clamp
 * rewrites the text, which re-enters afterTextChanged with the in-range value.
 */
package com.mimerel.propertysmart.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件：“-” 输入框 “+”，数量在 0 到库存（setGoods_storage）之间。
 * Every change, by button or by typing, is reported to the listener; typing more than the stock
 * sets the stock.
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    /**
     * Last accepted value; only afterTextChanged assigns it, so it lags the field while an
     * over-stock entry is being replaced.
     */
    private int amount = 0;
    /**
     * Upper bound for amount; it stays 1 until setGoods_storage is called.
     */
    private int goods_storage = 1;

    private OnAmountChangeListener mListener;

    private final EditText etAmount;
    private final TextView btnDecrease;
    private final TextView btnIncrease;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(dp2px(1), Color.parseColor("#DDDDDD"));
        border.setCornerRadius(dp2px(3));
        setBackground(border);

        btnDecrease = createButton("-");
        etAmount = new EditText(context);
        etAmount.setBackground(null);
        etAmount.setGravity(Gravity.CENTER);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setSingleLine(true);
        etAmount.setPadding(0, 0, 0, 0);
        etAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        etAmount.setTextColor(Color.parseColor("#333333"));
        // Set before the watcher is attached, so the initial 0 is never reported to a listener.
        etAmount.setText(String.valueOf(amount));
        btnIncrease = createButton("+");

        addView(btnDecrease, new LayoutParams(dp2px(36), LayoutParams.MATCH_PARENT));
        addView(divider(), new LayoutParams(dp2px(1), LayoutParams.MATCH_PARENT));
        addView(etAmount, new LayoutParams(dp2px(56), LayoutParams.MATCH_PARENT));
        addView(divider(), new LayoutParams(dp2px(1), LayoutParams.MATCH_PARENT));
        addView(btnIncrease, new LayoutParams(dp2px(36), LayoutParams.MATCH_PARENT));

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);
    }

    private TextView createButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setTextColor(Color.parseColor("#333333"));
        return button;
    }

    private View divider() {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        return line;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    /**
     * 设置库存（数量上限）
     */
    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
        if (amount > goods_storage) {
            // Lowering the stock below the current amount rewrites the field, which makes
            // afterTextChanged store the new limit and notify the listener; raising the stock
            // changes nothing shown.
            etAmount.setText(String.valueOf(goods_storage));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnDecrease) {
            // Minus stops at 0 and plus at the stock; the new value is written as text so the
            // watcher does the storing and reporting.
            if (amount > 0) {
                etAmount.setText(String.valueOf(amount - 1));
            }
        } else if (v == btnIncrease) {
            if (amount < goods_storage) {
                etAmount.setText(String.valueOf(amount + 1));
            }
        }
        // After a click the field loses focus and its cursor is placed after the last digit.
        etAmount.clearFocus();
        etAmount.setSelection(etAmount.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int value;
        // An emptied field counts as 0, but its text stays empty until the user types or presses a
        // button.
        if (text.isEmpty()) {
            value = 0;
        } else {
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // Too many digits for an int: more than any stock.
                value = Integer.MAX_VALUE;
            }
        }
        // Example with stock 5: typing 12 gives value 12, so the text becomes 5. That setText runs
        // this method again with 5, which is stored and reported. The return keeps 12 from being
        // stored.
        if (value > goods_storage) {
            etAmount.setText(String.valueOf(goods_storage));
            etAmount.setSelection(etAmount.getText().length());
            return;
        }
        amount = value;
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    private int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 2.75 gives
        // 3.25, so 3 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Called with this view and the accepted amount after each in-range change, whether it came
     * from typing, a button or a clamp.
     */
    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
