/*
 * Feeds a ListView of CommunityBean names grouped under the upper-cased first pinyin letter of
 * each name. The constructor scans the list once to record where each letter group starts, and
 * getLetterPosition returns that start for jumping to a letter. getView repeats the same neighbour
 * comparison to decide whether a row shows its letter header. Taps on a row's name go to the
 * registered OnCityClickListener.
 */
package com.mimerel.propertysmart.pickcity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.CommunityBean;
import com.mimerel.propertysmart.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市列表
 */
public class CityListAdapter extends BaseAdapter {
    private final Context mContext;
    private List<CommunityBean> mCities;
    /**
     * Maps a letter to the last position where a run of that letter starts; with a list grouped by
     * letter, that is the group's only start. Example: letters A, A, B give {A=0, B=2}.
     */
    private final HashMap<String, Integer> letterIndexes;
    /**
     * Same length as the list; holds the letter at each position that starts a group and null
     * elsewhere, so letters A, A, B give [A, null, B].
     */
    private final String[] sections;
    private final LayoutInflater inflater;
    private OnCityClickListener onCityClickListener;

    public interface OnCityClickListener {

        void onCityClick(CommunityBean city);

        void onLocateClick();
    }


    public CityListAdapter(Context context, List<CommunityBean> list) {
        this.mContext = context;
        this.mCities = list;
        inflater = LayoutInflater.from(mContext);

        // A null list becomes empty so the size-based array and the loop below still work, giving
        // no sections.
        if (this.mCities == null) {
            mCities = new ArrayList<CommunityBean>();
        }
        // 存放存在的汉语拼音首字母和与之对应的列表位置
        this.letterIndexes = new HashMap<String, Integer>();
        // 存放存在的汉语拼音首字母
        this.sections = new String[this.mCities.size()];

        for (int i = 0; i < this.mCities.size(); i++) {
            // 当前汉语拼音首字母
            String currentLetter = StringUtils.upperFirstLetter(PinyinUtils.getPinyinFirstLetter(mCities.get(i).getCommunityName()));
            // 上一个汉语拼音首字母，如果不存在为""
            String previousLetter = i >= 1 ? StringUtils.upperFirstLetter(PinyinUtils.getPinyinFirstLetter(mCities.get(i - 1).getCommunityName())) : "";
            // A row starts a group when its letter differs from the previous row's; position 0 is
            // compared against an empty string.
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                this.letterIndexes.put(currentLetter, i);
                this.sections[i] = currentLetter;
            }
        }
    }

    /**
     * 根据字母位置，获取首字母出现的位置
     */
    public int getLetterPosition(String letter) {
        Integer integer = this.letterIndexes.get(letter);
        // A letter with no group, or not in the same upper-cased form as the stored keys, returns
        // -1.
        return integer == null ? -1 : integer;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cp_item_city_listview, parent, false);
            holder = new CityViewHolder();

            holder.letter = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);

            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder stored in its tag when it was first inflated, so
            // findViewById is not repeated.
            holder = (CityViewHolder) convertView.getTag();
        }

        final CommunityBean communityBean = mCities.get(position);
        String cityName = communityBean.getCommunityName();
        holder.name.setText(cityName);

        String currentStr = StringUtils.upperFirstLetter(PinyinUtils.getPinyinFirstLetter(mCities.get(position).getCommunityName()));
        String previewStr = position >= 1 ? StringUtils.upperFirstLetter(PinyinUtils.getPinyinFirstLetter(mCities.get(position - 1).getCommunityName())) : "";

        // Same test as the constructor, so headers appear at the positions that hold a letter in
        // sections.
        if (!TextUtils.equals(currentStr, previewStr)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(currentStr);
        } else {
            // A recycled row may still show a header from its previous position, so hiding must be
            // explicit; GONE also removes the header's space.
            holder.letter.setVisibility(View.GONE);
        }

        // Rebound on every bind so the click reports the bean at this position, not the one the
        // recycled row showed before; nothing happens while no listener is set.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(communityBean);
                }
            }
        });

        return convertView;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public static class CityViewHolder {
        TextView letter;
        TextView name;
    }
}
