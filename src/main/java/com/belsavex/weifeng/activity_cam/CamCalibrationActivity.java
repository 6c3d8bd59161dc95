/*
 * Shows the camera calibration screen and relabels the title inside the included gimbal header
 * view. Each of the two calibration buttons packs a sensor-calibration command with its own byte
 * argument and queues it on the shared Bluetooth LE sender. The gyro button sends 2 and the
 * accelerometer button sends 0.
 */
package com.belsavex.weifeng.activity_cam;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;

public class CamCalibrationActivity extends BaseActivity {

    @Bind(R.id.enter_gyro_calibration)
    TextView enterGyroCalibration;
    @Bind(R.id.cali_cam_gimbal)
    View caliCamGimbal;
    @Bind(R.id.enter_acc_calibration)
    TextView enterAccCalibration;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cali_cam;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reads caliCamGimbal, so the field must already be bound by the time super.onCreate
        // returns.
        TextView tv = (TextView) caliCamGimbal.findViewById(R.id.cam_interface_title);
        tv.setText(R.string.calibration);
    }

    @OnClick({R.id.enter_gyro_calibration, R.id.enter_acc_calibration})
    public void onViewClicked(View view) {
        // A click from any id not listed falls through without sending anything.
        switch (view.getId()) {
            case R.id.enter_gyro_calibration:
                // Each click builds a new command and queues its packed bytes; repeated clicks
                // queue repeated commands.
                BluetoothLeSender.getInstance(this).sendbyteArrayQueue(new CameraCmdPack.Cmd_0a_sensor_calib_msg((byte) 2).packSelf());
                break;
            case R.id.enter_acc_calibration:
                BluetoothLeSender.getInstance(this).sendbyteArrayQueue(new CameraCmdPack.Cmd_0a_sensor_calib_msg((byte) 0).packSelf());
                break;
        }
    }
}
