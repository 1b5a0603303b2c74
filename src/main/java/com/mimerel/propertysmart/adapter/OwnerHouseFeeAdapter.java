/*
 * Binds each house fee entry to a row showing the payment name, billing period, receivable, paid
 * and unpaid amounts and status, and connects the row's button to a callback supplied by the
 * caller. The caller registers a ButtonFeeCallToPersonListener through the setter, and each click
 * passes that listener the group code and house id of the row's own entry. Amounts are formatted
 * with comma grouping and prefixed by a currency symbol, which is read from the default MMKV store
 * on every bind.
 */
package com.mimerel.propertysmart.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.listener.ButtonFeeCallToPersonListener;
import com.mimerel.propertysmart.response.OwnerHouseFeeBean;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MarqueTextView;
import com.flyco.roundview.RoundTextView;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.util.List;

public class OwnerHouseFeeAdapter extends BaseQuickAdapter<OwnerHouseFeeBean, BaseViewHolder> {

    //回调事件监听
    private ButtonFeeCallToPersonListener buttonFeeCallToPersonListener;

    public OwnerHouseFeeAdapter(int layoutResId, @Nullable List<OwnerHouseFeeBean> data) {
        super(layoutResId, data);
    }

    /**
     * The field is read when the button is clicked, not when the row is bound, so the listener can
     * be set before or after the list is shown; with null set, later clicks do nothing.
     */
    public void setButtonFeeCallToPersonListener(ButtonFeeCallToPersonListener buttonFeeCallToPersonListener) {
        this.buttonFeeCallToPersonListener = buttonFeeCallToPersonListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OwnerHouseFeeBean item) {
        if (item != null) {
            String name = item.getPaymentName();
            String payTimeStart = item.getStartTime();
            String payTimeEnd = item.getEndTime();
            String houseId = item.getHouseId();
            String groupCode = item.getGroupCode();
            // Joins the start and end time with the character 至 into one period string, which a
            // single marquee view shows.
            String payTime = payTimeStart + "至" + payTimeEnd;
            BigDecimal payAmountText, paidAmountText, unpaidAmountText;
            BigDecimal payAmount = item.getPayAmount();
            // Each of the three amounts falls back to a formatted zero when the entry's value is
            // null, so a missing amount shows as the symbol plus zero rather than leaving the view
            // with old text.
            if (payAmount != null) {
                payAmountText = CommUtils.formatComma2BigDecimal(payAmount);
            } else {
                payAmountText = CommUtils.formatComma2BigDecimal(CommUtils.valueOf(0.0));
            }
            BigDecimal paidAmount = item.getPaidAmount();
            if (paidAmount != null) {
                paidAmountText = CommUtils.formatComma2BigDecimal(paidAmount);
            } else {
                paidAmountText = CommUtils.formatComma2BigDecimal(CommUtils.valueOf(0.0));
            }
            BigDecimal unpaidAmount = item.getUnpaidAmount();
            if (unpaidAmount != null) {
                unpaidAmountText = CommUtils.formatComma2BigDecimal(unpaidAmount);
            } else {
                unpaidAmountText = CommUtils.formatComma2BigDecimal(CommUtils.valueOf(0.0));
            }
            String state = item.getReceiptStatusInfo();
            MarqueTextView tvName = helper.getView(R.id.tvownerhousefeename);
            TextView tvState = helper.getView(R.id.tvpaymentstate);
            MarqueTextView tvPayTime = helper.getView(R.id.tvownerhousefeetime);
            TextView tvReceivale = helper.getView(R.id.tvownerhousefeeyingshou);
            TextView tvPayTrue = helper.getView(R.id.tvownerhousefeeshishou);
            TextView tvNoFee = helper.getView(R.id.tvownerhousefeeweijiaofei);
            RoundTextView buttonToFeeCallToPerson = helper.getView(R.id.buttontofeecalltoperson);
            CommUtils.setText(tvName, name);
            CommUtils.setText(tvState, state);
            CommUtils.setText(tvPayTime, payTime);
            // The symbol is looked up under the key p_currencysymbol on every bind, so a stored
            // change shows on rows as they are rebound.
            CommUtils.setText(tvReceivale, MMKV.defaultMMKV().decodeString("p_currencysymbol") + payAmountText);
            CommUtils.setText(tvPayTrue, MMKV.defaultMMKV().decodeString("p_currencysymbol") + paidAmountText);
            CommUtils.setText(tvNoFee, MMKV.defaultMMKV().decodeString("p_currencysymbol") + unpaidAmountText);
            if (buttonToFeeCallToPerson != null) {
                // A new listener is attached on every bind and replaces the one from the entry
                // this recycled view showed before; groupCode and houseId are captured from the
                // current entry.
                buttonToFeeCallToPerson.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (buttonFeeCallToPersonListener != null) {
                            buttonFeeCallToPersonListener.buttonFeeCallToPerson(groupCode, houseId);
                        }
                    }
                });
            }
        }
    }
}
