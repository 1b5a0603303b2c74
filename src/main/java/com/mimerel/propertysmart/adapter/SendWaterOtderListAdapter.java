/*
 * Fills one row of the active water-delivery order list and wires its receive and dispatch
 * buttons. Binding reads each display field from the order bean, writes it through
 * CommUtils.setText, and shows a placeholder for an empty note. The two buttons pass the row's
 * bean to a SendWaterReceiveOrDispatchEventListener that the owning screen installs through the
 * setter. The adapter only reports which order was tapped; the listener decides what receiving or
 * dispatching does.
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.listener.SendWaterReceiveOrDispatchEventListener;
import com.mimerel.propertysmart.response.SendWaterOrderListBean;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MarqueTextView;
import com.flyco.roundview.RoundTextView;

import java.util.List;

/*送水工单显示*/

public class SendWaterOtderListAdapter extends BaseQuickAdapter<SendWaterOrderListBean,BaseViewHolder> {
    public SendWaterOtderListAdapter(int layoutResId, List<SendWaterOrderListBean> data) {
        super(layoutResId, data);
    }

    //接单或者派单的事件监听
    private SendWaterReceiveOrDispatchEventListener sendWaterReceiveOrDispatchEventListener;

    public void setSendWaterReceiveOrDispatchEventListener(SendWaterReceiveOrDispatchEventListener sendWaterReceiveOrDispatchEventListener) {
        this.sendWaterReceiveOrDispatchEventListener = sendWaterReceiveOrDispatchEventListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SendWaterOrderListBean item) {

        // A null bean skips all binding, including the click listeners, so the row keeps its
        // earlier text and handlers.
        if(item!=null){


            String consumeNo = item.getConsumeNo();//消耗品订单号
            String consumedStatusView = item.getConsumedStatusView();//消耗品订单状态
            String createTime = item.getCreateTime();
            String consumeName = item.getConsumeName();//消耗品名称
            String consumetypeName = item.getConsumetypeName();//消耗品类型名称
            String sendTypeView = item.getSendTypeView();//送货方式名称
            // Consignee and phone are joined with two spaces; a null part appears as the text
            // null.
            String contactPerson =  item.getConsignee()+"  "+item.getPhone();//联系人和联系方式
            String completeAddress = item.getCompleteAddress();
            String expectedPeriodView = item.getExpectedPeriodView();//期望上门时间名称
            String orderedNum = item.getOrderedNum();//下单数量
            String comment = item.getComment();//附言
            //组件
            MarqueTextView textView_ordernumber = ((MarqueTextView)helper.getView(R.id.textviewordernumberinsendwaterorder));//订单号
            TextView textView_sendwaterstatus = ((TextView)helper.getView(R.id.textviewsendwaterstatus));//订单状态
            TextView textView_sendwatercreatetime = ((TextView)helper.getView(R.id.textviewsendwatercreatetime));//送水下单时间
            MarqueTextView textView_sendwaterproductname = ((MarqueTextView)helper.getView(R.id.textviewsendwaterproductname));//送水产品名称显示换水或者灌装水
            TextView textView_sendwaterdeliverymetho = ((TextView)helper.getView(R.id.textviewsendwaterdeliverymethod));//送货方式显示   上门更换或者送货上门
            TextView textView_sendwaterservicetype = ((TextView)helper.getView(R.id.textviewsendwatertype));//送水业务类型显示普通业务或者特色业务

            TextView textView_sendwatercontactperson = ((TextView)helper.getView(R.id.textviewsendwatercontactperson));//联系人和联系电话
            TextView textView_sendwateraddress = ((TextView)helper.getView(R.id.textviewsendwateraddress));//地址
            TextView textView_sendwaterservicehome = ((TextView)helper.getView(R.id.textviewsendwaterservicehome));//服务上门
            TextView textView_sendwatercount = ((TextView)helper.getView(R.id.textviewsendwatercount));//数量
            TextView textView_sendwaterremark = ((TextView)helper.getView(R.id.textviewsendwaterremark));//备注

            // Both buttons are RoundTextView from the flyco roundview library, and the casts must
            // match the row layout.
            RoundTextView roundTextViewreceibutton = ((RoundTextView)helper.getView(R.id.button_sendwater_receive));//接单按钮
            RoundTextView roundTextViewdispatchbutton = ((RoundTextView)helper.getView(R.id.button_sendwater_dispatch));//派单按钮

            //赋值
            CommUtils.setText(textView_ordernumber,consumeNo);
            CommUtils.setText(textView_sendwatercreatetime,createTime);
            CommUtils.setText(textView_sendwaterstatus,consumedStatusView);
            CommUtils.setText(textView_sendwaterproductname,consumeName);
            CommUtils.setText(textView_sendwaterservicetype,consumetypeName);
            CommUtils.setText(textView_sendwaterdeliverymetho,sendTypeView);
            CommUtils.setText(textView_sendwatercontactperson,contactPerson);
            CommUtils.setText(textView_sendwateraddress,completeAddress);
            CommUtils.setText(textView_sendwaterservicehome,expectedPeriodView);
            CommUtils.setText(textView_sendwatercount,orderedNum);


            // Null and "" both count as empty and show the placeholder in gray14, while a real
            // note is shown in graycontent. Setting the color in both branches resets recycled
            // rows.
            if(TextUtils.isEmpty(comment)){

                textView_sendwaterremark.setText("无");

               textView_sendwaterremark.setTextColor(ColorUtils.getColor(R.color.gray14));
            }else{

                textView_sendwaterremark.setText(comment);

                textView_sendwaterremark.setTextColor(ColorUtils.getColor(R.color.graycontent));

            }

           //接单按钮点击
            roundTextViewreceibutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(sendWaterReceiveOrDispatchEventListener!=null){
                        sendWaterReceiveOrDispatchEventListener.sendWaterReceive(item);
                    }
                }
            });
            //派单按钮点击
            roundTextViewdispatchbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(sendWaterReceiveOrDispatchEventListener!=null){
                        sendWaterReceiveOrDispatchEventListener.sendWaterDispatch(item);
                    }

                }
            });
        }

    }
}
