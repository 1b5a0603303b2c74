/*
 * An activity that shows the activity_message_detail layout. Its onCreate runs extra processing,
 * loading setup, view setup and the data fetch, in that order. Tapping the no-data or error view
 * runs the same fetch again, and going back finishes the activity.
 */
package com.mimerel.propertysmart.ui.home;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.ui.ErrorActivity;

/**
 * 消息详情
 */
public class MessageDetailActivity extends ErrorActivity implements ErrorParentSingleListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class's onCreate runs before any of this class's own setup steps.
        super.onCreate(savedInstanceState);
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onClickNodata(View noDataOrErrorView) {
        // Retrying from the empty or error view reuses the normal fetch path, so both run the same
        // code.
        gainDatas();
    }

    @Override
    protected void methodBack() {
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void processExtraData() {
        getIntent().getExtras();
    }

    @Override
    protected void gainDatas() {

    }

    @Override
    protected void setStatusBar() {

    }
}
