/*
 * Binds one inspection point per row: its number, point name, requirement and method text, a
 * nested list of TaskDotCheckItem choices, and an explain field. The actionable value picks the
 * mode. With 280 the field is editable, and both choice clicks and non-empty edits are reported
 * through the FillDataChangeAfterInspect listener. With 279 the saved choices and text are shown,
 * but nothing is reported. The listener comes from setFillDataChangeAfter and is read when an
 * event fires, so it can be set after rows are bound.
 */
package com.mimerel.propertysmart.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.listener.FillDataChangeAfterInspect;
import com.mimerel.propertysmart.response.TaskDotCheckItem;
import com.mimerel.propertysmart.response.TaskDotItemBean;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.ClearEditText;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class InspectTaskAdapter extends BaseQuickAdapter<TaskDotItemBean, BaseViewHolder> {

    /**
     * Null until setFillDataChangeAfter is called. Every callback checks it first, so events are
     * dropped while it is null.
     */
    private FillDataChangeAfterInspect fillDataChangeAfterInspect;

    public void setFillDataChangeAfter(FillDataChangeAfterInspect fillDataChangeAfter) {
        fillDataChangeAfterInspect = fillDataChangeAfter;
    }

    public InspectTaskAdapter(int layoutResId, @Nullable List<TaskDotItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDotItemBean item) {

        if (null != item) {
            int actionable = item.getActionable();
            String number = item.getNumber();
            //处理id
            String inspectionTaskId = item.getPointsId();
            String workPointName = item.getWorkPoint();
            String requirement = item.getRequirement();
            String inspectionMethod = item.getInspectionMethod();
            String sopeTexplain = item.getSopeTexplain();
            // The nested adapter and the click handler below both work on the list returned here,
            // so selection flags are written into these TaskDotCheckItem objects.
            ArrayList<TaskDotCheckItem> taskDotBeansTemp = item.getTaskValues();

            TextView textViewInspectNumber = helper.getView(R.id.textviewinspectdotnamedesnumberada);
            TextView textViewInspectDotName = helper.getView(R.id.textviewinspectdotname);
            TextView textViewInspectDotEquire = helper.getView(R.id.textviewinspectdotequire);
            TextView textViewInspectDotMethod = helper.getView(R.id.textviewinspectdotmethod);
            ClearEditText clearEditTextInspectDotEquire = helper.getView(R.id.edittextviewxunjiandesinadap);
            CommUtils.setText(textViewInspectNumber, number);
            CommUtils.setText(textViewInspectDotName, workPointName);
            CommUtils.setText(textViewInspectDotEquire, requirement);
            CommUtils.setText(textViewInspectDotMethod, inspectionMethod);

            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerviewinspectinside);

            // A new nested adapter is built on each bind, so a recycled row never keeps the
            // adapter or click handler of the item it showed before.
            if (null != taskDotBeansTemp && !taskDotBeansTemp.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));


                InspectCheckFangAdapter inspectCheckFangAdapter = new InspectCheckFangAdapter(R.layout.checkfangadapter, taskDotBeansTemp);
                recyclerView.setAdapter(inspectCheckFangAdapter);
                inspectCheckFangAdapter.notifyDataSetChanged();
                inspectCheckFangAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        TaskDotCheckItem item1 = (TaskDotCheckItem) adapter.getItem(position);
                        if (null != item1) {
                            // Clears every flagged choice before flagging the clicked one, so at
                            // most one item has isSelection 1. For example, clicking index 2 while
                            // index 0 is selected leaves only index 2 at 1.
                            for (int i = 0; i < taskDotBeansTemp.size(); i++) {
                                if (taskDotBeansTemp.get(i).getIsSelection() == 1) {
                                    taskDotBeansTemp.get(i).setIsSelection(0);
                                }
                            }
                            item1.setIsSelection(1);
                            // Puts the flagged item back at the clicked position in the shared
                            // list.
                            taskDotBeansTemp.set(position,item1);
                        }
                        if(null!=inspectCheckFangAdapter){
                            // Redraws all choices, so both the cleared selection and the new one
                            // show at once.
                            inspectCheckFangAdapter.notifyDataSetChanged();
                        }

                        // Reports the click with the point id captured at bind time, the clicked
                        // index, the clicked item and the whole list. When getItem returns null,
                        // item1 is still passed on as null.
                        if (null != InspectTaskAdapter.this.fillDataChangeAfterInspect) {
                            InspectTaskAdapter.this.fillDataChangeAfterInspect.changeCheckedInspect(position, inspectionTaskId, item1, taskDotBeansTemp);
                        }
                    }
                });
            } else {

                recyclerView.setVisibility(View.GONE);

            }

            if (actionable == 280) {
                clearEditTextInspectDotEquire.setEnabled(true);
                // Final copies let the watcher report the id and name of this binding, even after
                // the row is rebound to another item.
                final String ininspectionTaskIdTemp = inspectionTaskId;
                final String workPointNameTemp = workPointName;
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        final String explainTemp = s.toString();
                        // Empty text is not reported, so clearing the field sends no callback.
                        if (!TextUtils.isEmpty(explainTemp)){
                            if (null != InspectTaskAdapter.this.fillDataChangeAfterInspect) {
                                InspectTaskAdapter.this.fillDataChangeAfterInspect.changeEdittextInspect(ininspectionTaskIdTemp, workPointNameTemp, explainTemp);
                            }
                        }

                    }
                };
                // The tag holds the watcher attached at this view's previous bind. Removing it
                // before setText stops the new text from being reported under the previous row's
                // id and name.
                if (null != clearEditTextInspectDotEquire.getTag() && clearEditTextInspectDotEquire.getTag() instanceof TextWatcher) {
                    clearEditTextInspectDotEquire.removeTextChangedListener((TextWatcher) clearEditTextInspectDotEquire.getTag());
                }
                // The text is set before the new watcher is added, so showing the saved explain
                // does not itself trigger a report.
                clearEditTextInspectDotEquire.setText(sopeTexplain);
                clearEditTextInspectDotEquire.addTextChangedListener(textWatcher);
                // Stores the watcher in the tag so the next bind of this view can remove it.
                clearEditTextInspectDotEquire.setTag(textWatcher);
            } else if (actionable == 279) {
                // Read-only mode: the old watcher is removed and the tag cleared, so edits to this
                // field are not reported.
                clearEditTextInspectDotEquire.setEnabled(false);
                if (null != clearEditTextInspectDotEquire.getTag() && clearEditTextInspectDotEquire.getTag() instanceof TextWatcher) {
                    clearEditTextInspectDotEquire.removeTextChangedListener((TextWatcher) clearEditTextInspectDotEquire.getTag());
                    clearEditTextInspectDotEquire.setTag(null);
                }
                // TextUtils.isEmpty also covers null, so a null or empty explain shows as an empty
                // field.
                if (!TextUtils.isEmpty(sopeTexplain)) {
                    clearEditTextInspectDotEquire.setText(sopeTexplain);
                } else {
                    clearEditTextInspectDotEquire.setText("");
                }
                if (null != taskDotBeansTemp && !taskDotBeansTemp.isEmpty()) {

                    // Replaces the nested adapter set above with a new one that has no click
                    // listener, so the choices are shown but clicks on them are not handled.
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
                    InspectCheckFangAdapter inspectCheckFangAdapter = new InspectCheckFangAdapter(R.layout.checkfangadapter, taskDotBeansTemp);
                    recyclerView.setAdapter(inspectCheckFangAdapter);
                    inspectCheckFangAdapter.notifyDataSetChanged();

                } else {

                    recyclerView.setVisibility(View.GONE);

                }

            }

        }
    }
}
