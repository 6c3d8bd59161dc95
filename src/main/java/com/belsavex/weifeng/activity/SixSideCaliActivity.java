/*
 * Drives a six-step sensor calibration over Bluetooth LE, one side of the device at a time. A tap
 * in the waiting state checks the connection and moves to the first side. In each side state a tap
 * queues a calibration request for that side, and the device's acknowledgement, decoded by the
 * broadcast receiver, moves the flow on to the next side. After the sixth acknowledgement the flow
 * is finished, and a tap closes the screen. The current step lives in mCaliSixState, which only
 * the state listener writes. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.belsavex.weifeng.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.clibrary.CLibrary;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.bluetoothle.msghandler.MobileCmdPack;
import com.belsavex.weifeng.utils.UtilsWF;
import com.quamemex.utils.LogUtils;

public class SixSideCaliActivity extends BaseActivity {
    /**
     * Log tag used when the receiver logs calibration acknowledgements.
     */
    private static final String TAG = "SixFaceSetActivity";

    @Bind(R.id.app_toolbar_title_tv)
    TextView appToolbarTitleTv;
    @Bind(R.id.as_picture_show_tv)
    TextView asPictureShowTv;
    @Bind(R.id.cali_pic_show_img)
    ImageView sixbacground;
    @Bind(R.id.calibra_sixside_btn_tv)
    TextView calibraSixsideBtnTv;
    @Bind(R.id.cali_success_linear)
    LinearLayout caliSuccessLinear;

    /**
     * The one listener turns a state code into screen updates and also stores that code, so the
     * click handler and the receiver both advance the flow only through it.
     */
    private CaliSixStateChangeListener caliSixStateChangeListener;
    /**
     * Shared sender obtained in onCreate; it is used both for connection checks and for queuing
     * outgoing calibration packets.
     */
    private BluetoothLeSender mbluetoothLe;
    /**
     * Kept so onDestroy can unregister the same receiver instance that onCreate registered.
     */
    private MsgReceiver msgReceiver;

    /**
     * Current step, one of the CaliSixSideState codes; the click handler reads it to decide what a
     * tap means.
     */
    private int mCaliSixState = CaliSixSideState.CAL_SIXSIDE_STATE_WAIT;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sixsidecali;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the views being bound by the time super.onCreate returns.
        appToolbarTitleTv.setText(getString(R.string.six_side_calibration));

        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach the receiver, which reads its payload from the
        // matching EXTRA_DATA extra.
        intentFilter.addAction("com.weifeng.bluetooth.le.ACTION_DATA_AVAILABLE");
        registerReceiver(msgReceiver, intentFilter);

        mbluetoothLe = BluetoothLeSender.getInstance(SixSideCaliActivity.this);

        // Must run after the views are bound, because it attaches the click listener to
        // calibraSixsideBtnTv.
        initCalibrationListener();
    }

    private void initCalibrationListener() {
        // Each side state sets the picture of the side to place next and the button label. WAIT
        // only resets the label, and FINISHED also shows the finished message in red. A code
        // outside 0 to 7 is stored but changes nothing on screen, and later taps then hit the
        // click handler's default branch.
        setCaliSixStateChangeListener(new CaliSixStateChangeListener() {
            @Override
            public void sixStateChange(int caliSixState) {
                mCaliSixState = caliSixState;
                switch (mCaliSixState) {
                    case CaliSixSideState.CAL_SIXSIDE_STATE_WAIT:
                        calibraSixsideBtnTv.setText(getString(R.string.start_calibration));
                        break;
                    case CaliSixSideState.CAL_SIXSIDE_STATE_X_POSITIVE:
                        sixbacground.setBackgroundResource(R.drawable.calibration_gimbal_xp);
                        calibraSixsideBtnTv.setText(getString(R.string.calibration_x_positive_side));
                        break;
                    case CaliSixSideState.CAL_SIXSIDE_STATE_X_NEGATIVE:
                        sixbacground.setBackgroundResource(R.drawable.calibration_gimbal_xs);
                        calibraSixsideBtnTv.setText(getString(R.string.calibration_x_negative_side));
                        break;
                    case CaliSixSideState.CAL_SIXSIDE_STATE_Y_POSITIVE:
                        sixbacground.setBackgroundResource(R.drawable.calibration_gimbal_yp);
                        calibraSixsideBtnTv.setText(getString(R.string.calibration_y_positive_side));
                        break;
                    case CaliSixSideState.CAL_SIXSIDE_STATE_Y_NEGATIVE:
                        sixbacground.setBackgroundResource(R.drawable.calibration_gimbal_ys);
                        calibraSixsideBtnTv.setText(getString(R.string.calibration_y_negative_side));
                        break;
                    case CaliSixSideState.CAL_SIXSIDE_STATE_Z_POSITIVE:
                        sixbacground.setBackgroundResource(R.drawable.calibration_gimbal_zp);
                        calibraSixsideBtnTv.setText(getString(R.string.calibration_z_positive_side));
                        break;
                    case CaliSixSideState.CAL_SIXSIDE_STATE_Z_NEGATIVE:
                        sixbacground.setBackgroundResource(R.drawable.calibration_gimbal_zs);
                        calibraSixsideBtnTv.setText(getString(R.string.calibration_z_negative_side));
                        break;
                    case CaliSixSideState.CAL_SIXSIDE_STATE_FINISHED:
                        calibraSixsideBtnTv.setText(getString(R.string.exit));
                        asPictureShowTv.setText(getString(R.string.calibration_finished));
                        asPictureShowTv.setTextColor(Color.RED);
                        break;
                }
            }
        });

        // A tap never advances the state during a side step; only the device's acknowledgement
        // does. Repeated taps on the same side therefore resend the same step.
        calibraSixsideBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (mCaliSixState) {
                    case CaliSixSideState.CAL_SIXSIDE_STATE_WAIT:
                        // Starting requires a live connection; otherwise the state stays WAIT and
                        // only a toast is shown.
                        if (mbluetoothLe.getConnectionState()) {
                            caliSixStateChangeListener.sixStateChange(CaliSixSideState.CAL_SIXSIDE_STATE_X_POSITIVE);
                        } else {
                            showToast(getString(R.string.bluetooth_has_disconnect_please_to_reconnect));
                        }
                        break;
                    case CaliSixSideState.CAL_SIXSIDE_STATE_X_POSITIVE:
                        // Sensor 1, step 1 for X positive; steps 2 to 6 follow the state order, so
                        // the step byte equals the state code.
                        sensorSixCalibrate((byte) 1, (byte) 1);
                        // This label stays until the acknowledgement arrives and the listener
                        // replaces it with the next side's label.
                        calibraSixsideBtnTv.setText(getString(R.string.calibrationing));
                        break;
                    case CaliSixSideState.CAL_SIXSIDE_STATE_X_NEGATIVE:
                        sensorSixCalibrate((byte) 1, (byte) 2);
                        calibraSixsideBtnTv.setText(getString(R.string.calibrationing));
                        break;
                    case CaliSixSideState.CAL_SIXSIDE_STATE_Y_POSITIVE:
                        sensorSixCalibrate((byte) 1, (byte) 3);
                        calibraSixsideBtnTv.setText(getString(R.string.calibrationing));
                        break;
                    case CaliSixSideState.CAL_SIXSIDE_STATE_Y_NEGATIVE:
                        sensorSixCalibrate((byte) 1, (byte) 4);
                        calibraSixsideBtnTv.setText(getString(R.string.calibrationing));
                        break;
                    case CaliSixSideState.CAL_SIXSIDE_STATE_Z_POSITIVE:
                        sensorSixCalibrate((byte) 1, (byte) 5);
                        calibraSixsideBtnTv.setText(getString(R.string.calibrationing));
                        break;
                    case CaliSixSideState.CAL_SIXSIDE_STATE_Z_NEGATIVE:
                        sensorSixCalibrate((byte) 1, (byte) 6);
                        calibraSixsideBtnTv.setText(getString(R.string.calibrationing));
                        break;
                    case CaliSixSideState.CAL_SIXSIDE_STATE_FINISHED:
                        finish();
                        break;
                    // Reached only for state codes outside 0 to 7; the toast tells a lost
                    // connection apart from any other error.
                    default:
                        if (!mbluetoothLe.getConnectionState()) {
                            showToast(getString(R.string.bluetooth_has_disconnect_please_to_reconnect));
                        } else {
                            showToast(getString(R.string.has_error_please_restart_app_and_gimbal));
                        }
                        break;
                }
            }
        });
    }

    /**
     * 六面设置
     */
    public interface CaliSixSideState {
        /**
         * Codes run from 0 to 7 in calibration order. Each side code equals the step byte sent for
         * that side, and the acknowledgement for step n moves the flow to code n+1.
         */
        int CAL_SIXSIDE_STATE_WAIT = 0x0;
        int CAL_SIXSIDE_STATE_X_POSITIVE = 0x1;
        int CAL_SIXSIDE_STATE_X_NEGATIVE = 0x2;
        int CAL_SIXSIDE_STATE_Y_POSITIVE = 0x3;
        int CAL_SIXSIDE_STATE_Y_NEGATIVE = 0x4;
        int CAL_SIXSIDE_STATE_Z_POSITIVE = 0x5;
        int CAL_SIXSIDE_STATE_Z_NEGATIVE = 0x6;
        int CAL_SIXSIDE_STATE_FINISHED = 0x7;
    }

    /**
     * 六面矫正
     */
    public void sensorSixCalibrate(byte sensor, byte setp) {
        // Packs the sensor and step bytes into one TLV frame through MobileCmdPack, starting from
        // a fresh message struct. The bytes are queued on the BLE sender rather than written at
        // once. This activity calls it only with sensor 1 and steps 1 to 6.
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference tlvMsg = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
        single_tlv_message.tlv_cal_sensor_t.ByReference t = new single_tlv_message.tlv_cal_sensor_t.ByReference();
        t.sensor = sensor;
        t.setp = setp;
        byte[] sendBuf = MobileCmdPack.Tlv_Cal_Sensor_Msg_Encode(tlvMsg, t);
        mbluetoothLe.sendbyteArrayQueue(sendBuf);
    }


    /**
     * 回调内部类
     */
    public class MsgReceiver extends BroadcastReceiver {

        /**
         * These structs persist across onReceive calls, so the native parser's partial state from
         * one broadcast carries into the next.
         */
        single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference status_typedef = new single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference();
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();


        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] reviceByte = intent.getByteArrayExtra("com.weifeng.bluetooth.le.EXTRA_DATA");
            // Feeds the payload to the parser one byte at a time; a frame is complete only on the
            // byte where the parser reports success.
            for (int i = 0; i < reviceByte.length; i++) {
                // Masking with 0xFF maps the signed byte into 0 to 255 for the parser's short
                // argument; for example, byte -1 becomes 255.
                short oneByte = (short) (reviceByte[i] & 0xFF);
                CLibrary.INSTANCE.Single_Tlv_Parse_Char(oneByte, status_typedef, message_typedef);
                if (status_typedef.parse_result == single_tlv_frame.Single_Tlv_Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_SUCCESS) {
                    // Only calibration acknowledgements are handled; any other decoded message id
                    // is ignored.
                    switch (message_typedef.msgid) {
                        case single_tlv_message.Tlv_Msgid_Enum.TLV_CAL_SENSOR_ACK: //校准传感器应答包
                            Log.e(TAG, "===六面校准===" + UtilsWF.bytesToHexString(reviceByte));
                            single_tlv_message.tlv_cal_sensor_ack_t.ByReference t2 = new single_tlv_message.tlv_cal_sensor_ack_t.ByReference();
                            CLibrary.INSTANCE.Tlv_Cal_Sensor_Ack_Msg_Decode(message_typedef, t2);
                            LogUtils.w(TAG, "sixcalibration step:" + t2.setp);
                            // The acknowledgement echoes the step just done, and the state moves
                            // to the next side. For example, ack step 3 (Y positive done) moves to
                            // Y negative, and step 6 moves to FINISHED. Other step values leave
                            // the state unchanged.
                            switch (t2.setp) {
                                case 1:
                                    caliSixStateChangeListener.sixStateChange(CaliSixSideState.CAL_SIXSIDE_STATE_X_NEGATIVE);
                                    break;
                                case 2:
                                    caliSixStateChangeListener.sixStateChange(CaliSixSideState.CAL_SIXSIDE_STATE_Y_POSITIVE);
                                    break;
                                case 3:
                                    caliSixStateChangeListener.sixStateChange(CaliSixSideState.CAL_SIXSIDE_STATE_Y_NEGATIVE);
                                    break;
                                case 4:
                                    caliSixStateChangeListener.sixStateChange(CaliSixSideState.CAL_SIXSIDE_STATE_Z_POSITIVE);
                                    break;
                                case 5:
                                    caliSixStateChangeListener.sixStateChange(CaliSixSideState.CAL_SIXSIDE_STATE_Z_NEGATIVE);
                                    break;
                                case 6:
                                    caliSixStateChangeListener.sixStateChange(CaliSixSideState.CAL_SIXSIDE_STATE_FINISHED);
                                    break;
                            }
                            break;
                    }
                }
            }

        }
    }

    /**
     * 六面校准回调接口
     */
    public interface CaliSixStateChangeListener {
        /**
         * Receives a CaliSixSideState code; the activity's implementation stores it as the current
         * state before updating the views.
         */
        void sixStateChange(int state);
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, so broadcasts stop reaching this
        // activity once it is destroyed.
        unregisterReceiver(msgReceiver);
        super.onDestroy();
    }

    /**
     * The click handler and the receiver call this listener without a null check, so it must be
     * set before either can fire; initCalibrationListener sets it in onCreate.
     */
    public void setCaliSixStateChangeListener(CaliSixStateChangeListener caliSixStateChangeListener) {
        this.caliSixStateChangeListener = caliSixStateChangeListener;
    }
}
