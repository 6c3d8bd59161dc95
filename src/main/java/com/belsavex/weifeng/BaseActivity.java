package com.belsavex.weifeng;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.utils.ToastUtil;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds its views, shows toasts from any thread and
 * hands phone-gimbal frames to onMobileData while the screen is started.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static BaseActivity listeningActivity;

    public enum ToastStyle {
        TOAST_NORMAL,
        TOAST_OK,
        TOAST_ERROR,
        TOAST_INFO
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    /**
     * Screens that listen for their own frames set their listener after this runs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        BluetoothLeDatasReceiver.getInstance().setMobileCmdReceiverListener(this::onMobileData);
        listeningActivity = this;
    }

    @Override
    protected void onStop() {
        if (listeningActivity == this) {
            BluetoothLeDatasReceiver.getInstance().setMobileCmdReceiverListener(tlvMessage -> {
            });
            listeningActivity = null;
        }
        super.onStop();
    }

    public void onMobileData(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference tlvMessage) {
    }

    public void showToast(String content) {
        showToast(content, ToastStyle.TOAST_NORMAL);
    }

    public void showToast(final String content, final ToastStyle style) {
        runOnUiThread(() -> ToastUtil.showToast(this, content, ToastUtil.ToastStyle.valueOf(style.name())));
    }

    public void imageback(View view) {
        finish();
    }
}
