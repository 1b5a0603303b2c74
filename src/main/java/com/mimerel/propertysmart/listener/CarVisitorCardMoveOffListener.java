/*
 * Callback passing the clicked CarVisitorMainBean when its move-off action fires.
 */
package com.mimerel.propertysmart.listener;

import com.mimerel.propertysmart.adapter.CarVisitorMainBean;

public interface CarVisitorCardMoveOffListener {

    void moveOffClick(CarVisitorMainBean bean);
}
