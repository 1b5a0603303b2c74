/*
 * Fills one row of the water-delivery order history list from an order bean. It reads the order
 * number, status text, creation time, product and type names, delivery method, address, contact,
 * expected visit period, quantity and note. It then looks up the matching views in the row and
 * hands each value to CommUtils.setText. The note has its own branch, so an empty one shows a
 * placeholder in a lighter color. Unlike the active order list adapter, this row wires no receive
 * or dispatch buttons.
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.SendWaterOrderListBean;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MarqueTextView;

import java.util.List;

/*送水历史工单显示*/

public class SendWaterHistoryRecordAdapter extends BaseQuickAdapter<SendWaterOrderListBean,BaseViewHolder> {
    public SendWaterHistoryRecordAdapter(int layoutResId, List<SendWaterOrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SendWaterOrderListBean item) {

        // A null bean skips all binding, so the recycled row keeps showing its previous contents.
        if(item!=null){


            String consumeNo = item.getConsumeNo();//消耗品订单号
            item.getConsumeStatus();//消耗品订单状态
            String consumedStatusView = item.getConsumedStatusView();//消耗品订单状态
            String createTime = item.getCreateTime();
            String consumeName = item.getConsumeName();//消耗品名称
            String consumetypeName = item.getConsumetypeName();//消耗品类型名称
            String sendTypeView = item.getSendTypeView();//送货方式名称
            String completeAddress = item.getCompleteAddress();
            // Consignee and phone are joined with two spaces between them; Java string
            // concatenation writes a null part as the text null.
            String contactPerson =  item.getConsignee()+"  "+item.getPhone();//联系人和联系方式
            String expectedPeriodView = item.getExpectedPeriodView();//期望上门时间名称
            String orderedNum = item.getOrderedNum();//下单数量
            String comment = item.getComment();//附言
            //组件
            MarqueTextView textView_ordernumber = ((MarqueTextView)helper.getView(R.id.textviewordernumberinsendwaterhistory));//订单号
            TextView textView_sendwaterstatus = ((TextView)helper.getView(R.id.textviewsendwaterstatushistory));//订单状态
            TextView textView_sendwatercreatetime = ((TextView)helper.getView(R.id.textviewsendwatercreatetimehistory));//送水下单时间
            MarqueTextView textView_sendwaterproductname = ((MarqueTextView)helper.getView(R.id.textviewsendwaterproductnamehhistory));//送水产品名称显示换水或者灌装水
            TextView textView_sendwaterservicetype = ((TextView)helper.getView(R.id.textviewsendwaterservicetypehistory));//送水业务类型显示普通业务或者特色业务
            TextView textView_sendwaterdeliverymetho = ((TextView)helper.getView(R.id.textviewsendwaterdeliverymethodhistory));//送货方式显示   上门更换或者送货上门
            TextView textView_sendwatercontactperson = ((TextView)helper.getView(R.id.textviewhistorycontactperson));//联系人和联系电话
            TextView textView_sendwateraddress = ((TextView)helper.getView(R.id.textviewsendwateraddresshistory));//地址
            TextView textView_sendwaterservicehome = ((TextView)helper.getView(R.id.textviewsendwaterservicehomehistory));//服务上门
            TextView textView_sendwatercount = ((TextView)helper.getView(R.id.textviewsendwatercounthistory));//数量
            TextView textView_sendwaterremark = ((TextView)helper.getView(R.id.textviewsendwaterremarkhistory));//备注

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


            // TextUtils.isEmpty treats both null and "" as empty, so either one shows the
            // placeholder in gray14, while a real note uses graycontent. Both branches set the
            // color because a recycled row may still carry the other branch's color.
            if(TextUtils.isEmpty(comment)){

                textView_sendwaterremark.setText("无");

                textView_sendwaterremark.setTextColor(ColorUtils.getColor(R.color.gray14));
            }else{

                textView_sendwaterremark.setText(comment);

                textView_sendwaterremark.setTextColor(ColorUtils.getColor(R.color.graycontent));

            }



        }

    }
}
