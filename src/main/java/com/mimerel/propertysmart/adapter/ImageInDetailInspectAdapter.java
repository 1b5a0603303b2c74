/*
 * Keeps a list of inspection photo path strings for an AdapterView. The count and items come from
 * the list given to the constructor, and a null list counts as zero items. clearData empties that
 * same list, which the caller also holds, and then notifies observers.
 */
package com.mimerel.propertysmart.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

//巡检上传照片
public class ImageInDetailInspectAdapter extends BaseAdapter {
    private ArrayList<String> filesReplace = new ArrayList<>();


    public ImageInDetailInspectAdapter(ArrayList<String> files) {
        this.filesReplace = files;
    }


    @Override
    public int getCount() {
        return filesReplace == null ? 0 : filesReplace.size();
    }

    @Override
    public Object getItem(int position) {
        if (position > getCount()) {
            return null;
        }
        return filesReplace.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearData() {
        if (filesReplace != null) {
            if (!filesReplace.isEmpty()) {
                filesReplace.clear();
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        return null;
    }
}
