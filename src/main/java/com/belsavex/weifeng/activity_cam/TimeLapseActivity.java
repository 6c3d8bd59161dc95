/*
 * Shows the time-lapse screen. Once binding is done it sets the toolbar title from a string
 * resource, and it sends taps on the repeat-task and preview-task labels to onViewClicked, which
 * branches on the view id.
 */
package com.belsavex.weifeng.activity_cam;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.widget.JoystickView;

/**
 * 延时摄影
 */
public class TimeLapseActivity extends BaseActivity {

    @Bind(R.id.cam_interface_title)
    TextView camInterfaceTitle;
    @Bind(R.id.time_lapse_rocker_control)
    JoystickView timeLapseRockerControl;
    @Bind(R.id.repeat_time_lapse_task_tx)
    TextView repeatTimeLapseTaskTx;
    @Bind(R.id.cam_time_lapse_preview_task)
    TextView camTimeLapsePreviewTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the bound field directly after super.onCreate, so the layout from getLayoutId must
        // be inflated and bound by that call.
        camInterfaceTitle.setText(R.string.time_lapse_photography);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_lapse;
    }

    @OnClick({R.id.repeat_time_lapse_task_tx, R.id.cam_time_lapse_preview_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.repeat_time_lapse_task_tx:
                // 重复任务
                break;
            case R.id.cam_time_lapse_preview_task:
                // 预览任务
                break;
        }
    }
}
