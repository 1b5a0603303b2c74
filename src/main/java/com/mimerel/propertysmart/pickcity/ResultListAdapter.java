/*
 * Shows a flat list of CommunityBean names, one text row per item, with no letter headers and no
 * click handling of its own.
 */
package com.mimerel.propertysmart.pickcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.CommunityBean;

import java.util.ArrayList;
import java.util.List;

public class ResultListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The constructor overwrites this with the given list, which may be null; getCount then
     * reports zero and getItem returns null.
     */
    private List<CommunityBean> mCities = new ArrayList<>();

    public ResultListAdapter(Context context, List<CommunityBean> list) {
        this.mCities = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public CommunityBean getItem(int position) {
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ResultViewHolder {
        TextView name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no view to recycle, and its holder is
            // stored in the tag so later binds skip findViewById.
            convertView = LayoutInflater.from(this.mContext).inflate(
                    R.layout.cp_item_search_result_listview, parent, false);
            holder = new ResultViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_result_listview_name);

            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        // Only the name text is rebound, since the holder keeps no other view.
        CommunityBean city = mCities.get(position);
        holder.name.setText(city.getCommunityName());
        return convertView;
    }
}
