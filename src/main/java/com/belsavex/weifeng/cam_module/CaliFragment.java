/*
 * Screen that lets the user trigger sensor calibration on the connected device: the layout binds
 * to this fragment through setModel, and its click handler packs a sensor-calibration command and
 * writes it over BLE through the shared BleManager. Replies are handled in CamMainViewModel, which
 * turns them into toastInfo values.
 */
package com.belsavex.weifeng.cam_module;

import android.os.Bundle;
import android.view.View;

import com.clj.fastble.BleManager;
import com.example.baselibrary.base.BaseNoModelFragment;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.databinding.FragmentCaliBinding;

public class CaliFragment extends BaseNoModelFragment<FragmentCaliBinding> {

    public static final String TAG = "CaliFragment";
    private static final int GRYO_CALI = 0;
    private static final int ACC_CALI = 1;

    public static CaliFragment newInstance() {
        Bundle args = new Bundle();
        CaliFragment fragment = new CaliFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreate() {
        return R.layout.fragment_cali;
    }

    @Override
    protected void initData() {
        dataBinding.setModel(this);
    }

    @Override
    protected void initView() {
    }

    /**
     * Called with one of the two type constants; the gyro case sends calibration byte 2 and the
     * accelerometer case byte 0, and any other type sends nothing.
     */
    public void click(View view, int type) {
        switch (type) {
            case GRYO_CALI:
                byte[] msg = new CameraCmdPack.Cmd_0a_sensor_calib_msg((byte) 2).packSelf();
                BleManager.getInstance().sendByteData(msg);
                break;
            case ACC_CALI:
                byte[] msg2 = new CameraCmdPack.Cmd_0a_sensor_calib_msg((byte) 0).packSelf();
                BleManager.getInstance().sendByteData(msg2);
                break;
        }
    }
}
