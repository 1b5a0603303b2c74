/*
 * Callback for an item click, given an object and its position.
 */
package com.mimerel.propertysmart.alertview;

public interface OnItemClickListener {
    public void onItemClick(Object o, int position);
}
