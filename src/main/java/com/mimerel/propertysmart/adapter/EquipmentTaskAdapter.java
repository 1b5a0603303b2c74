/*
 * Binds one equipment check item to a row: its number, name, requirement and method text, an inner
 * list of possible results, and a text box for the result explanation. Tapping a result in the
 * inner list makes it the only option with isDefault 1 and reports the change through the
 * FillDataChangeAfter listener. When actionable is 282, typing in the focused box reports the text
 * through the same listener. Rows are recycled, so the text watcher is kept as a keyed view tag
 * and removed before the box is refilled; otherwise an earlier item's watcher would fire for this
 * one.
 */
package com.mimerel.propertysmart.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.listener.FillDataChangeAfter;
import com.mimerel.propertysmart.response.DotCheckItem;
import com.mimerel.propertysmart.response.EquipmentTaskBean;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.ClearEditText;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class EquipmentTaskAdapter extends BaseQuickAdapter<EquipmentTaskBean, BaseViewHolder> {

    /**
     * Receives result selections and text edits; set through setFillDataChangeAfter. While it is
     * null, taps in the inner list still change isDefault on the options but nothing is reported.
     */
    private FillDataChangeAfter fillDataChangeAfter;

    public void setFillDataChangeAfter(FillDataChangeAfter fillDataChangeAfter) {
        this.fillDataChangeAfter = fillDataChangeAfter;
    }

    public EquipmentTaskAdapter(int layoutResId, @Nullable List<EquipmentTaskBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EquipmentTaskBean item) {
        if (item != null) {
            // Chooses the edit mode further down: 282 attaches a text watcher, 281 disables the
            // box, and any other value leaves the box as the recycled view had it.
            final int actionable = item.getActionable();
            final String standardItemCopyId = item.getStandardItemCopyId();
            String number = item.getNumber();
            final String standardItemName = item.getStandardItemName();
            String itemClaim = item.getItemClaim();
            String checkMethod = item.getCheckMethod();
            String resultExplain = item.getResultExplain();

            //检查项的可选结果
            final ArrayList<DotCheckItem> taskchecksTemp = item.getItemvalueCopies();
            TextView textviewequipmentdotnamedesnumber;
            TextView textviewequipmentdotnamedesnumber1;
            TextView textviewequipmentrequire;
            TextView textviewequipmentmethod;
            //编辑框中输入的 编辑框
            final ClearEditText editTextViewBaoYangDes;
            RecyclerView recyclerviewequipmentinside;
            textviewequipmentdotnamedesnumber = helper.getView(R.id.textviewequipmentdotnamedesnumber);
            textviewequipmentdotnamedesnumber1 = helper.getView(R.id.textviewequipmentdotname);
            textviewequipmentrequire = helper.getView(R.id.textviewequipmentrequire);
            textviewequipmentmethod = helper.getView(R.id.textviewequipmentmethod);
            //编辑框中输入的 编辑框
            editTextViewBaoYangDes = helper.getView(R.id.edittextviewbaoyangdes);
            // A watcher from an earlier bind of this recycled view is stored under the
            // edittextviewbaoyangdes key. Removing it before setText stops the refill from firing
            // that watcher with this item's text.
            Object oldWatcher = editTextViewBaoYangDes.getTag(R.id.edittextviewbaoyangdes);
            if (oldWatcher instanceof TextWatcher) {
                editTextViewBaoYangDes.removeTextChangedListener((TextWatcher) oldWatcher);
                editTextViewBaoYangDes.setTag(R.id.edittextviewbaoyangdes, null);
            }
            //将填报结果填写到输入框中
            editTextViewBaoYangDes.setText(resultExplain);


            recyclerviewequipmentinside = helper.getView(R.id.recyclerviewequipmentinside);
            CommUtils.setText(textviewequipmentdotnamedesnumber, number);
            CommUtils.setText(textviewequipmentdotnamedesnumber1, standardItemName);
            CommUtils.setText(textviewequipmentrequire, itemClaim);
            CommUtils.setText(textviewequipmentmethod, checkMethod);

            //recyclerView的展示
            if (taskchecksTemp != null && !taskchecksTemp.isEmpty()) {
                //先设置可视
                recyclerviewequipmentinside.setVisibility(View.VISIBLE);
                // A new layout manager and CheckFangAdapter are created on every bind, both over
                // the item's own option list. Changes made in the click handler therefore stay in
                // the bean.
                recyclerviewequipmentinside.setLayoutManager(new MyLinearLayoutManager(mContext));
                final CheckFangAdapter checkFangAdapter = new CheckFangAdapter(R.layout.checkfangadapter, taskchecksTemp);
                recyclerviewequipmentinside.setAdapter(checkFangAdapter);
                checkFangAdapter.notifyDataSetChanged();
                checkFangAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter a, @NonNull View view, int position) {
                        DotCheckItem dotCheckItem = (DotCheckItem) a.getItem(position);
                        if (dotCheckItem != null) { //原先默认选中的都置0
                            // Clears any earlier choice so that only the tapped option has
                            // isDefault 1. For example, flags [1,0,0] and a tap at position 2 give
                            // [0,0,1].
                            for (int i = 0; i < taskchecksTemp.size(); i++) {
                                if (taskchecksTemp.get(i).getIsDefault() == 1) {
                                    taskchecksTemp.get(i).setIsDefault(0);
                                }
                            }
                            dotCheckItem.setIsDefault(1);
                            taskchecksTemp.set(position, dotCheckItem);
                        }
                        if (checkFangAdapter != null) {
                            checkFangAdapter.notifyDataSetChanged();
                        }
                        if (fillDataChangeAfter != null) {
                            //默认的是入参，对入参进行了修改
                            fillDataChangeAfter.changeChecked(position, standardItemCopyId, dotCheckItem, taskchecksTemp);
                        }
                    }
                });
            } else {
                recyclerviewequipmentinside.setVisibility(View.GONE);
            }
            /**
             * 填报时的操作
             *
             *  actionable 是否可填报
             *  281 不可编辑
             *  282 可编辑
             */
            if (actionable == 282) {
                // The untagged slot holds the layout position at bind time. afterTextChanged
                // compares it with the holder's current position, so a watcher whose row has since
                // moved stays silent.
                editTextViewBaoYangDes.setTag(helper.getLayoutPosition());
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if ((int) editTextViewBaoYangDes.getTag() == helper.getLayoutPosition()) {
                            // Only edits made while the box has focus are reported. Text set by
                            // code while the box is unfocused is ignored.
                            if (editTextViewBaoYangDes.hasFocus()) {
                                fillDataChangeAfter.changeEdittext(standardItemCopyId, standardItemName, editTextViewBaoYangDes.getText().toString());
                            }
                        }
                    }
                };
                editTextViewBaoYangDes.addTextChangedListener(textWatcher);
                editTextViewBaoYangDes.setTag(R.id.edittextviewbaoyangdes, textWatcher);
            } else if (actionable == 281) {
                // No watcher is attached in this branch, so the disabled box reports nothing.
                editTextViewBaoYangDes.setEnabled(false);
            }
        }
    }
}
