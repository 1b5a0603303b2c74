package com.mimerel.propertysmart.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an input field at most maxLen characters long. Extra characters, typed or pasted, are cut
 * from the end and the given hint is shown as a toast.
 */
public class MaxLengthWatcher implements TextWatcher {

    private final int maxLen;
    private final EditText editText;
    private final String toastText;

    /**
     * @param maxLen    最多字数
     * @param editText  被限制的输入框
     * @param toastText 超出时的提示，例如 "标题限制20个字"
     */
    public MaxLengthWatcher(int maxLen, EditText editText, String toastText) {
        this.maxLen = maxLen;
        this.editText = editText;
        this.toastText = toastText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null && editable.length() > maxLen) {
            // Deleting from the Editable calls this watcher once more, now at maxLen, so it stops.
            editable.delete(maxLen, editable.length());
            if (editText != null) {
                editText.setSelection(editable.length());
            }
            if (!TextUtils.isEmpty(toastText)) {
                CommUtils.displayToastShortCenter(toastText);
            }
        }
    }
}
