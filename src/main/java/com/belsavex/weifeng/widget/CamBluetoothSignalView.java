/*
 * Bluetooth signal meter made of five bar views plus a connection-status text. An RSSI value,
 * either passed to setBLERssi or received by broadcast, becomes a level from 0 to 5. That many
 * bars are shown from the first one, the rest are hidden, and the text reads connected for any
 * level above 0. While the view is attached to a window, a receiver registered on its context
 * listens for the RSSI broadcast action. Detaching unregisters the receiver.
 */
package com.belsavex.weifeng.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.weifeng.R;

import java.util.ArrayList;

/**
 * CamBluetoothSignalView <蓝牙信号强度控件>
 */
public class CamBluetoothSignalView extends LinearLayout {

    private static final int LEVEL_NONE = 0x0;
    private static final int LEVEL_1 = 0x1;
    private static final int LEVEL_2 = 0x2;
    private static final int LEVEL_3 = 0x3;
    private static final int LEVEL_4 = 0x4;
    private static final int LEVEL_5 = 0x5;
    private final String TAG = "BLEStateView";

    private Context mContext;
    private TextView bleConnectStatusTx;
    private ArrayList<View> rects;
    private View rect1;
    private View rect2;
    private View rect3;
    private View rect4;
    private View rect5;

    private BluetoothSignalStateReceiver signalStateReceiver;

    public CamBluetoothSignalView(Context context) {
        this(context, null);
    }

    public CamBluetoothSignalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CamBluetoothSignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context,attrs,defStyleAttr,0);
    }

    public CamBluetoothSignalView(Context context, AttributeSet attrs, int defStyleAttr,int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
        initView(context);
    }



    private void initView(Context context){
        rects = new ArrayList<>();
        // Inflated with no parent and added afterwards with addView, so the layout's root gets
        // this LinearLayout's default layout params.
        View inflate = View.inflate(context, R.layout.cam_signal_view_layout, null);
        rect1 = inflate.findViewById(R.id.signal_view_level1_tx);
        rect2 = inflate.findViewById(R.id.signal_view_level2_tx);
        rect3 = inflate.findViewById(R.id.signal_view_level3_tx);
        rect4 = inflate.findViewById(R.id.signal_view_level4_tx);
        rect5 = inflate.findViewById(R.id.signal_view_level5_tx);
        bleConnectStatusTx = (TextView) inflate.findViewById(R.id.bluetooth_connect_status_tx);
        // Insertion order matters: index i holds bar i+1, and setBleSignalVisibility counts bars
        // from index 0.
        rects.add(rect1);
        rects.add(rect2);
        rects.add(rect3);
        rects.add(rect4);
        rects.add(rect5);
        addView(inflate);
    }




    /**
     * 更新蓝牙信号值
     * @param rssi 蓝牙信号的强度
     */
    public void setBLERssi(int rssi){
        int level = LEVEL_NONE;
        // Example: -70 becomes 70, which is not below 65 but is below 75, giving LEVEL_3 and three
        // visible bars. Readings of 93 or more give LEVEL_NONE and the disconnected text.
        int abs = Math.abs(rssi);

        if (abs < 50){
            level = LEVEL_5;
        }else if (abs < 65){
            level = LEVEL_4;
        }else if (abs < 75){
            level = LEVEL_3;
        }else if (abs < 85){
            level = LEVEL_2;
        }else if (abs < 93){
            level = LEVEL_1;
        }
        setBleSignalVisibility(level);
        // Any nonzero level counts as connected, so only a reading weak enough to reach level 0
        // shows the disconnect text.
        if (level != LEVEL_NONE){
            bleConnectStatusTx.setText(R.string.connected);
        }else {
            bleConnectStatusTx.setText(R.string.disconnect);
        }
    }

    private void setBleSignalVisibility(int level){
        // Bars below the level are shown and the rest set INVISIBLE, which keeps their space so
        // the meter does not change width. Level 0 hides all five.
        for (int i = 0; i < level; i++) {
            rects.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = level; i < rects.size(); i++) {
            rects.get(i).setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initBroadcastReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseBroadcastReceiver();
    }

    private void initBroadcastReceiver(){
        signalStateReceiver = new BluetoothSignalStateReceiver();
        IntentFilter intentFilter = new IntentFilter("com.weifeng.bluetooth.le.ACTION_BLUETOOTH_RSSI");
        // Registered on the view's own context, and each attach creates a new receiver object.
        getContext().registerReceiver(signalStateReceiver,intentFilter);
    }

    private void releaseBroadcastReceiver(){
        // Guards a detach that happens before any attach, when no receiver exists yet.
        if (signalStateReceiver != null){
            getContext().unregisterReceiver(signalStateReceiver);
        }
    }


    private class BluetoothSignalStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.weifeng.bluetooth.le.ACTION_BLUETOOTH_RSSI".equals(intent.getAction())){
                // A missing extra defaults to -100, which maps to level 0, so the meter shows
                // disconnected.
                int rssi = intent.getIntExtra("com.weifeng.bluetooth.le.DATA_BLUETOOTH_RSSI", -100);
                setBLERssi(rssi);
            }
        }
    }
}
