package com.belsavex.weifeng.cam_module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavex.weifeng.Phone;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.gimbal.CamModuleAnswers;
import com.belsavex.weifeng.gimbal.GimbalStandIn;
import com.belsavex.weifeng.widget.BatteryView;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CamMainActivityTest {
    private GimbalStandIn gimbal;
    private CamMainActivity activity;

    /** A Wi710 connected by the app, then the camera module started by the host. */
    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        // Nulls the receiver's static singleton so a listener or state left by an earlier test
        // does not carry over.
        ReflectionHelpers.setStaticField(BluetoothLeDatasReceiver.class, "bluetoothLeDatasReceiver", null);
        gimbal = GimbalStandIn.putInRange(GimbalStandIn.Kind.CAMERA);
        // Model 2 is what the screen shows as "Sony", and battery 57 is what BatteryView.mPower
        // must reach in the first test.
        CamModuleAnswers.of(gimbal).model = 2;
        CamModuleAnswers.of(gimbal).battery = 57;
        BleManager ble = BleManager.getInstance();
        // Clears any device left from before, so the await below passes only once this connect has
        // succeeded.
        ble.setCurrentConnectedDevice(null, null);
        ble.connect(new BleDevice(gimbal.device), new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice device, BleException e) {
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                // Only this callback records the device, so getCurrentConnetedBleDevice stays null
                // until the connection succeeds.
                ble.setCurrentConnectedDevice(device, gatt);
            }

            @Override
            public void onDisConnected(boolean active, BleDevice device, BluetoothGatt gatt, int status) {
            }
        });
        assertTrue(await(() -> ble.getCurrentConnetedBleDevice() != null));
        activity = Robolectric.buildActivity(CamMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    /**
     * Up to 300 rounds of a 5 ms real sleep plus 20 ms of looper idling, which gives a window of
     * about 6 s of looper time.
     */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            Phone.idle(20);
        }
        return done.getAsBoolean();
    }

    /**
     * Matches a whole frame byte for byte against every frame the gimbal received so far, under
     * the gimbal's lock.
     */
    private boolean sent(byte[] frame) {
        synchronized (gimbal) {
            for (byte[] f : gimbal.received) if (java.util.Arrays.equals(frame, f)) return true;
        }
        return false;
    }

    /**
     * Returns an empty string while the title is hidden, so text left in an invisible title cannot
     * satisfy a check.
     */
    private String title() {
        TextView title = activity.findViewById(R.id.title_tx);
        return title.getVisibility() == View.VISIBLE ? title.getText().toString() : "";
    }

    @Test
    public void showsBatteryAndModelAndTheTitleFollowsTheTile() throws Exception {
        TextView model = activity.findViewById(R.id.camera_style_tx);
        assertTrue(await(() -> "Sony".contentEquals(model.getText()) && BatteryView.mPower == 57));
        activity.findViewById(R.id.ble_signal_view).performClick();
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(gimbal.kind.model, ((TextView) popup.findViewById(R.id.bluetooth_name_tv)).getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.reconnect_tx).getVisibility());
        popup.findViewById(R.id.close_bluetooth_connect_popup_rel).performClick();
        activity.findViewById(R.id.textView13).performClick();
        // Opening the calibration tile shows its title text and hides the title image, and
        // pressing back brings the image back.
        assertTrue(await(() -> activity.getString(R.string.calibration).equals(title())));
        assertEquals(View.GONE, activity.findViewById(R.id.title_img).getVisibility());
        activity.onBackPressed();
        assertTrue(await(() -> activity.findViewById(R.id.title_img).getVisibility() == View.VISIBLE));
    }

    /** A reconnect scan is the popup's: closing the popup ends it, and no failure is reported afterwards. */
    @Test
    public void closingThePopupEndsItsReconnectScan() throws Exception {
        gimbal.leaveRange();
        assertTrue(await(() -> !BleManager.getInstance().isConnected(BleManager.getInstance().getCurrentConnetedBleDevice())));
        activity.findViewById(R.id.ble_signal_view).performClick();
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.reconnect_tx).performClick();
        popup.findViewById(R.id.close_bluetooth_connect_popup_rel).performClick();
        // Idles 11 s of looper time after the popup is closed, then checks which toast was shown
        // last.
        Phone.idle(11000);
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.toastcontent);
        assertEquals(activity.getString(R.string.please_make_sure_gimbal_is_on), shown.getText().toString());
    }

    @Test
    public void returnCentreTileSendsItsFrame() throws Exception {
        byte[] frame = new CameraCmdPack.Cmd_11_quick_order_msg((byte) 0).packSelf();
        // Checking the first six bytes pins the header, command 0x11 and argument 0, so a change
        // in how the order is packed fails here before the tap is tried.
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xBB, 0x11, 1, 0, 0}, java.util.Arrays.copyOf(frame, 6));
        activity.findViewById(R.id.textView15).performClick();
        assertTrue(await(() -> sent(frame)));
    }

    /** A 0x07 reply other than 0 and 3 (here a profile-select ack) is not taken as a calibration result. */
    @Test
    public void gyroCalibrationReplyShowsTheSuccessToast() throws Exception {
        // Sends a 0x07 reply with payload 2, 1 and idles 500 ms; no toast may appear for it.
        gimbal.sendCamera(0x07, GimbalStandIn.le().put((byte) 2).put((byte) 1));
        Phone.idle(500);
        assertEquals(0, ShadowToast.shownToastCount());
        activity.findViewById(R.id.textView13).performClick();
        // Waits until the calibration screen's gyro entry exists before clicking it.
        assertTrue(await(() -> activity.findViewById(R.id.enter_gyro_calibration) != null));
        activity.findViewById(R.id.enter_gyro_calibration).performClick();
        assertTrue(await(() -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && toast.getView() != null && activity.getString(R.string.calibration_success)
                    .contentEquals(((TextView) toast.getView().findViewById(R.id.toastcontent)).getText());
        }));
        // Besides the toast, the tap must have sent the sensor-calibration frame with argument 2.
        assertTrue(sent(new CameraCmdPack.Cmd_0a_sensor_calib_msg((byte) 2).packSelf()));
    }
}
