/*
 * Shows a Bluetooth signal-strength icon picked from an RSSI reading. setBLERssi sorts the
 * absolute RSSI into a level from 0 to 4 and sends it as the message code to a handler the view
 * owns. The handler sets the matching drawable, with the "none" icon for level 0. Because the
 * handler is made in the constructor with no looper argument, it runs on the thread that built the
 * view, so setBLERssi may be called from another thread.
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
 * BLESignalStateView <蓝牙信号强度状态>
 */
public class BLESignalStateView extends AppCompatImageView {

    private static final int LEVEL_NONE = 0x0;
    private static final int LEVEL_1 = 0x1;
    private static final int LEVEL_2 = 0x2;
    private static final int LEVEL_3 = 0x3;
    private static final int LEVEL_4 = 0x4;

    private final String TAG = "BLEStateView";
    private BLEHandler bleHandler;

    public BLESignalStateView(Context context) {
        this(context, null);
    }

    public BLESignalStateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BLESignalStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The handler holds the view only through a weak reference, so a pending message does not
        // keep the view alive.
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
        // The sign is dropped, so -55 and 55 both count as 55 and land in LEVEL_3 (not below 42,
        // below 60). Readings of 86 or more keep LEVEL_NONE.
        int abs = Math.abs(rssi);
        if (abs <42){
            level = LEVEL_4;
        }else if (abs < 60){
            level = LEVEL_3;
        }else if (abs < 75){
            level = LEVEL_2;
        }else if (abs < 86){
            level = LEVEL_1;
        }

        // The level travels as the message's what code and is turned into an image only on the
        // handler's thread.
        bleHandler.sendEmptyMessage(level);
    }

    /**
     * 更新信号值状态
     */
    private static class BLEHandler extends Handler{

        private WeakReference<BLESignalStateView> stateViewWeakReference;

        BLEHandler(BLESignalStateView stateView){
            stateViewWeakReference = new WeakReference<>(stateView);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the view has been collected, in which case the message is ignored.
            BLESignalStateView stateView = stateViewWeakReference.get();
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

                // LEVEL_NONE and any code outside 1 to 4 show the empty-signal icon.
                default:
                    stateView.setImageResource(R.drawable.ble_level_none);
            }
        }

    }

}
