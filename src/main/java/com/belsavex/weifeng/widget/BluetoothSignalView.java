/*
 * Shows a Bluetooth signal-strength icon picked from an RSSI reading. setBLERssi sorts the
 * absolute RSSI into a level from 0 to 4 and sends it as the message code to a handler the view
 * owns. The handler then sets the matching drawable on the thread that constructed the view. The
 * thresholds match BLESignalStateView except that the strongest level starts below 44 instead of
 * 42, and the handler also maps code 5 to the level-4 icon.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.belsavex.weifeng.R;

import java.lang.ref.WeakReference;

/**
 * BluetoothSignalView <蓝牙信号强度状态>
 */
public class BluetoothSignalView extends AppCompatImageView {

    private static final int LEVEL_NONE = 0x0;
    private static final int LEVEL_1 = 0x1;
    private static final int LEVEL_2 = 0x2;
    private static final int LEVEL_3 = 0x3;
    private static final int LEVEL_4 = 0x4;
    private static final int LEVEL_5 = 0x5;

    private final String TAG = "BLEStateView";
    private BLEHandler bleHandler;

    public BluetoothSignalView(Context context) {
        this(context, null);
    }

    public BluetoothSignalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BluetoothSignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bound to the constructing thread's looper and holding the view weakly, so late messages
        // after the view is collected do nothing.
        bleHandler = new BLEHandler(this);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }



    /**
     * 更新蓝牙信号值
     * @param rssi 蓝牙信号的强度
     */
    public void setBLERssi(int rssi){
        int level = LEVEL_NONE;
        // For example, -43 gives 43, which is below 44 and so LEVEL_4. Any absolute value of 86 or
        // more stays LEVEL_NONE.
        int abs = Math.abs(rssi);
        if (abs < 44){
            level = LEVEL_4;
        }else if (abs < 60){
            level = LEVEL_3;
        }else if (abs < 75){
            level = LEVEL_2;
        }else if (abs < 86){
            level = LEVEL_1;
        }

        // The level is passed as the message's what code, and the icon changes only when the
        // handler processes it.
        bleHandler.sendEmptyMessage(level);
    }

    /**
     * 更新信号值状态
     */
    private static class BLEHandler extends Handler{

        private WeakReference<BluetoothSignalView> stateViewWeakReference;

        BLEHandler(BluetoothSignalView stateView){
            stateViewWeakReference = new WeakReference<>(stateView);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null after the view has been collected, and the message is then dropped.
            BluetoothSignalView stateView = stateViewWeakReference.get();
            if (stateView == null){
                return;
            }
            switch (msg.what){
                case LEVEL_1:
                    stateView.setImageResource(R.drawable.ble_level1);
                    break;

                case LEVEL_2:
                    stateView.setImageResource(R.drawable.ble_level2);
                    break;

                case LEVEL_3:
                    stateView.setImageResource(R.drawable.ble_level3);
                    break;

                case LEVEL_4:
                    stateView.setImageResource(R.drawable.ble_level4);
                    break;

                // Code 5 reuses the level-4 drawable, so the icon set tops out at four bars.
                case LEVEL_5:
                    stateView.setImageResource(R.drawable.ble_level4);
                    break;

                // LEVEL_NONE and any unknown code show the empty-signal icon.
                default:
                    stateView.setImageResource(R.drawable.ble_level_none);
            }
        }

    }

}
