/*
 * Keeps the GimbalParam model and the row lists of the parameter pages in step with the device.
 * The constructor registers with BluetoothLeDatasReceiver and starts a loop that sends a parameter
 * request every 2 seconds. Replies with cmd 7 arrive in onCameraData, which copies the per-axis
 * values into both the GimbalParam and ParamItemBean singletons and then posts the bean. loadData
 * builds one page's list from the values GimbalParam already holds, so a page can show them before
 * any reply arrives. onCleared stops the loop and unregisters the receiver, so polling continues
 * until the instance is cleared.
 */
package com.belsavex.weifeng.cam_module.gimbal_settings;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.clj.fastble.BleManager;
import com.example.baselibrary.lifecycle.BaseViewModel;
import com.belsavex.weifeng.Interface.ObserverCmd;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.cam_module.beans.GimbalParam;
import com.belsavex.weifeng.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ParamViewModel extends BaseViewModel implements ObserverCmd {
    public static final String TAG = "ParamViewModel";
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the view model. The polling runnable runs on that thread.
     */
    private Handler handler;
    /**
     * Both beans are process-wide singletons, so any other code holding them sees the changes made
     * here.
     */
    private ParamItemBean paramItemBean;
    private GimbalParam gimbalParam;
    private MutableLiveData<GimbalParam> gimbalParamMld;
    private MutableLiveData<ParamItemBean> paramItemBeanMld;
    /**
     * Set to true when a cmd 7 reply has payload[0] equal to 3.
     */
    private MutableLiveData<Boolean> showToast;

    public ParamViewModel() {
        handler = new Handler();
        paramItemBean = ParamItemBean.getInstance();
        gimbalParam = GimbalParam.getInstance();
        gimbalParamMld = new MutableLiveData<>();
        paramItemBeanMld = new MutableLiveData<>();
        showToast = new MutableLiveData<>();
        // The receiver keeps a reference to this instance until onCleared detaches it.
        BluetoothLeDatasReceiver.getInstance().attach(this);
        LogUtils.d(TAG, "调用构造方法");
        startRequest();
    }

    private void startRequest() {
        LogUtils.d(TAG, "调用sart");
        // Poll the gimbal parameters every 2 seconds
        handler.post(new Runnable() {
            @Override
            public void run() {
                byte[] dataBytes = new CameraCmdPack.Cmd_07_params_msg(((byte) 0), SingleCamMessage.TYPE.SEND).packSelf();
                BleManager.getInstance().sendByteData(dataBytes);
                handler.postDelayed(this, 2000);
                LogUtils.d(TAG, "发送07");
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Passing null removes every pending callback and message, which ends the re-posting loop.
        handler.removeCallbacksAndMessages(null);
        BluetoothLeDatasReceiver.getInstance().detach(this);
    }

    @Override
    public void onMobileData(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference bluetoothData) {

    }

    @Override
    public void onCameraData(SingleCamMessage camMessage) {
        if (camMessage.cmd == 7) {
            // Only payload[0] equal to 0 is parsed as a parameter reply. A value of 3 raises
            // showToast, and any other value is ignored.
            if (camMessage.payload[0] == 0) {
                CameraCmdPack.Cmd_07_params_msg cmd_07_params_msg = (CameraCmdPack.Cmd_07_params_msg) camMessage;
                // Every list entry except the last is an axis page, and the last entry holds only
                // the inception speed. The reply arrays are read in reverse: page i uses slot 2 -
                // i. With four entries, i = 0..2 fill the axes from slots 2, 1 and 0, and i = 3
                // sets the inception speed and stops the loop.
                int size = paramItemBean.getParamIndexList().size();
                for (int i = 0; i < size; i++) {
                    if (i == size - 1) {
                        gimbalParam.setInceptionSpeed(cmd_07_params_msg.inception_speed);
                        paramItemBean.getParamIndexList().get(i).getItems().get(0).setValue(cmd_07_params_msg.inception_speed);
                        break;
                    }
                    // GimbalParam receives all seven fields, including the manual-locate ones,
                    // which have no row on the pages.
                    gimbalParam.getParams().get(i).setFollowEnable(cmd_07_params_msg.follow_en[2 - i] == 1);
                    gimbalParam.getParams().get(i).setFollowSpeed(cmd_07_params_msg.follow_smooth[2 - i]);
                    gimbalParam.getParams().get(i).setDeadBand(cmd_07_params_msg.dead_angle[2 - i]);
                    gimbalParam.getParams().get(i).setMotorPower(cmd_07_params_msg.power[2 - i]);
                    gimbalParam.getParams().get(i).setManualLocateEnable(cmd_07_params_msg.manual_en[2 - i]==1);
                    gimbalParam.getParams().get(i).setManualLocateSensitivity(cmd_07_params_msg.manual_sensitivity[2 - i]);
                    gimbalParam.getParams().get(i).setControlSpeed(cmd_07_params_msg.speed_smooth[2 - i]);

                    // Row indices 0–4 must match the order in which loadData adds items. Follow
                    // enable is stored as 1 or 0.
                    paramItemBean.getParamIndexList().get(i).getItems().get(0).setValue(cmd_07_params_msg.follow_en[2 - i] == 1?1:0);
                    paramItemBean.getParamIndexList().get(i).getItems().get(1).setValue(cmd_07_params_msg.follow_smooth[2 - i]);
                    paramItemBean.getParamIndexList().get(i).getItems().get(2).setValue(cmd_07_params_msg.dead_angle[2 - i]);
                    paramItemBean.getParamIndexList().get(i).getItems().get(3).setValue(cmd_07_params_msg.power[2 - i]);
                    paramItemBean.getParamIndexList().get(i).getItems().get(4).setValue(cmd_07_params_msg.speed_smooth[2 - i]);
                }
                // Copies the current profile from GimbalParam into the bean before posting, as
                // loadData also does.
                paramItemBean.setParamIndex(GimbalParam.getInstance().getProfile());
                // LiveData.setValue may only be called on the main thread, so this relies on
                // onCameraData being delivered there.
                paramItemBeanMld.setValue(paramItemBean);
                LogUtils.d(TAG, "==收到07");
            }else if (camMessage.payload[0]==3){
                showToast.setValue(true);
            }
        }
    }

    public MutableLiveData<GimbalParam> getGimbalParamMld() {
        return gimbalParamMld;
    }

    /**
     * Pages 0–2 get five rows filled from GimbalParam's per-axis values. Any higher index gets a
     * single inception-speed row. The labels come from string resources in the given context.
     */
    public void loadData(int index, Context context) {
        // Seven labels are loaded, but the rows use only indices 0, 1, 2, 5 and 6.
        String[] params = {
                context.getString(R.string.follow_enable),
                context.getString(R.string.follow_speed),
                context.getString(R.string.follow_deadband),
                context.getString(R.string.manual_locate_enable),
                context.getString(R.string.manual_locate_sensitivity),
                context.getString(R.string.motor_output_power),
                context.getString(R.string.control_speed)
        };
        String inceptionCtrl = context.getString(R.string.inception_speed);
        paramItemBean.setParamIndex(GimbalParam.getInstance().getProfile());
        List<ParamItemBean.Item> items = new ArrayList<>();
        if (index < 3) {
            items.add(new ParamItemBean.Item(params[0], 1, gimbalParam.getParams().get(index).isFollowEnable() ? 1 : 0, 100));
            items.add(new ParamItemBean.Item(params[1], 0, gimbalParam.getParams().get(index).getFollowSpeed(), 100));
            items.add(new ParamItemBean.Item(params[2], 0, gimbalParam.getParams().get(index).getDeadBand(), 100));
            items.add(new ParamItemBean.Item(params[5], 0, gimbalParam.getParams().get(index).getMotorPower(), 100));
            items.add(new ParamItemBean.Item(params[6], 0, gimbalParam.getParams().get(index).getControlSpeed(), 100));
        } else {
            items.add(new ParamItemBean.Item(inceptionCtrl, 0, gimbalParam.getInceptionSpeed(), 500));
        }
        // Replaces only this page's list; the other pages keep their last lists.
        // getParamIndexList() must already contain an entry at index.
        paramItemBean.getParamIndexList().get(index).setItems(items);
        paramItemBeanMld.setValue(paramItemBean);

    }

    public MutableLiveData<ParamItemBean> getParamItemBeanMld() {
        return paramItemBeanMld;
    }

    public MutableLiveData<Boolean> getShowToast() {
        return showToast;
    }
}
