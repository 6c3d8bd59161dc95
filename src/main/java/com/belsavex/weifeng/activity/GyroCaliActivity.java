/*
 * Runs one gyro calibration as a four-state machine, shown on a clickable text view and a result
 * label. A click is only acted on while the Bluetooth link reports connected, and it moves WAIT or
 * FAILURE to CALING. Entering CALING queues one encoded calibration frame on the shared sender and
 * arms a 5 s timeout on mHandler. Data arrives as ACTION_DATA_AVAILABLE broadcasts, which
 * MsgReceiver feeds byte by byte into the native frame parser; an acknowledgement for sensor 0
 * moves the state to SUCCESS or FAILURE. Clicks, the timeout and the receiver all change state
 * through the one caliStateChangeListener, which stores mCaliState and updates the views.
 */
package com.belsavex.weifeng.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.clibrary.CLibrary;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.bluetoothle.msghandler.MobileCmdPack;

public class GyroCaliActivity extends BaseActivity {
    public static final String TAG = "GyroCaliActivity";
    @Bind(R.id.gyro_text_click)
    TextView gyro_text_click;
    @Bind(R.id.gyr_text)
    TextView gyr_text;
    @Bind(R.id.gyr_text2)
    TextView gyr_text2;

    @Bind(R.id.app_toolbar_title_tv)
    TextView appToolbarTitleTv;


    @Bind(R.id.groy_first_pic)
    ImageView groyfirstpic;

    @Bind(R.id.gyro_cali_result_tv)
    TextView gyroCaliResultTv;

    private CaliStateChangeListener caliStateChangeListener;
    /**
     * Starting in WAIT makes the first click begin calibration. Only the listener writes this
     * field, and the click handler reads it to choose the next step.
     */
    public int mCaliState = GyroCaliState.CAL_SENSOR_GYRO_WAIT;

    /**
     * This handler is used only for the delayed calibration timeout; its handleMessage acts on no
     * message.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gyrocali;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appToolbarTitleTv.setText(getString(R.string.gimbal_gyro_calibration));
        msgReceiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weifeng.bluetooth.le.ACTION_DATA_AVAILABLE");
        // This registration is paired with unregisterReceiver in onDestroy. The pair must stay
        // together, because unregistering a receiver that was never registered throws.
        registerReceiver(msgReceiver, filter);
        // The listener is installed here, before any click can arrive, because the click handler
        // and the receiver call caliStateChangeListener without a null check.
        initListener();
        // Setting mbluetoothLe after initListener is enough, since startCalibration, its only user
        // here, runs only after a click.
        mbluetoothLe =BluetoothLeSender.getInstance(this);
    }


    private void initListener() {
        setCaliStateChangeListener(new CaliStateChangeListener() {
            @Override
            public void caliStateChange(int caliStatus) {
                // The state is stored before the views change, so the click handler and the
                // timeout runnable see the new value at once.
                mCaliState = caliStatus;
                switch (mCaliState) {
                    case GyroCaliState.CAL_SENSOR_GYRO_WAIT:
                        gyro_text_click.setText(getString(R.string.start_calibration));

                        break;
                    case GyroCaliState.CAL_SENSOR_GYRO_CALING:
                        // A frame is sent each time CALING is entered, whether from WAIT or from
                        // FAILURE, so a retry sends a fresh request.
                        startCalibration();
                        gyro_text_click.setText(getString(R.string.calibrationing));
                        gyroCaliResultTv.setVisibility(View.GONE);
                        // Treat a missing success ack within 5 s as a failure
                        mHandler.removeCallbacksAndMessages(null);
                        // Clearing pending callbacks first stops a timeout left from an earlier
                        // attempt from cutting this one short. When the runnable runs, it returns
                        // early only if the state is SUCCESS; any other state, CALING included, is
                        // reported as FAILURE.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mCaliState == GyroCaliState.CAL_SENSOR_GYRO_SUCCESS) {
                                    return;
                                }
                                caliStateChangeListener.caliStateChange(GyroCaliState.CAL_SENSOR_GYRO_FAILURE);
                            }
                        }, 5000);
                        break;
                    case GyroCaliState.CAL_SENSOR_GYRO_SUCCESS:
                        gyroCaliResultTv.setVisibility(View.VISIBLE);
                        gyroCaliResultTv.setText(getString(R.string.calibration_success));
                        // Both outcomes restart the pulsing animation on the result label.
                        startAnimate(gyroCaliResultTv);
                        gyro_text_click.setText(getString(R.string.calibration_success));
                        break;
                    case GyroCaliState.CAL_SENSOR_GYRO_FAILURE:
                        gyroCaliResultTv.setVisibility(View.VISIBLE);
                        gyroCaliResultTv.setText(getString(R.string.calibration_failed));
                        startAnimate(gyroCaliResultTv);
                        gyro_text_click.setText(getString(R.string.calibration_again));
                        break;
                }
            }
        });
        gyro_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is checked on every click, before the state switch, so a disconnected
                // link only shows a toast and leaves the state unchanged.
                boolean connectionState = BluetoothLeSender.getInstance(GyroCaliActivity.this).getConnectionState();
                if (!connectionState) {
                    showToast(getString(R.string.bluetooth_has_disconnect_please_to_reconnect));
                    return;
                }
                // A click during CALING only repeats the in-progress toast, so no second frame is
                // sent while an attempt is pending. A click during SUCCESS closes the screen.
                switch (mCaliState) {
                    case GyroCaliState.CAL_SENSOR_GYRO_WAIT:
                        caliStateChangeListener.caliStateChange(GyroCaliState.CAL_SENSOR_GYRO_CALING);
                        break;
                    case GyroCaliState.CAL_SENSOR_GYRO_CALING:
                        showToast(getString(R.string.calibrationing));
                        break;
                    case GyroCaliState.CAL_SENSOR_GYRO_FAILURE:
                        caliStateChangeListener.caliStateChange(GyroCaliState.CAL_SENSOR_GYRO_CALING);
                        break;
                    case GyroCaliState.CAL_SENSOR_GYRO_SUCCESS:
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Pulses the view's alpha between 1 and 0.4 every 1.6 s, endlessly; each call replaces the
     * previous animator.
     */
    private void startAnimate(View view) {
        // Cancelling first stops two endless animators from driving the same alpha at once.
        if (mResultAnimator != null) {
            mResultAnimator.cancel();
        }
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "alpha", 1, 0.4f);
        mResultAnimator = translationX;
        translationX.setDuration(1600);
        translationX.setRepeatMode(ValueAnimator.REVERSE);
        translationX.setRepeatCount(ObjectAnimator.INFINITE);
        translationX.start();
    }

    /**
     * Builds a calibration request with sensor set to 0, encodes it into a frame and queues the
     * bytes. The sensor value matches the one MsgReceiver accepts in acknowledgements.
     */
    public void startCalibration() {

        /*校准传感器消息－－消息类型*/
        single_tlv_message.tlv_cal_sensor_t.ByReference calSensorMsg = new single_tlv_message.tlv_cal_sensor_t.ByReference();
        /*校准传感器消息－－消息包类型*/
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msgPack = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
        calSensorMsg.sensor = 0;
        calSensorMsg.setp = 0x01;
        byte[] datas = MobileCmdPack.Tlv_Cal_Sensor_Msg_Encode(msgPack, calSensorMsg);
        mbluetoothLe.sendbyteArrayQueue(datas);
    }

    /**
     * The parse status and message buffers are fields, so parser progress survives between
     * broadcasts. A frame split over two broadcasts can therefore still complete.
     */
    public class MsgReceiver extends BroadcastReceiver {
        single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference status_typedef =
                new single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference();
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef =
                new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();

        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] datas = intent.getByteArrayExtra("com.weifeng.bluetooth.le.EXTRA_DATA");
            if (datas == null || datas.length == 0) {
                return;
            }
            for (int i = 0; i < datas.length; i++) {
                // Masking with 0xff gives an unsigned 0 to 255 value before widening; for example,
                // byte -1 becomes 255 rather than -1.
                short data = (short) (datas[i] & 0xff);
                CLibrary.INSTANCE.Single_Tlv_Parse_Char(data, status_typedef, message_typedef);
                // Success is checked after every byte, so each frame in a multi-frame payload is
                // handled as soon as it completes.
                if (status_typedef.parse_result == single_tlv_frame.Single_Tlv_Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_SUCCESS) {
                    switch (message_typedef.msgid) {
                        //解析校准传感器消息应答
                        case single_tlv_message.Tlv_Msgid_Enum.TLV_CAL_SENSOR_ACK:
                            single_tlv_message.tlv_cal_sensor_ack_t.ByReference calSensorAckMsg = new single_tlv_message.tlv_cal_sensor_ack_t.ByReference();
                            CLibrary.INSTANCE.Tlv_Cal_Sensor_Ack_Msg_Decode(message_typedef, calSensorAckMsg);
                            // Acknowledgements for other sensors are ignored. Result 1 means
                            // success and 2 means failure; any other result leaves the state
                            // alone, and the timeout then decides.
                            if (calSensorAckMsg.sensor == 0) {
                                if (calSensorAckMsg.result == 1) {
                                    caliStateChangeListener.caliStateChange(GyroCaliState.CAL_SENSOR_GYRO_SUCCESS);
                                } else if (calSensorAckMsg.result == 2) {
                                    caliStateChangeListener.caliStateChange(GyroCaliState.CAL_SENSOR_GYRO_FAILURE);
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    private MsgReceiver msgReceiver;
    BluetoothLeSender mbluetoothLe;
    private ObjectAnimator mResultAnimator;

    @Override
    protected void onDestroy() {
        // Teardown unregisters the receiver, drops a pending timeout so it cannot change state
        // after destruction, and stops the endlessly repeating animation.
        unregisterReceiver(msgReceiver);
        mHandler.removeCallbacksAndMessages(null);
        if (mResultAnimator != null) {
            mResultAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * WAIT, CALING, SUCCESS and FAILURE are plain int codes, 0 to 3, that are stored in mCaliState
     * and switched on by the listener and the click handler.
     */
    public interface GyroCaliState {
        int CAL_SENSOR_GYRO_WAIT = 0;
        int CAL_SENSOR_GYRO_CALING = 1;
        int CAL_SENSOR_GYRO_SUCCESS = 2;
        int CAL_SENSOR_GYRO_FAILURE = 3;
    }

    public interface CaliStateChangeListener {
        void caliStateChange(int state);
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public void setCaliStateChangeListener(CaliStateChangeListener caliStateChangeListener) {
        this.caliStateChangeListener = caliStateChangeListener;
    }
}
