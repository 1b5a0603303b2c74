package com.mimerel.propertysmart.listener;

import com.mimerel.propertysmart.response.SendWaterOrderListBean;

/**
 * 接单或派单的接口时间回调
 **/
public interface SendWaterReceiveOrDispatchEventListener {

    //接单
    void sendWaterReceive(SendWaterOrderListBean bean);
    //派单
    void sendWaterDispatch(SendWaterOrderListBean bean);

}
