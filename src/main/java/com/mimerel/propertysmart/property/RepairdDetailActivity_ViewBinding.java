/*
 * Binds thirty views of a repair-detail activity by id into its fields and wires one button to the
 * activity's click handler; unbind then clears those fields and detaches the listener. The
 * constructor does every lookup in one pass and throws on the first id that is missing or has the
 * wrong type, so the activity's layout must already be set. The only state kept is the activity
 * and the clicked button's view, both released by unbind, which works only once.
 */
package com.mimerel.propertysmart.property;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.views.NoScrollGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RepairdDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written; unbind sets it to null so that a repeated unbind call can
   * be detected.
   */
  private RepairdDetailActivity target;

  /**
   * Button view that received the click listener, held only so unbind can remove the listener; the
   * activity gets no field for it.
   */
  private View view7f0800a3;

  public RepairdDetailActivity_ViewBinding(RepairdDetailActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be inside the
    // activity's window content by this point.
    this(target, target.getWindow().getDecorView());
  }

  public RepairdDetailActivity_ViewBinding(final RepairdDetailActivity target, View source) {
    this.target = target;

    // The description string goes into the error message, so a failure names the activity field
    // whose view is missing or mistyped. The class argument is checked against the found view, so
    // changing a view's type in the layout means changing the field type and this argument
    // together.
    target.refreshLayoutInRepairdetail = Utils.findRequiredViewAsType(source, R.id.refreshLayoutinrepairdetail, "field 'refreshLayoutInRepairdetail'", SmartRefreshLayout.class);
    target.layoutRepairFeesMiddle = Utils.findRequiredViewAsType(source, R.id.layoutrepairfeesmiddleout, "field 'layoutRepairFeesMiddle'", LinearLayout.class);
    target.textviewLineWeiXiuHuiinfoRepair = Utils.findRequiredViewAsType(source, R.id.textviewlineweixiuhuiinforepair, "field 'textviewLineWeiXiuHuiinfoRepair'", TextView.class);
    target.layoutContentEvaComplateRepair = Utils.findRequiredViewAsType(source, R.id.layoutcontentevacomplaterepair, "field 'layoutContentEvaComplateRepair'", LinearLayout.class);
    target.layoutContentEvaTextCompleteRepair = Utils.findRequiredViewAsType(source, R.id.layoutcontentevatextcompleterepair, "field 'layoutContentEvaTextCompleteRepair'", RelativeLayout.class);
    target.textviewEvaCompleteRepair = Utils.findRequiredViewAsType(source, R.id.textviewevacompleterepair, "field 'textviewEvaCompleteRepair'", TextView.class);
    target.recyclerViewInDetailBottom = Utils.findRequiredViewAsType(source, R.id.recyclerviewindetailbottom, "field 'recyclerViewInDetailBottom'", RecyclerView.class);
    target.textviewLineFeedBackTop = Utils.findRequiredViewAsType(source, R.id.textviewlinefeedbacktop, "field 'textviewLineFeedBackTop'", TextView.class);
    target.layoutContentFeedBackComplateRepair = Utils.findRequiredViewAsType(source, R.id.layoutcontentfeedbackcomplaterepair, "field 'layoutContentFeedBackComplateRepair'", LinearLayout.class);
    target.layoutContentFeedBackTextCompleteRepair = Utils.findRequiredViewAsType(source, R.id.layoutcontentfeedbacktextcompleterepair, "field 'layoutContentFeedBackTextCompleteRepair'", RelativeLayout.class);
    target.textviewFeedBackCompleteRepair = Utils.findRequiredViewAsType(source, R.id.textviewfeedbackcompleterepair, "field 'textviewFeedBackCompleteRepair'", TextView.class);
    target.recyclerViewFeedBackRattingBarrepair = Utils.findRequiredViewAsType(source, R.id.recyclerviewfeedbackrattingbarrepair, "field 'recyclerViewFeedBackRattingBarrepair'", RecyclerView.class);
    target.imageviewCategoryDetail = Utils.findRequiredViewAsType(source, R.id.imageviewcategorydetail, "field 'imageviewCategoryDetail'", ImageView.class);
    target.textCategoryDetail = Utils.findRequiredViewAsType(source, R.id.textcategorydetail, "field 'textCategoryDetail'", TextView.class);
    target.textcontentCategoryDetail = Utils.findRequiredViewAsType(source, R.id.textcontentcategorydetail, "field 'textcontentCategoryDetail'", TextView.class);
    target.textPriceTotalCurDetail = Utils.findRequiredViewAsType(source, R.id.textpricetotalcurdetail, "field 'textPriceTotalCurDetail'", TextView.class);
    target.textviewUseParts = Utils.findRequiredViewAsType(source, R.id.textviewuseparts, "field 'textviewUseParts'", TextView.class);
    target.textPriceUserShoulder = Utils.findRequiredViewAsType(source, R.id.textpriceusershoulder, "field 'textPriceUserShoulder'", TextView.class);
    target.layoutWeiXiuContent = Utils.findRequiredViewAsType(source, R.id.layoutweixiucontent, "field 'layoutWeiXiuContent'", LinearLayout.class);
    target.gridViewPicsWx = Utils.findRequiredViewAsType(source, R.id.gridviewpicswx, "field 'gridViewPicsWx'", ImageView.class);
    target.textviewroomcode = Utils.findRequiredViewAsType(source, R.id.textviewroomcode, "field 'textviewroomcode'", TextView.class);
    target.textviewroomtime = Utils.findRequiredViewAsType(source, R.id.textviewroomtime, "field 'textviewroomtime'", TextView.class);
    target.textviewroomphone = Utils.findRequiredViewAsType(source, R.id.textviewroomphone, "field 'textviewroomphone'", TextView.class);
    target.textviewroomname = Utils.findRequiredViewAsType(source, R.id.textviewroomname, "field 'textviewroomname'", TextView.class);
    target.textviewstatebaoxiuren = Utils.findRequiredViewAsType(source, R.id.textviewstatebaoxiuren, "field 'textviewstatebaoxiuren'", TextView.class);
    target.textviewCategoryName = Utils.findRequiredViewAsType(source, R.id.textviewcategory, "field 'textviewCategoryName'", TextView.class);
    target.textviewcontenttext = Utils.findRequiredViewAsType(source, R.id.textviewcontenttext, "field 'textviewcontenttext'", TextView.class);
    target.layoutBaoXiuPics = Utils.findRequiredViewAsType(source, R.id.layoutbaoxiupics, "field 'layoutBaoXiuPics'", RelativeLayout.class);
    // The picture grid is bound as NoScrollGridView, so the layout element must be that class or a
    // subclass, or this lookup throws.
    target.gridviewpics = Utils.findRequiredViewAsType(source, R.id.gridviewpics, "field 'gridviewpics'", NoScrollGridView.class);
    target.layoutButtoninRepair = Utils.findRequiredViewAsType(source, R.id.layoutbuttoninrepair, "field 'layoutButtoninRepair'", LinearLayout.class);
    View view;
    // The cancel button is looked up without a cast or field assignment because the activity only
    // needs its clicks. It must still exist, or this throws.
    view = Utils.findRequiredView(source, R.id.buttontoacancel, "method 'ClickInRepairDetail'");
    view7f0800a3 = view;
    // The debouncing listener drops clicks that follow an accepted one too closely, so a quick
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through so the handler can tell by its id which control
        // fired.
        target.ClickInRepairDetail(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RepairdDetailActivity target = this.target;
    // Reading and nulling target before clearing fields makes unbind single-use: a repeated call
    // throws here instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from referencing views of a destroyed layout.
    target.refreshLayoutInRepairdetail = null;
    target.layoutRepairFeesMiddle = null;
    target.textviewLineWeiXiuHuiinfoRepair = null;
    target.layoutContentEvaComplateRepair = null;
    target.layoutContentEvaTextCompleteRepair = null;
    target.textviewEvaCompleteRepair = null;
    target.recyclerViewInDetailBottom = null;
    target.textviewLineFeedBackTop = null;
    target.layoutContentFeedBackComplateRepair = null;
    target.layoutContentFeedBackTextCompleteRepair = null;
    target.textviewFeedBackCompleteRepair = null;
    target.recyclerViewFeedBackRattingBarrepair = null;
    target.imageviewCategoryDetail = null;
    target.textCategoryDetail = null;
    target.textcontentCategoryDetail = null;
    target.textPriceTotalCurDetail = null;
    target.textviewUseParts = null;
    target.textPriceUserShoulder = null;
    target.layoutWeiXiuContent = null;
    target.gridViewPicsWx = null;
    target.textviewroomcode = null;
    target.textviewroomtime = null;
    target.textviewroomphone = null;
    target.textviewroomname = null;
    target.textviewstatebaoxiuren = null;
    target.textviewCategoryName = null;
    target.textviewcontenttext = null;
    target.layoutBaoXiuPics = null;
    target.gridviewpics = null;
    target.layoutButtoninRepair = null;

    // Removing the listener breaks the chain from the button view to the anonymous listener, which
    // captures the activity, so the view no longer keeps the activity reachable. The field is
    // always set here, because the constructor either assigned it or threw.
    view7f0800a3.setOnClickListener(null);
    view7f0800a3 = null;
  }
}
