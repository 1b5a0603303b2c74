/*
 * Binds the detail screen's views to fields of the target activity and routes five buttons to its
 * single click handler, ClickInEquipment. The constructor looks up each required view by id and
 * stores it on the target. For buttons, it also keeps the view locally and attaches a debouncing
 * click listener. unbind reverses this by clearing the target's fields and detaching every
 * listener, and it may run only once.
 */
package com.mimerel.propertysmart.ui.equipment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipmentWorkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as already
   * cleared.
   */
  private EquipmentWorkDetailActivity target;

  /**
   * Each view field keeps one button so that unbind can remove its listener after the target's own
   * reference has been cleared.
   */
  private View view7f0800c4;

  private View view7f0800c3;

  private View view7f0800c5;

  private View view7f0800c7;

  private View view7f0800c8;

  public EquipmentWorkDetailActivity_ViewBinding(EquipmentWorkDetailActivity target) {
    // Without an explicit root, views are searched from the activity's window decor view, so this
    // form needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentWorkDetailActivity_ViewBinding(final EquipmentWorkDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view is not of the given class.
    // The description string names the field in that error message.
    target.refreshLayoutEquipMentDetail = Utils.findRequiredViewAsType(source, R.id.refreshlayoutequipmentdetail, "field 'refreshLayoutEquipMentDetail'", SmartRefreshLayout.class);
    target.recyclerViewEquipMentDetail = Utils.findRequiredViewAsType(source, R.id.recyclerviewequipmentdetail, "field 'recyclerViewEquipMentDetail'", RecyclerView.class);
    target.layContentEquipWorkpools = Utils.findRequiredViewAsType(source, R.id.laycontentequipworkpools, "field 'layContentEquipWorkpools'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.buttongoequipmentqiang, "field 'buttonGoEquipmentQiang' and method 'ClickInEquipment'");
    target.buttonGoEquipmentQiang = Utils.castView(view, R.id.buttongoequipmentqiang, "field 'buttonGoEquipmentQiang'", RoundTextView.class);
    view7f0800c4 = view;
    // All five buttons share ClickInEquipment, which must tell them apart by the view it receives.
    // The debouncing listener drops further clicks that arrive before the main thread re-enables
    // clicking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInEquipment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttongoequipmentpai, "field 'buttonGoEquipmentPai' and method 'ClickInEquipment'");
    target.buttonGoEquipmentPai = Utils.castView(view, R.id.buttongoequipmentpai, "field 'buttonGoEquipmentPai'", RoundTextView.class);
    view7f0800c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInEquipment(p0);
      }
    });
    target.layContentEquipWorkTask = Utils.findRequiredViewAsType(source, R.id.laycontentequipworktask, "field 'layContentEquipWorkTask'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttongoequipmentsaoyisao, "field 'buttonGoEquipmentSaoYiSao' and method 'ClickInEquipment'");
    target.buttonGoEquipmentSaoYiSao = Utils.castView(view, R.id.buttongoequipmentsaoyisao, "field 'buttonGoEquipmentSaoYiSao'", RoundTextView.class);
    view7f0800c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInEquipment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttongoequipmentzengyuan, "field 'buttonGoEquipmentZengyuan' and method 'ClickInEquipment'");
    target.buttonGoEquipmentZengyuan = Utils.castView(view, R.id.buttongoequipmentzengyuan, "field 'buttonGoEquipmentZengyuan'", RoundTextView.class);
    view7f0800c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInEquipment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttongoequipmentzhuan, "field 'buttonGoEquipmentZhuan' and method 'ClickInEquipment'");
    target.buttonGoEquipmentZhuan = Utils.castView(view, R.id.buttongoequipmentzhuan, "field 'buttonGoEquipmentZhuan'", RoundTextView.class);
    view7f0800c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInEquipment(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EquipmentWorkDetailActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means the check above also fires if a later step here fails and
    // unbind is called again.
    this.target = null;

    target.refreshLayoutEquipMentDetail = null;
    target.recyclerViewEquipMentDetail = null;
    target.layContentEquipWorkpools = null;
    target.buttonGoEquipmentQiang = null;
    target.buttonGoEquipmentPai = null;
    target.layContentEquipWorkTask = null;
    target.buttonGoEquipmentSaoYiSao = null;
    target.buttonGoEquipmentZengyuan = null;
    target.buttonGoEquipmentZhuan = null;

    // Listeners are detached so the views no longer hold the anonymous listeners, each of which
    // references the target activity.
    view7f0800c4.setOnClickListener(null);
    view7f0800c4 = null;
    view7f0800c3.setOnClickListener(null);
    view7f0800c3 = null;
    view7f0800c5.setOnClickListener(null);
    view7f0800c5 = null;
    view7f0800c7.setOnClickListener(null);
    view7f0800c7 = null;
    view7f0800c8.setOnClickListener(null);
    view7f0800c8 = null;
  }
}
