/*
 * Runs the main camera menu: the binding receives this fragment as its model, so layout click
 * handlers call item with an index. Indices 0 to 3 open the controller, settings, time-lapse or
 * calibration screen in R.id.content through startFragment. Indices 4 and 5 build Cmd_11
 * quick-order packets and send them over BLE. Any other index does nothing.
 */
package com.belsavex.weifeng.cam_module.gimbal_main;

import android.view.View;

import com.clj.fastble.BleManager;
import com.example.baselibrary.base.BaseNoModelFragment;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.cam_module.CaliFragment;
import com.belsavex.weifeng.cam_module.gimbal_controller.ControllerFragment;
import com.belsavex.weifeng.cam_module.gimbal_settings.SettingsFragment;
import com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseFragment;
import com.belsavex.weifeng.databinding.MainCamFragmentBinding;

public class MainCamFragment extends BaseNoModelFragment<MainCamFragmentBinding> {

    public static MainCamFragment newInstance() {

        return new MainCamFragment();
    }

    @Override
    protected void initData() {
        // Exposes this fragment to the layout so its click bindings can call item().
        dataBinding.setModel(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int onCreate() {
        return R.layout.main_cam_fragment;
    }


    public static final String TAG = "MainCamFragment";
    /**
     * These index values must match the indices passed from the layout's click bindings.
     */
    private static final int GIMBAL_CONTROLLER = 0;
    private static final int GIMBAL_SETTINGS = 1;
    private static final int GIMBAL_TIMELAPSE = 2;
    private static final int GIMBAL_CALIBRATION = 3;

    //点击事件
    public void item(View view, int index){
        switch (index){
            case GIMBAL_CONTROLLER:
                // Each screen is started into the same R.id.content container, with a tag equal to
                // its class name.
                startFragment(ControllerFragment.newInstance(), R.id.content, "ControllerFragment");
                break;
            case GIMBAL_SETTINGS:
                startFragment(SettingsFragment.newInstance(), R.id.content, "SettingsFragment");
                break;
            case GIMBAL_TIMELAPSE:
                startFragment(TimeLapseFragment.newInstance(), R.id.content, "TimeLapseFragment");
                break;
            case GIMBAL_CALIBRATION:
                startFragment(CaliFragment.newInstance(), R.id.content, "CaliFragment");
                break;
            case 4:
                // data is declared in this case but is also reused by case 5, since a switch block
                // shares one scope.
                byte [] data;
                // Quick order built from the two bytes 1 and 0.
                data = new CameraCmdPack.Cmd_11_quick_order_msg((byte) 1 ,(byte) 0).packSelf();
                BleManager.getInstance().sendByteData(data);

                break;
            case 5:
                // Quick order built through the single-byte constructor with 0.
                data = new CameraCmdPack.Cmd_11_quick_order_msg((byte) 0  ).packSelf();
                BleManager.getInstance().sendByteData(data);

                break;
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
