/*
 * Renders visitor-vehicle cards: each bound bean fills the plate, visitor name and phone, house
 * address, entry and exit times and stay duration. It maps the pass-way code to a text label. It
 * also uses the status code to pick the state label and the colors of the bottom move-off button.
 * Parking duration is highlighted only for cars that have left and stayed over time. Taps on the
 * bottom button are debounced and passed, with the card's bean, to a listener the host registers
 * through setCarVisitorCardMoveOffListener.
 */
package com.mimerel.propertysmart.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.listener.CarVisitorCardMoveOffListener;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MarqueTextView;
import com.flyco.roundview.RoundTextView;

import java.util.List;

/**
 * 访客车辆
 */

public class CarVisitorMainAdapter extends BaseQuickAdapter<CarVisitorMainBean,BaseViewHolder> {

    /**
     * Optional callback that stays null until set; it is read at click time, so a listener set
     * after rows are bound still receives their clicks.
     */
    private CarVisitorCardMoveOffListener carVisitorCardMoveOffListener;
    public CarVisitorMainAdapter(int layoutResId, List<CarVisitorMainBean> data) {
        super(layoutResId, data);
    }

    /**
     * 移出回调监听
     * @param carVisitorCardMoveOffListener
     */
    public void setCarVisitorCardMoveOffListener(CarVisitorCardMoveOffListener carVisitorCardMoveOffListener){
        // Replaces any earlier listener; passing null stops click forwarding, because the click
        // handler checks for null before calling it.
        this.carVisitorCardMoveOffListener=carVisitorCardMoveOffListener;
    }
    @Override
    protected void convert(BaseViewHolder helper, final CarVisitorMainBean item) {
        // Null beans skip binding entirely, including the click listener on the bottom button.
        if (item!=null){
            String carNumber=item.getCarNo();
            String carPersonName=item.getVisitorName();
            String carPersonNumber=item.getVisitorPhone();
            String carHouseAddress=item.getHouseAddress();
            String carPassWayType=item.getPassWay();
            // Defaults to empty, so a null or unknown pass-way code shows a blank pass-way field;
            // "0" maps to the above-ground area label and "1" to the underground garage label.
            String carPassWayTypeContent="";
            if(TextUtils.equals(carPassWayType,"0")){
                carPassWayTypeContent="地上园区";
            }
            else if(TextUtils.equals(carPassWayType,"1")){
                carPassWayTypeContent="地下车库";
            }
            final String carInTime=item.getInTime();
            final String carOutTime=item.getOutTime();
            final String carStayTime=item.getStayTime();
            // Only consulted when the status is 2; a value of 1 marks the stay as over time.
            final int isOverTime=item.getIsOverTime();
            final int carState=item.getStatus();
            final TextView carCardNumber=helper.getView(R.id.textviewcarcardnumber);
            final TextView carCardState=helper.getView(R.id.textviewstatecarcard);
            final TextView carCardPersonName=helper.getView(R.id.textviewcarcardpersonname);
            final TextView carCardPhone=helper.getView(R.id.textviewcarcardpersonphone);
            final MarqueTextView carCardHouseAddress=helper.getView(R.id.textviewcarcardpersonhousenumbere);
            final TextView carPassWayName=helper.getView(R.id.textviewcarcardpassageway);
            final TextView carInTimeText=helper.getView(R.id.textviewcarcardpassentertime);
            final TextView carOutTimeText=helper.getView(R.id.textviewcarcardpassoutertime);
            final TextView carParkDurationDes=helper.getView(R.id.textviewcarcardparkingdurationdes);
            final TextView carParkDurationText=helper.getView(R.id.textviewcarcardparkingduration);
            final RoundTextView carBottomStatus=helper.getView(R.id.buttonclickincarcardmoveoff);
            CommUtils.setText(carCardNumber,carNumber);
            CommUtils.setText(carCardPersonName,carPersonName);
            CommUtils.setText(carCardPhone,carPersonNumber);
            CommUtils.setText(carCardHouseAddress,carHouseAddress);
            CommUtils.setText(carPassWayName,carPassWayTypeContent);
            CommUtils.setText(carInTimeText,carInTime);
            CommUtils.setText(carOutTimeText,carOutTime);
            CommUtils.setText(carParkDurationText,carStayTime);
            // The int status is turned into a string before comparing, so "2" here matches status
            // 2 exactly as an int comparison would; 2 shows the departed label and grays the
            // button fill, pressed color and stroke.
            if(TextUtils.equals(String.valueOf(carState),"2")){
                carCardState.setText("已离场");
                carBottomStatus.getDelegate().setBackgroundColor(ColorUtils.getColor(R.color.textgray));
                carBottomStatus.getDelegate().setBackgroundPressColor(ColorUtils.getColor(R.color.textgray));
                carBottomStatus.getDelegate().setStrokeColor(ColorUtils.getColor(R.color.textgray));
                // Over-time departed stays get the duration label and value in the workerbuttonend
                // color and in bold. Every other path resets them to normal colors and style,
                // which matters because row views are reused.
                if(isOverTime==1){
                    carParkDurationDes.setTextColor(ColorUtils.getColor(R.color.workerbuttonend));
                    carParkDurationText.setTextColor(ColorUtils.getColor(R.color.workerbuttonend));
                    carParkDurationText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                else{
                    carParkDurationDes.setTextColor(ColorUtils.getColor(R.color.graycontent));
                    carParkDurationText.setTextColor(ColorUtils.getColor(R.color.homefourtext));
                    carParkDurationText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
            else if(TextUtils.equals(String.valueOf(carState),"1")){
                carCardState.setText("未离场");
                carBottomStatus.getDelegate().setBackgroundColor(ColorUtils.getColor(R.color.workerbuttonend));
                carBottomStatus.getDelegate().setBackgroundPressColor(ColorUtils.getColor(R.color.workerbuttonstart));
                carBottomStatus.getDelegate().setStrokeColor(ColorUtils.getColor(R.color.workerbuttonend));
                carParkDurationDes.setTextColor(ColorUtils.getColor(R.color.graycontent));
                carParkDurationText.setTextColor(ColorUtils.getColor(R.color.homefourtext));
                carParkDurationText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            else if(TextUtils.equals(String.valueOf(carState),"0")){
                carCardState.setText("未入场");
                carBottomStatus.getDelegate().setBackgroundColor(ColorUtils.getColor(R.color.textgray));
                carBottomStatus.getDelegate().setBackgroundPressColor(ColorUtils.getColor(R.color.textgray));
                carBottomStatus.getDelegate().setStrokeColor(ColorUtils.getColor(R.color.textgray));
                carParkDurationDes.setTextColor(ColorUtils.getColor(R.color.graycontent));
                carParkDurationText.setTextColor(ColorUtils.getColor(R.color.homefourtext));
                carParkDurationText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            else{
                carCardState.setText("未离场");
                carBottomStatus.getDelegate().setBackgroundColor(ColorUtils.getColor(R.color.workerbuttonend));
                carBottomStatus.getDelegate().setBackgroundPressColor(ColorUtils.getColor(R.color.workerbuttonstart));
                carBottomStatus.getDelegate().setStrokeColor(ColorUtils.getColor(R.color.workerbuttonend));
                carParkDurationDes.setTextColor(ColorUtils.getColor(R.color.graycontent));
                carParkDurationText.setTextColor(ColorUtils.getColor(R.color.homefourtext));
                carParkDurationText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if(carBottomStatus!=null){
                // The blankj debouncing listener drops taps that arrive within its interval, so
                // rapid repeated taps don't fire the move-off callback several times.
                carBottomStatus.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View v) {
                         // item is the final parameter captured at bind time, so the callback gets
                         // the bean of the card that was tapped, while the listener field is read
                         // fresh on each click.
                         if(carVisitorCardMoveOffListener!=null){
                              carVisitorCardMoveOffListener.moveOffClick(item);
                         }
                    }
                });
            }
        }
    }
}
