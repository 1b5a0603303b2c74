/*
 * Renders a vertical timeline of TimeLineModel entries in a ListView, reusing row views through an
 * OrderViewHolder stored in each view's tag. Each row shows a date, title and content, and draws
 * its connector lines and marker from its position: the first entry gets the active marker and no
 * top line, and the last gets no bottom line. Rows with an engineer phone number show a call icon
 * and open an AlertView with the number. Choosing any option other than position -1 there starts
 * the intent built by CommUtils.callThePhoneNumAction_dial. One AlertView field is shared by all
 * rows.
 */
package com.mimerel.propertysmart.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.response.TimeLineModel;
import com.mimerel.propertysmart.utils.CommUtils;

import java.util.ArrayList;

public class OrderProgrAdapter extends BaseAdapter {
    /**
     * Backing list, read directly by position in getView; its size decides the marker layout of
     * every row.
     */
    private final ArrayList<TimeLineModel> filesReplace;
    private final Context context;
    private final LayoutInflater mLayoutInflater;
    /**
     * Holds the last dialog opened from any row, so it can be passed to CommUtils.checkDialog
     * before being replaced.
     */
    private AlertView mAlertView;
    private final PermissionSetting mSetting;
    private final Activity activity;

    public OrderProgrAdapter(Activity activity, Context context, ArrayList<TimeLineModel> filesReplace) {
        this.activity = activity;
        this.context = context;
        this.filesReplace = filesReplace;
        mLayoutInflater = CommUtils.getLayoutInflater(context);
        mSetting=new PermissionSetting(context);

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return filesReplace == null ? 0 : filesReplace.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        if (filesReplace != null && position < getCount()) {
            return filesReplace.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder viewHolder;
        // Only a new row inflates the layout and looks up its views; a recycled row takes the
        // holder from its tag, so every branch below must set each view's state fully.
        if (convertView == null) {
            viewHolder = new OrderViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.orderprogressadapter, parent, false);
            viewHolder.layoutContentInLine = convertView.findViewById(R.id.layoutcontentinline);
            viewHolder.imageLineTop = convertView.findViewById(R.id.imagetop);
            viewHolder.imageLineMiddle = convertView.findViewById(R.id.imagemiddle);
            viewHolder.imageLineBottom = convertView.findViewById(R.id.imagebottom);
            viewHolder.textviewTimelineDate = convertView.findViewById(R.id.text_timeline_date);
            viewHolder.textviewStateLine = convertView.findViewById(R.id.textviewstateline);
            viewHolder.textviewTimelineContent = convertView.findViewById(R.id.text_timeline_title);
            viewHolder.callInRepair = convertView.findViewById(R.id.imagecallinrepair);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderViewHolder) convertView.getTag();
        }
        // Reads the entry straight from the list rather than through getItem, so position must be
        // within range.
        TimeLineModel viewSetData = filesReplace.get(position);
        String createTime = viewSetData.getCreateTime();
        String title = viewSetData.getTitle();
        String content = viewSetData.getContent();
        String mPhoneNumber=viewSetData.getEngineerPhone();
        int sizebefor = filesReplace.size();
        if (sizebefor == 1) {
            //仅一条：隐藏底部连线，设置第一条marker
            viewHolder.imageLineTop.setVisibility(View.INVISIBLE);
            viewHolder.imageLineMiddle.setVisibility(View.VISIBLE);
            viewHolder.imageLineMiddle.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_active));
            viewHolder.imageLineBottom.setVisibility(View.INVISIBLE);
        } else if (sizebefor > 1) {
            // For example, with 3 entries, position 0 gets the active marker and only a bottom
            // line, position 1 gets both lines and an inactive marker, and position 2 gets only a
            // top line.
            if (position == 0) {
                //设置第一条marker
                viewHolder.imageLineTop.setVisibility(View.INVISIBLE);
                viewHolder.imageLineMiddle.setVisibility(View.VISIBLE);
                viewHolder.imageLineMiddle.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_active));
                viewHolder.imageLineBottom.setVisibility(View.VISIBLE);
            } else if (position == filesReplace.size() - 1) {
                //最后一条：隐藏底部连线，设置其他marker
                viewHolder.imageLineTop.setVisibility(View.VISIBLE);
                viewHolder.imageLineMiddle.setVisibility(View.VISIBLE);
                viewHolder.imageLineMiddle.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive));
                viewHolder.imageLineBottom.setVisibility(View.INVISIBLE);
            } else {
                //设置其他marker
                viewHolder.imageLineTop.setVisibility(View.VISIBLE);
                viewHolder.imageLineMiddle.setVisibility(View.VISIBLE);
                viewHolder.imageLineMiddle.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ic_marker_inactive));
                viewHolder.imageLineBottom.setVisibility(View.VISIBLE);
            }
        }
        CommUtils.setText(viewHolder.textviewTimelineDate, createTime);
        CommUtils.setText(viewHolder.textviewStateLine, title);
        CommUtils.setText(viewHolder.textviewTimelineContent, content);
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            viewHolder.callInRepair.setVisibility(View.VISIBLE);
            viewHolder.layoutContentInLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any dialog still held from an earlier tap is handed to checkDialog before
                    // the field is overwritten.
                    CommUtils.checkDialog(mAlertView);
                    // The arguments are title, message (the phone number), cancel text and a
                    // single extra button; the listener's position parameter is the chosen button
                    // index and shadows the row position.
                    mAlertView = new AlertView("提示", mPhoneNumber, "取消",
                            new String[]{"复制"}, null, context, AlertView.Style.Alert,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Any index other than -1 starts the dial intent for the
                                    // captured number; -1 does nothing.
                                    if (position != -1) {
                                        if (!TextUtils.isEmpty(mPhoneNumber)) {
                                            context.startActivity(CommUtils.callThePhoneNumAction_dial(mPhoneNumber));
                                        } else {
                                            CommUtils.displayToastShort(context, "电话信息获取失败~");
                                        }
                                    }
                                }
                            });
                    mAlertView.setCancelable(true).show();
                }
            });
        } else {
            viewHolder.callInRepair.setVisibility(View.GONE);
            // The empty listener overwrites one that a recycled row may still hold from a row with
            // a phone number, so tapping here opens no stale dialog.
            viewHolder.layoutContentInLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
        return convertView;
    }

    /**
     * Caches the eight views of one timeline row so findViewById runs only when a row is first
     * inflated.
     */
    private static class OrderViewHolder {
        LinearLayout layoutContentInLine;
        ImageView imageLineTop;
        ImageView imageLineMiddle;
        ImageView imageLineBottom;
        TextView textviewTimelineDate;
        TextView textviewStateLine;
        TextView textviewTimelineContent;
        ImageView callInRepair;

    }
}
