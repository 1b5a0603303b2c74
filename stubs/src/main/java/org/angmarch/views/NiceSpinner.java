// Stand-in for NiceSpinner (org.angmarch.views.NiceSpinner): a TextView that shows the selected item
// (the first one after attachDataSource) and, when clicked, offers the items in a ListPopupWindow;
// picking one selects it, shows it and tells the OnSpinnerItemSelectedListener.
package org.angmarch.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * No drop-down arrow is drawn in this stub, unlike the library's spinner, which shows one beside
 * the selected text.
 */
public class NiceSpinner extends AppCompatTextView {

    private static final SpinnerTextFormatter<Object> TO_STRING = new SpinnerTextFormatter<Object>() {
        @Override
        public Spannable format(Object item) {
            return new SpannableString(String.valueOf(item));
        }
    };

    private List<?> items = Collections.emptyList();
    private int selectedIndex;
    private SpinnerTextFormatter spinnerTextFormatter = TO_STRING;
    private SpinnerTextFormatter selectedTextFormatter = TO_STRING;
    private OnSpinnerItemSelectedListener onSpinnerItemSelectedListener;
    private ListPopupWindow popupWindow;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public <T> void attachDataSource(List<T> list) {
        items = list == null ? Collections.<T>emptyList() : list;
        selectedIndex = 0;
        showSelected();
    }

    public Object getSelectedItem() {
        return selectedIndex < items.size() ? items.get(selectedIndex) : null;
    }

    public void setSpinnerTextFormatter(SpinnerTextFormatter textFormatter) {
        spinnerTextFormatter = textFormatter == null ? TO_STRING : textFormatter;
    }

    public void setSelectedTextFormatter(SpinnerTextFormatter textFormatter) {
        selectedTextFormatter = textFormatter == null ? TO_STRING : textFormatter;
        showSelected();
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        onSpinnerItemSelectedListener = listener;
    }

    @SuppressWarnings("unchecked")
    private void showSelected() {
        Object selected = getSelectedItem();
        setText(selected == null ? "" : selectedTextFormatter.format(selected));
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (isEnabled() && !items.isEmpty()) {
            showDropDown();
        }
        return handled;
    }

    @SuppressWarnings("unchecked")
    private void showDropDown() {
        // Every item is listed, the selected one included, so a list position equals the item
        // index; the library's spinner leaves the selected item out of its drop-down and shifts
        // positions to match.
        List<CharSequence> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(spinnerTextFormatter.format(item));
        }
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(getContext());
            popupWindow.setModal(true);
        }
        popupWindow.setAnchorView(this);
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, texts));
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                showSelected();
                popupWindow.dismiss();
                if (onSpinnerItemSelectedListener != null) {
                    onSpinnerItemSelectedListener.onItemSelected(NiceSpinner.this, view, position, id);
                }
            }
        });
        popupWindow.show();
    }
}
