/*
 * Calibration menu screen: sets its toolbar title and opens either the gyro or the six-side
 * calibration screen, depending on which entry was tapped.
 */
package com.belsavex.weifeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.R;

public class CalibrationActivity extends BaseActivity {

    @Bind(R.id.app_toolbar_title_tv)
    TextView appToolbarTitleTv;
    @Bind(R.id.enter_sixside_calibration)
    TextView enterSixsideCalibration;
    @Bind(R.id.enter_gyro_calibration)
    TextView enterGyroCalibration;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_calibration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title view is read only after super.onCreate returns; until the generated binder
        // fills it, the field is null.
        appToolbarTitleTv.setText(getString(R.string.calibration));
    }

    @OnClick({R.id.enter_gyro_calibration, R.id.enter_sixside_calibration})
    public void onViewClicked(View view) {
        // Only these two ids are wired to this method by the binder; any other view id matches no
        // case, and nothing is started.
        switch (view.getId()) {
            case R.id.enter_gyro_calibration:
                startActivity(new Intent(this, GyroCaliActivity.class));
                break;
            case R.id.enter_sixside_calibration:
                startActivity(new Intent(this, SixSideCaliActivity.class));
                break;
        }
    }
}
