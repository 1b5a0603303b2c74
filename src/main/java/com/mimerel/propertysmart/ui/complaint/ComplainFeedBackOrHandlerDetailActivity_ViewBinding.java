/*
 * Finds thirty-six views of ComplainFeedBackOrHandlerDetailActivity under a root view and assigns
 * each to the activity field named in its description; unbind sets all thirty-six back to null. No
 * listeners are attached, so the binding holds no views of its own and its only state is the
 * target reference, which unbind clears to mark the binding as spent. Every lookup is required: a
 * missing id or a view of another class makes the constructor throw IllegalStateException, leaving
 * the fields assigned before it set and the rest untouched. The constructor and unbind must list
 * the same fields, or a cleared activity would still reference views.
 */
package com.mimerel.propertysmart.ui.complaint;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.views.ClearEditText;
import com.mimerel.propertysmart.views.NoScrollGridView;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ComplainFeedBackOrHandlerDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; it is null after unbind, which is how a second unbind is detected.
   */
  private ComplainFeedBackOrHandlerDetailActivity target;

  public ComplainFeedBackOrHandlerDetailActivity_ViewBinding(
      ComplainFeedBackOrHandlerDetailActivity target) {
    // Searches the window's decor view, so the content view must already be set or the first
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ComplainFeedBackOrHandlerDetailActivity_ViewBinding(
      ComplainFeedBackOrHandlerDetailActivity target, View source) {
    this.target = target;

    // Each view is found on its own under source by id, so the order of these lookups only decides
    // which fields are already set if one of them throws.
    target.nested_Scroll_ViewInSuggestions = Utils.findRequiredViewAsType(source, R.id.nested_scroll_viewinsuggestions, "field 'nested_Scroll_ViewInSuggestions'", NestedScrollView.class);
    target.refreshLayoutInSuggestionsDetail = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinsuggestionsdetail, "field 'refreshLayoutInSuggestionsDetail'", SmartRefreshLayout.class);
    // Plain TextViews; the cast check accepts any TextView subclass the layout declares, while a
    // bare View at the id would fail.
    target.textViewSuggestionCategoryDetail = Utils.findRequiredViewAsType(source, R.id.textsuggestioncategorydetail, "field 'textViewSuggestionCategoryDetail'", TextView.class);
    target.textViewSuggestionsState = Utils.findRequiredViewAsType(source, R.id.textviewsuggestionsstate, "field 'textViewSuggestionsState'", TextView.class);
    target.textViewSuggestionContentIntroduction = Utils.findRequiredViewAsType(source, R.id.textsuggestioncontentintroduction, "field 'textViewSuggestionContentIntroduction'", TextView.class);
    target.textViewSuggestionTime = Utils.findRequiredViewAsType(source, R.id.textviewsuggestiontime, "field 'textViewSuggestionTime'", TextView.class);
    // Bound as RelativeLayout, so the layout must declare a RelativeLayout or a subclass at these
    // ids, not another ViewGroup.
    target.layoutContentSuggestionEmployeeName = Utils.findRequiredViewAsType(source, R.id.layoutcontentsuggestionemployeename, "field 'layoutContentSuggestionEmployeeName'", RelativeLayout.class);
    target.layoutContentSuggestionOwnerName = Utils.findRequiredViewAsType(source, R.id.layoutcontentsuggestionownername, "field 'layoutContentSuggestionOwnerName'", RelativeLayout.class);
    target.laycontentSuggestionHouseNumber = Utils.findRequiredViewAsType(source, R.id.laycontentsuggestionhousenumber, "field 'laycontentSuggestionHouseNumber'", RelativeLayout.class);
    target.textviewSuggestionEmployeeName = Utils.findRequiredViewAsType(source, R.id.textviewsuggestionemployeename, "field 'textviewSuggestionEmployeeName'", TextView.class);
    target.layoutPhoneRightInFeedBackDetail = Utils.findRequiredViewAsType(source, R.id.layoutphonerightinfeedbackdetail, "field 'layoutPhoneRightInFeedBackDetail'", RelativeLayout.class);
    target.textViewSuggestPhone = Utils.findRequiredViewAsType(source, R.id.textviewsuggestphone, "field 'textViewSuggestPhone'", TextView.class);
    target.textViewSuggestionCategoryBottom = Utils.findRequiredViewAsType(source, R.id.textviewsuggestioncategorybottom, "field 'textViewSuggestionCategoryBottom'", TextView.class);
    target.textViewSuggestionContentBottom = Utils.findRequiredViewAsType(source, R.id.textviewsuggestioncontentbottom, "field 'textViewSuggestionContentBottom'", TextView.class);
    target.layoutComplaintImages = Utils.findRequiredViewAsType(source, R.id.layoutcomplaintimages, "field 'layoutComplaintImages'", RelativeLayout.class);
    // NoScrollGridView comes from this app's views package, and the cast only requires that class
    // or a subclass at this id.
    target.gridViewComplaintImages = Utils.findRequiredViewAsType(source, R.id.gridviewcomplaintimages, "field 'gridViewComplaintImages'", NoScrollGridView.class);
    target.textviewSuggestionCommunity = Utils.findRequiredViewAsType(source, R.id.textviewsuggestioncommunity, "field 'textviewSuggestionCommunity'", TextView.class);
    target.textviewSuggestionHouseNumber = Utils.findRequiredViewAsType(source, R.id.textviewsuggestionhousenumber, "field 'textviewSuggestionHouseNumber'", TextView.class);
    target.textviewSuggestionOwnerName = Utils.findRequiredViewAsType(source, R.id.textviewsuggestionownername, "field 'textviewSuggestionOwnerName'", TextView.class);
    // Checked as LinearLayout; the views inside these containers are bound as separate fields, so
    // the activity reaches them directly.
    target.linearLayoutComplaintHandlerAll = Utils.findRequiredViewAsType(source, R.id.linearlayoutcomplainthandlerall, "field 'linearLayoutComplaintHandlerAll'", LinearLayout.class);
    target.layoutButtonInComplaintHandler = Utils.findRequiredViewAsType(source, R.id.layoutbuttonincomplainthandler, "field 'layoutButtonInComplaintHandler'", LinearLayout.class);
    // This RoundTextView gets no click listener from this binding, unlike the confirm buttons
    // bound with a handler in the car visitor screens.
    target.buttonSubmitInComplaintFeedBack = Utils.findRequiredViewAsType(source, R.id.buttonsubmitincomplaintfeedback, "field 'buttonSubmitInComplaintFeedBack'", RoundTextView.class);
    // ClearEditText and ImageShowPickerView are this app's own view classes, and only their class
    // at these ids is checked.
    target.editComplaintFeedSubmitContent = Utils.findRequiredViewAsType(source, R.id.editcomplaintfeedsubmitcontent, "field 'editComplaintFeedSubmitContent'", ClearEditText.class);
    target.it_picker_view_complaintfeedback = Utils.findRequiredViewAsType(source, R.id.it_picker_view_complaintfeedback, "field 'it_picker_view_complaintfeedback'", ImageShowPickerView.class);
    target.layoutContentComplaintHandlerComplate = Utils.findRequiredViewAsType(source, R.id.layoutcontentcomplainthandlercomplate, "field 'layoutContentComplaintHandlerComplate'", LinearLayout.class);
    target.textviewSuggestionFeedBackTimeDes = Utils.findRequiredViewAsType(source, R.id.textviewsuggestionfeedbacktimedes, "field 'textviewSuggestionFeedBackTimeDes'", TextView.class);
    target.textViewSuggestionPerson = Utils.findRequiredViewAsType(source, R.id.textviewsuggestionperson, "field 'textViewSuggestionPerson'", TextView.class);
    // These TextViews are stored as references only, and their text is left as the layout sets it.
    target.textViewSuggestionCallbackTime = Utils.findRequiredViewAsType(source, R.id.textviewsuggestioncallbacktime, "field 'textViewSuggestionCallbackTime'", TextView.class);
    target.textViewSuggestionCallbackFinishtime = Utils.findRequiredViewAsType(source, R.id.textviewsuggestioncallbackfinishtime, "field 'textViewSuggestionCallbackFinishtime'", TextView.class);
    target.textViewSuggestionFeedBackContentDes = Utils.findRequiredViewAsType(source, R.id.textviewsuggestionfeedbackcontentdes, "field 'textViewSuggestionFeedBackContentDes'", TextView.class);
    target.textViewSuggestionCallbackContent = Utils.findRequiredViewAsType(source, R.id.textviewsuggestioncallbackcontent, "field 'textViewSuggestionCallbackContent'", TextView.class);
    target.laycontentSuggestionhandlerImage = Utils.findRequiredViewAsType(source, R.id.laycontentsuggestionhandlerimage, "field 'laycontentSuggestionhandlerImage'", RelativeLayout.class);
    // A second NoScrollGridView, bound the same way as gridViewComplaintImages above.
    target.gridViewEmployeeFeedBackImages = Utils.findRequiredViewAsType(source, R.id.gridviewemployeefeedbackimages, "field 'gridViewEmployeeFeedBackImages'", NoScrollGridView.class);
    target.footerComplaintFeedBackViewContent = Utils.findRequiredViewAsType(source, R.id.footercomplaintfeedbackviewcontent, "field 'footerComplaintFeedBackViewContent'", LinearLayout.class);
    // Typed as the AndroidX RecyclerView, so a layout declaring another RecyclerView class at this
    // id would fail the cast.
    target.recyclerSatisfactionComplaintFeedback = Utils.findRequiredViewAsType(source, R.id.recyclersatisfactioncomplaintfeedback, "field 'recyclerSatisfactionComplaintFeedback'", RecyclerView.class);
    // Last lookup; once it returns, all thirty-six fields are set.
    target.textViewComplaintFeedBackTextContent = Utils.findRequiredViewAsType(source, R.id.textviewcomplaintfeedbacktextcontent, "field 'textViewComplaintFeedBackTextContent'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before clearing, so a repeated call throws at
    // the check instead of running again.
    ComplainFeedBackOrHandlerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same thirty-six fields the constructor set, in the same order; the order has no
    // effect, but a field added to one list must be added to the other.
    target.nested_Scroll_ViewInSuggestions = null;
    target.refreshLayoutInSuggestionsDetail = null;
    target.textViewSuggestionCategoryDetail = null;
    target.textViewSuggestionsState = null;
    target.textViewSuggestionContentIntroduction = null;
    target.textViewSuggestionTime = null;
    target.layoutContentSuggestionEmployeeName = null;
    target.layoutContentSuggestionOwnerName = null;
    target.laycontentSuggestionHouseNumber = null;
    target.textviewSuggestionEmployeeName = null;
    target.layoutPhoneRightInFeedBackDetail = null;
    target.textViewSuggestPhone = null;
    target.textViewSuggestionCategoryBottom = null;
    target.textViewSuggestionContentBottom = null;
    target.layoutComplaintImages = null;
    target.gridViewComplaintImages = null;
    target.textviewSuggestionCommunity = null;
    target.textviewSuggestionHouseNumber = null;
    target.textviewSuggestionOwnerName = null;
    target.linearLayoutComplaintHandlerAll = null;
    target.layoutButtonInComplaintHandler = null;
    target.buttonSubmitInComplaintFeedBack = null;
    target.editComplaintFeedSubmitContent = null;
    target.it_picker_view_complaintfeedback = null;
    target.layoutContentComplaintHandlerComplate = null;
    target.textviewSuggestionFeedBackTimeDes = null;
    target.textViewSuggestionPerson = null;
    target.textViewSuggestionCallbackTime = null;
    target.textViewSuggestionCallbackFinishtime = null;
    target.textViewSuggestionFeedBackContentDes = null;
    target.textViewSuggestionCallbackContent = null;
    target.laycontentSuggestionhandlerImage = null;
    target.gridViewEmployeeFeedBackImages = null;
    target.footerComplaintFeedBackViewContent = null;
    target.recyclerSatisfactionComplaintFeedback = null;
    target.textViewComplaintFeedBackTextContent = null;
  }
}
