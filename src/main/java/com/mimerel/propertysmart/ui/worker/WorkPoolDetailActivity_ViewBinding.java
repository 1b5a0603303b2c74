/*
 * Connects a worker-side detail screen's Java fields to the views in its inflated layout and later
 * disconnects them. Construction looks up each view once through Butter Knife's
 * Utils.findRequiredViewAsType, checks its type, and writes it straight into the activity's
 * fields. The activity then uses those fields directly. unbind() reverses the work by nulling the
 * same fields, and the binding holds the activity only in its target field between the two calls.
 * The activity's layout has to be in place before construction starts, and unbind() may be called
 * only once.
 */
package com.mimerel.propertysmart.ui.worker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.views.NoScrollGridView;
import com.flyco.roundview.RoundTextView;

/**
 * Implements Butter Knife's Unbinder so the owning activity can keep this object as a plain
 * Unbinder and release every bound view through one unbind() call. It offers no other behaviour.
 */
public class WorkPoolDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled in. It is non-null from construction until the
   * first unbind(), which sets it to null; that null is how a repeated unbind() is detected.
   */
  private WorkPoolDetailActivity target;

  /**
   * Convenience entry point for an activity that binds its own window. Because it searches the
   * whole window, it only works after the activity has called setContentView. Otherwise the
   * required lookups below find nothing and throw.
   */
  public WorkPoolDetailActivity_ViewBinding(WorkPoolDetailActivity target) {
    // The decor view is the root of the activity's window, so searching from it reaches every view
    // in the content layout. Here getWindow() and getDecorView() are called on the activity
    // itself.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all of the binding. source can be any view whose subtree holds every id listed below.
   * Each lookup is required, so a missing id or a view of another class throws at construction.
   * The error names the field in the description string, and the activity is then left only partly
   * bound.
   */
  public WorkPoolDetailActivity_ViewBinding(WorkPoolDetailActivity target, View source) {
    // The target is stored before any lookup, so unbind() can later reach the activity. If a
    // lookup throws, the constructor never returns and no caller receives this object.
    this.target = target;

    // Each statement finds the view with the given R.id under source, casts it to the requested
    // class and assigns it. For example, if imageviewcategorydetailwork were missing from the
    // layout, construction would stop here with an error naming imageviewVategoryDetailwork.
    target.imageviewVategoryDetailwork = Utils.findRequiredViewAsType(source, R.id.imageviewcategorydetailwork, "field 'imageviewVategoryDetailwork'", ImageView.class);
    target.textCategoryDetailwork = Utils.findRequiredViewAsType(source, R.id.textcategorydetailwork, "field 'textCategoryDetailwork'", TextView.class);
    target.textviewStatework = Utils.findRequiredViewAsType(source, R.id.textviewstatebaoxiurenwork, "field 'textviewStatework'", TextView.class);
    target.textViewXiaoQuNameWork = Utils.findRequiredViewAsType(source, R.id.textviewxiaoqunamework, "field 'textViewXiaoQuNameWork'", TextView.class);
    target.textViewBuildNameWork = Utils.findRequiredViewAsType(source, R.id.textviewbuildnamework, "field 'textViewBuildNameWork'", TextView.class);
    target.textviewRoomCodework = Utils.findRequiredViewAsType(source, R.id.textviewroomcodework, "field 'textviewRoomCodework'", TextView.class);
    target.textviewRoomTimework = Utils.findRequiredViewAsType(source, R.id.textviewroomtimework, "field 'textviewRoomTimework'", TextView.class);
    // Container layouts such as this RelativeLayout are bound as fields next to the text views
    // inside them. That lets the activity show or hide a whole group through one reference.
    target.layoutContentPhoneRight = Utils.findRequiredViewAsType(source, R.id.layoutcontentphoneright, "field 'layoutContentPhoneRight'", RelativeLayout.class);
    target.textviewRoomPhonework = Utils.findRequiredViewAsType(source, R.id.textviewroomphonework, "field 'textviewRoomPhonework'", TextView.class);
    target.textviewRooManwork = Utils.findRequiredViewAsType(source, R.id.textviewroomnamework, "field 'textviewRooManwork'", TextView.class);
    target.textviewCategorywork = Utils.findRequiredViewAsType(source, R.id.textviewcategorywork, "field 'textviewCategorywork'", TextView.class);
    target.textViewCompletionTimeLimitWork = Utils.findRequiredViewAsType(source, R.id.textviewcompletiontimelimitwork, "field 'textViewCompletionTimeLimitWork'", TextView.class);
    target.textviewSpaceTextWork = Utils.findRequiredViewAsType(source, R.id.textviewspacetextwork, "field 'textviewSpaceTextWork'", TextView.class);
    target.textviewContentTextwork = Utils.findRequiredViewAsType(source, R.id.textviewcontenttextwork, "field 'textviewContentTextwork'", TextView.class);
    target.textViewHomeTimeWorkerPoolInDetail = Utils.findRequiredViewAsType(source, R.id.textviewhometimeworkerpoolindetail, "field 'textViewHomeTimeWorkerPoolInDetail'", TextView.class);
    target.textViewCanReceiveOrder = Utils.findRequiredViewAsType(source, R.id.textviewcanreceiveorder, "field 'textViewCanReceiveOrder'", TextView.class);
    // Each id string must stay in step with the XML layout. Renaming an id in the layout without
    // changing it here leaves this lookup failing at construction.
    target.layouContShowDownReasonContent = Utils.findRequiredViewAsType(source, R.id.layoucontshowdownreasoncontent, "field 'layouContShowDownReasonContent'", RelativeLayout.class);
    target.textViewShutDownOrHangUporderDES = Utils.findRequiredViewAsType(source, R.id.textviewshutdownorhanguporderdes, "field 'textViewShutDownOrHangUporderDES'", TextView.class);
    target.textViewShutDownOrHangUporder = Utils.findRequiredViewAsType(source, R.id.textviewshutdownorhanguporder, "field 'textViewShutDownOrHangUporder'", TextView.class);
    target.linearLayoutRepairComBack = Utils.findRequiredViewAsType(source, R.id.linearlayoutrepaircomback, "field 'linearLayoutRepairComBack'", LinearLayout.class);
    // RecyclerView fields are only located here. Adapters and layout managers are not attached in
    // this class, so the activity has to set them up after binding.
    target.recyclerViewInRepairDetailComeBack = Utils.findRequiredViewAsType(source, R.id.recyclerviewinrepairdetailcomeback, "field 'recyclerViewInRepairDetailComeBack'", RecyclerView.class);
    target.layoutBaoXiuPicsworkReal = Utils.findRequiredViewAsType(source, R.id.layoutbaoxiupicsworkreal, "field 'layoutBaoXiuPicsworkReal'", RelativeLayout.class);
    // NoScrollGridView is a project view type, and the lookup checks the found view against that
    // exact class. An ordinary GridView in the layout under this id would fail the type check.
    target.gridviewPicsworkReal = Utils.findRequiredViewAsType(source, R.id.gridviewpicsworkreal, "field 'gridviewPicsworkReal'", NoScrollGridView.class);
    target.textviewWeixiuManName = Utils.findRequiredViewAsType(source, R.id.textviewweixiumanname, "field 'textviewWeixiuManName'", TextView.class);
    target.layoutIsZhiBaoQAIndetail = Utils.findRequiredViewAsType(source, R.id.layoutiszhibaoqaindetail, "field 'layoutIsZhiBaoQAIndetail'", RelativeLayout.class);
    // The radio group and its two buttons are bound separately. The activity can therefore read or
    // set either button without walking the group's children.
    target.radioGroupIsZhiBaoQAInDetail = Utils.findRequiredViewAsType(source, R.id.radiogroupiszhibaoqaindetail, "field 'radioGroupIsZhiBaoQAInDetail'", RadioGroup.class);
    target.radiaoButtonYesChooseZhiBaoInDetail = Utils.findRequiredViewAsType(source, R.id.radiaobuttonyeschoosezhibaoindetail, "field 'radiaoButtonYesChooseZhiBaoInDetail'", RadioButton.class);
    target.radiaoButtonNoChooseZhiBaoInDetail = Utils.findRequiredViewAsType(source, R.id.radiaobuttonnochoosezhibaoindetail, "field 'radiaoButtonNoChooseZhiBaoInDetail'", RadioButton.class);
    target.layoutPicsWorkStartUploadPickerView = Utils.findRequiredViewAsType(source, R.id.layoutpicsworkstartuploadpickerview, "field 'layoutPicsWorkStartUploadPickerView'", RelativeLayout.class);
    // ImageShowPickerView comes from the project's imagespick package. This binding only stores
    // the reference and does not configure the picker.
    target.it_picker_viewWorkStartUpload = Utils.findRequiredViewAsType(source, R.id.it_picker_viewworkstartupload, "field 'it_picker_viewWorkStartUpload'", ImageShowPickerView.class);
    target.layoutContentWorkStartOrEndInfo = Utils.findRequiredViewAsType(source, R.id.layoutcontentworkstartorendinfo, "field 'layoutContentWorkStartOrEndInfo'", LinearLayout.class);
    target.layoutContentManName = Utils.findRequiredViewAsType(source, R.id.layoutcontentmanname, "field 'layoutContentManName'", RelativeLayout.class);
    target.layoutPicsWorkStartGridViewShow = Utils.findRequiredViewAsType(source, R.id.layoutpicsworkstartgridviewshow, "field 'layoutPicsWorkStartGridViewShow'", RelativeLayout.class);
    target.gridviewPicsworkStart = Utils.findRequiredViewAsType(source, R.id.gridviewpicsworkstart, "field 'gridviewPicsworkStart'", NoScrollGridView.class);
    target.textViewHelpBetweenGridPics = Utils.findRequiredViewAsType(source, R.id.textviewhelpbetweengridpics, "field 'textViewHelpBetweenGridPics'", TextView.class);
    target.layoutPicsWorkEndGridViewShow = Utils.findRequiredViewAsType(source, R.id.layoutpicsworkendgridviewshow, "field 'layoutPicsWorkEndGridViewShow'", RelativeLayout.class);
    target.gridviewPicsworkEnd = Utils.findRequiredViewAsType(source, R.id.gridviewpicsworkend, "field 'gridviewPicsworkEnd'", NoScrollGridView.class);
    target.layoutContentWeixiuResult = Utils.findRequiredViewAsType(source, R.id.layoutcontentweixiuresult, "field 'layoutContentWeixiuResult'", LinearLayout.class);
    target.textviewResultContent = Utils.findRequiredViewAsType(source, R.id.textviewresultcontent, "field 'textviewResultContent'", TextView.class);
    target.textviewResultCompletionTime = Utils.findRequiredViewAsType(source, R.id.textviewresultcompletiontime, "field 'textviewResultCompletionTime'", TextView.class);
    target.textviewCompletionDes = Utils.findRequiredViewAsType(source, R.id.textviewcompletiondes, "field 'textviewCompletionDes'", TextView.class);
    target.textViewOrderTimeWork = Utils.findRequiredViewAsType(source, R.id.textviewordertimework, "field 'textViewOrderTimeWork'", TextView.class);
    target.textViewStartingTimeWork = Utils.findRequiredViewAsType(source, R.id.textviewstartingtimework, "field 'textViewStartingTimeWork'", TextView.class);
    target.textViewEndTimeWork = Utils.findRequiredViewAsType(source, R.id.textviewendtimework, "field 'textViewEndTimeWork'", TextView.class);
    target.layoutWeixiuQianziwork = Utils.findRequiredViewAsType(source, R.id.layoutweixiuqianziwork, "field 'layoutWeixiuQianziwork'", LinearLayout.class);
    target.imageviewQianziwork = Utils.findRequiredViewAsType(source, R.id.imageviewqianziwork, "field 'imageviewQianziwork'", ImageView.class);
    target.layoutRepairFeesMiddleOut = Utils.findRequiredViewAsType(source, R.id.layoutrepairfeesmiddleout, "field 'layoutRepairFeesMiddleOut'", LinearLayout.class);
    target.textPriceTotalCurDetail = Utils.findRequiredViewAsType(source, R.id.textpricetotalcurdetail, "field 'textPriceTotalCurDetail'", TextView.class);
    target.textviewUseParts = Utils.findRequiredViewAsType(source, R.id.textviewuseparts, "field 'textviewUseParts'", TextView.class);
    target.textPriceUserShoulder = Utils.findRequiredViewAsType(source, R.id.textpriceusershoulder, "field 'textPriceUserShoulder'", TextView.class);
    target.layoutContentEvaComplateWork = Utils.findRequiredViewAsType(source, R.id.layoutcontentevacomplatework, "field 'layoutContentEvaComplateWork'", LinearLayout.class);
    target.layoutContentEvaTextComplete = Utils.findRequiredViewAsType(source, R.id.layoutcontentevatextcomplete, "field 'layoutContentEvaTextComplete'", RelativeLayout.class);
    target.textviewEvaCompleteWork = Utils.findRequiredViewAsType(source, R.id.textviewevacompletework, "field 'textviewEvaCompleteWork'", TextView.class);
    target.recyclerSatisfactionPingJia = Utils.findRequiredViewAsType(source, R.id.recyclersatisfactionpingjia, "field 'recyclerSatisfactionPingJia'", RecyclerView.class);
    target.layoutContentFeedBackComplateWork = Utils.findRequiredViewAsType(source, R.id.layoutcontentfeedbackcomplatework, "field 'layoutContentFeedBackComplateWork'", LinearLayout.class);
    target.layoutContentFeedBackTextComplete = Utils.findRequiredViewAsType(source, R.id.layoutcontentfeedbacktextcomplete, "field 'layoutContentFeedBackTextComplete'", RelativeLayout.class);
    target.textviewFeedBackCompleteWork = Utils.findRequiredViewAsType(source, R.id.textviewfeedbackcompletework, "field 'textviewFeedBackCompleteWork'", TextView.class);
    target.recyclerSatisfactionHuiFang = Utils.findRequiredViewAsType(source, R.id.recyclersatisfactionhuifang, "field 'recyclerSatisfactionHuiFang'", RecyclerView.class);
    target.layoutContentWorkButtons = Utils.findRequiredViewAsType(source, R.id.layoutcontentworkbuttons, "field 'layoutContentWorkButtons'", LinearLayout.class);
    target.layoutContentWorkDaiJieDanDetail = Utils.findRequiredViewAsType(source, R.id.layoutcontentworkdaijiedandetail, "field 'layoutContentWorkDaiJieDanDetail'", RelativeLayout.class);
    // Buttons of the RoundTextView type are only located here. This class attaches no click
    // listeners, so any button behaviour has to be wired elsewhere.
    target.buttonDetailWorkJie = Utils.findRequiredViewAsType(source, R.id.buttondetailworkjie, "field 'buttonDetailWorkJie'", RoundTextView.class);
    target.buttonDetailWorkPai = Utils.findRequiredViewAsType(source, R.id.buttondetailworkpai, "field 'buttonDetailWorkPai'", RoundTextView.class);
    target.layoutContentWorkNotStart = Utils.findRequiredViewAsType(source, R.id.layoutcontentworknotstart, "field 'layoutContentWorkNotStart'", RelativeLayout.class);
    target.buttondetailHangUpSomething = Utils.findRequiredViewAsType(source, R.id.buttondetailhangupsomething, "field 'buttondetailHangUpSomething'", RoundTextView.class);
    target.buttonDetailShutDownSomething = Utils.findRequiredViewAsType(source, R.id.buttondetailshutdownsomething, "field 'buttonDetailShutDownSomething'", RoundTextView.class);
    target.buttonDetailWorkStartUpload = Utils.findRequiredViewAsType(source, R.id.buttondetailworkstartupload, "field 'buttonDetailWorkStartUpload'", RoundTextView.class);
    target.layoutContentWorkJinXing = Utils.findRequiredViewAsType(source, R.id.layoutcontentworkjinxing, "field 'layoutContentWorkJinXing'", RelativeLayout.class);
    target.buttonDetailWorkComplete = Utils.findRequiredViewAsType(source, R.id.buttondetailworkcomplete, "field 'buttonDetailWorkComplete'", RoundTextView.class);
    target.layoutButtonInRepairCancel = Utils.findRequiredViewAsType(source, R.id.layoutbuttoninrepaircancel, "field 'layoutButtonInRepairCancel'", LinearLayout.class);
    target.buttonToACancel = Utils.findRequiredViewAsType(source, R.id.buttontoacancel, "field 'buttonToACancel'", RoundTextView.class);
    target.buttonDetailWorkForcedClose = Utils.findRequiredViewAsType(source, R.id.buttondetailworkforcedclose, "field 'buttonDetailWorkForcedClose'", RoundTextView.class);
    // This is the last of the 72 lookups. Every field assigned from here upward is cleared again
    // in unbind(), in the same order.
    target.buttonDetailWorkOneClickRepair = Utils.findRequiredViewAsType(source, R.id.buttondetailworkoneclickrepair, "field 'buttonDetailWorkOneClickRepair'", RoundTextView.class);
  }

  /**
   * Releases every view reference the constructor placed in the activity, so the activity no
   * longer points at its old view tree. It does not remove or change the views themselves.
   */
  @Override
  public void unbind() {
    // The field is copied to a local before it is cleared. The remaining statements still need the
    // activity after this.target has been set to null.
    WorkPoolDetailActivity target = this.target;
    // A null target means unbind() has already run, so a second call throws IllegalStateException
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes the binding forget the activity even though the fields below
    // are still being reset. Any later unbind() call then reaches the check above and throws.
    this.target = null;

    // From here on, each field the constructor assigned is set back to null, in the same order.
    // Code in the activity that reads these fields after unbind() will therefore see null
    // references.
    target.imageviewVategoryDetailwork = null;
    target.textCategoryDetailwork = null;
    target.textviewStatework = null;
    target.textViewXiaoQuNameWork = null;
    target.textViewBuildNameWork = null;
    target.textviewRoomCodework = null;
    target.textviewRoomTimework = null;
    target.layoutContentPhoneRight = null;
    target.textviewRoomPhonework = null;
    target.textviewRooManwork = null;
    target.textviewCategorywork = null;
    target.textViewCompletionTimeLimitWork = null;
    target.textviewSpaceTextWork = null;
    target.textviewContentTextwork = null;
    target.textViewHomeTimeWorkerPoolInDetail = null;
    target.textViewCanReceiveOrder = null;
    target.layouContShowDownReasonContent = null;
    target.textViewShutDownOrHangUporderDES = null;
    target.textViewShutDownOrHangUporder = null;
    target.linearLayoutRepairComBack = null;
    target.recyclerViewInRepairDetailComeBack = null;
    target.layoutBaoXiuPicsworkReal = null;
    target.gridviewPicsworkReal = null;
    target.textviewWeixiuManName = null;
    target.layoutIsZhiBaoQAIndetail = null;
    target.radioGroupIsZhiBaoQAInDetail = null;
    target.radiaoButtonYesChooseZhiBaoInDetail = null;
    target.radiaoButtonNoChooseZhiBaoInDetail = null;
    target.layoutPicsWorkStartUploadPickerView = null;
    target.it_picker_viewWorkStartUpload = null;
    target.layoutContentWorkStartOrEndInfo = null;
    target.layoutContentManName = null;
    target.layoutPicsWorkStartGridViewShow = null;
    target.gridviewPicsworkStart = null;
    target.textViewHelpBetweenGridPics = null;
    target.layoutPicsWorkEndGridViewShow = null;
    target.gridviewPicsworkEnd = null;
    target.layoutContentWeixiuResult = null;
    target.textviewResultContent = null;
    target.textviewResultCompletionTime = null;
    target.textviewCompletionDes = null;
    target.textViewOrderTimeWork = null;
    target.textViewStartingTimeWork = null;
    target.textViewEndTimeWork = null;
    target.layoutWeixiuQianziwork = null;
    target.imageviewQianziwork = null;
    target.layoutRepairFeesMiddleOut = null;
    target.textPriceTotalCurDetail = null;
    target.textviewUseParts = null;
    target.textPriceUserShoulder = null;
    target.layoutContentEvaComplateWork = null;
    target.layoutContentEvaTextComplete = null;
    target.textviewEvaCompleteWork = null;
    target.recyclerSatisfactionPingJia = null;
    target.layoutContentFeedBackComplateWork = null;
    target.layoutContentFeedBackTextComplete = null;
    target.textviewFeedBackCompleteWork = null;
    target.recyclerSatisfactionHuiFang = null;
    target.layoutContentWorkButtons = null;
    target.layoutContentWorkDaiJieDanDetail = null;
    target.buttonDetailWorkJie = null;
    target.buttonDetailWorkPai = null;
    target.layoutContentWorkNotStart = null;
    target.buttondetailHangUpSomething = null;
    target.buttonDetailShutDownSomething = null;
    target.buttonDetailWorkStartUpload = null;
    target.layoutContentWorkJinXing = null;
    target.buttonDetailWorkComplete = null;
    target.layoutButtonInRepairCancel = null;
    target.buttonToACancel = null;
    target.buttonDetailWorkForcedClose = null;
    // This is the last cleared field, matching the final lookup in the constructor. Any field
    // added to the binding later needs both a lookup there and a reset here, or the activity will
    // keep holding the old view.
    target.buttonDetailWorkOneClickRepair = null;
  }
}
