/*
 * An activity that shows the activitysignin layout. ButterKnife binds a Baidu MapView, a round
 * button and two text views to its fields. One annotated handler takes clicks from the button and
 * from two toolbar layouts. The class also implements SensorEventListener, so it can receive
 * sensor readings.
 */
package com.mimerel.propertysmart.ui.home;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.flyco.roundview.RoundTextView;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.ui.ErrorActivity;

public class SignInActivity extends ErrorActivity implements SensorEventListener {

    @BindView(R.id.bmapviewinsignin)
    MapView mMapViewInSignin;
    @BindView(R.id.buttonapplyfordetail)
    RoundTextView buttonSignIn;
    @BindView(R.id.supertextlocation)
    TextView superTextLocation;
    @BindView(R.id.supertextsingtime)
    TextView superTextSignTimeDes;

    @Override
    protected int getContentViewId() {
        return R.layout.activitysignin;
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onClickNodata(View noDataOrErrorView) {

    }

    @Override
    protected void methodBack() {

    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    protected void gainDatas() {

    }

    /**
     * ButterKnife sends clicks from all three IDs to this one method, so any handling here must
     * tell them apart with view.getId().
     */
    @OnClick({R.id.buttonapplyfordetail, R.id.toolbar_layoutbackinweb, R.id.toolbar_layoutright})
    public void ClickInSigninActivity(View view) {

    }

    /**
     * Called with each new reading, but only while this listener is registered with a
     * SensorManager.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
