/*
 * Builds the keyboard once in the constructor and adds it, hidden, to the activity's content
 * frame. showKeyboard picks the key set from the field's current text and shows the keyboard; each
 * key tap edits the field and picks the set again. The view stays in the layout after
 * hideKeyboard, so one instance serves every show.
 */
package com.mimerel.propertysmart.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * On-screen keyboard for entering a licence plate on the visitor-car screen. It is laid over the
 * bottom of the activity's content and types into the given EditText: while the field is empty
 * it offers the province abbreviations, afterwards digits, the letters without I and O, and the
 * last-character marks 港 澳 学 警 挂. The field's own soft keyboard is switched off.
 */
public class CarKeyboardUtil {

    /**
     * This string is both the delete key's label and the marker that onKey and createKey test for,
     * so changing it changes both.
     */
    private static final String KEY_DELETE = "删除";
    /**
     * These 31 province keys plus delete make four rows. The last row holds only two keys, and
     * with a weight sum of 10 they take 2/10 of the width, leaving the rest of that row empty.
     */
    private static final String[][] PROVINCE_ROWS = {
            {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘"},
            {"皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋"},
            {"蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁"},
            {"琼", KEY_DELETE}};
    /**
     * Every row here has exactly KEYS_PER_ROW keys, so these rows fill the full width.
     */
    private static final String[][] LETTER_NUMBER_ROWS = {
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
            {"Q", "W", "E", "R", "T", "Y", "U", "P", "港", "澳"},
            {"A", "S", "D", "F", "G", "H", "J", "K", "L", "学"},
            {"Z", "X", "C", "V", "B", "N", "M", "警", "挂", KEY_DELETE}};
    /**
     * Each key has weight 1 against this sum, so a key is always one tenth of its row, however
     * many keys the row has.
     */
    private static final int KEYS_PER_ROW = 10;

    private final Activity activity;
    private final EditText editText;
    private final LinearLayout keyboardView;
    private final LinearLayout keysContainer;
    /**
     * Records which set keysContainer holds. fillKeys also checks the child count, so an empty
     * container is filled whatever this flag says.
     */
    private boolean showingProvinces;

    public CarKeyboardUtil(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        // Stops the system keyboard from opening on focus. The field still takes focus and a
        // cursor, which onKey reads.
        editText.setShowSoftInputOnFocus(false);

        keyboardView = new LinearLayout(activity);
        keyboardView.setOrientation(LinearLayout.VERTICAL);
        keyboardView.setBackgroundColor(Color.parseColor("#D1D5DB"));
        // Makes the keyboard consume taps that land between keys, so they do not reach views
        // underneath.
        keyboardView.setClickable(true);
        keyboardView.setVisibility(View.GONE);

        TextView done = new TextView(activity);
        done.setText("完成");
        done.setTextColor(Color.parseColor("#FF9306"));
        done.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        done.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        done.setPadding(0, 0, SizeUtils.dp2px(16), 0);
        done.setBackgroundColor(Color.parseColor("#F3F4F6"));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        keyboardView.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40)));

        keysContainer = new LinearLayout(activity);
        keysContainer.setOrientation(LinearLayout.VERTICAL);
        keysContainer.setPadding(SizeUtils.dp2px(3), SizeUtils.dp2px(3), SizeUtils.dp2px(3), SizeUtils.dp2px(6));
        keyboardView.addView(keysContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = activity.findViewById(android.R.id.content);
        // The keyboard is added after the content's existing children, so it draws over them at
        // the bottom of the screen.
        content.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Builds the province keys up front, so the first showKeyboard on an empty field has
        // nothing to rebuild.
        fillKeys(true);
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    public void showKeyboard() {
        // The set is chosen from the text as it is now, so text set in code between shows is
        // respected. For example, "京A" gets letters, while an empty field gets provinces.
        fillKeys(editText.getText().length() == 0);
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    private void fillKeys(boolean provinces) {
        // Skips the rebuild when the wanted set is already showing, so each typed character does
        // not recreate about 40 key views.
        if (provinces == showingProvinces && keysContainer.getChildCount() > 0) {
            return;
        }
        showingProvinces = provinces;
        keysContainer.removeAllViews();
        for (String[] row : provinces ? PROVINCE_ROWS : LETTER_NUMBER_ROWS) {
            LinearLayout rowView = new LinearLayout(activity);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            rowView.setWeightSum(KEYS_PER_ROW);
            for (String key : row) {
                rowView.addView(createKey(key), keyParams());
            }
            keysContainer.addView(rowView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(48)));
        }
    }

    private LinearLayout.LayoutParams keyParams() {
        // Width 0 with weight 1 lets the row's weights alone decide each key's width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        int margin = SizeUtils.dp2px(3);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private TextView createKey(final String key) {
        TextView keyView = new TextView(activity);
        keyView.setText(key);
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextColor(Color.BLACK);
        // The two-character delete label gets smaller text than the one-character keys.
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, KEY_DELETE.equals(key) ? 13 : 17);
        GradientDrawable background = new GradientDrawable();
        background.setColor(KEY_DELETE.equals(key) ? Color.parseColor("#ADB3BC") : Color.WHITE);
        background.setCornerRadius(SizeUtils.dp2px(4));
        keyView.setBackground(background);
        keyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(key);
            }
        });
        return keyView;
    }

    /**
     * Inserts at the cursor (replacing a selection) or deletes before it; the field's own
     * InputFilters, such as its length limit, still apply.
     */
    private void onKey(String key) {
        Editable editable = editText.getText();
        // Taking the min and max handles a backwards selection, for example start 5 and end 2
        // becomes 2 to 5. The max with 0 turns a -1 (no selection) into position 0.
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        if (KEY_DELETE.equals(key)) {
            if (end > start) {
                // A selection is removed as a whole; otherwise the character before the cursor is
                // removed, and at position 0 nothing happens.
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            // With no selection, start equals end, so this is a plain insert at the cursor.
            editable.replace(start, end, key);
        }
        // Re-chooses the set after every key. Typing "京" into an empty field switches to letters,
        // and deleting it switches back to provinces.
        fillKeys(editable.length() == 0);
    }
}
