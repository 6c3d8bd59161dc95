package com.belsavex.weifeng.activity_cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belsavex.weifeng.Phone;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.gimbal.CamModuleAnswers;
import com.belsavex.weifeng.gimbal.GimbalStandIn;
import com.belsavex.weifeng.host.ShadowRealSleep;
import com.belsavex.weifeng.host.ShadowRealTabHost;
import com.belsavex.weifeng.host.ShadowRealTabSpec;
import com.belsavex.weifeng.utils.UtilsWF;
import com.belsavex.weifeng.widget.CamParamAdjustView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealSleep.class, ShadowRealTabHost.class, ShadowRealTabSpec.class})
public class MainCamActivityTest {
    // Each test gets a fresh instance, so these fields are rebuilt by setUp for every test and
    // never shared between tests.
    private Application app;
    private GimbalStandIn gimbal;
    private ActivityController<MainCamActivity> controller;
    private MainCamActivity main;

    /** A Wi710 connected the way Home leaves it, then the camera home screen that Home opens. */
    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        app = RuntimeEnvironment.getApplication();
        // Nulls the sender's static singleton so an instance from an earlier test is not reused by
        // the getInstance call below.
        ReflectionHelpers.setStaticField(BluetoothLeSender.class, "bluetoothLeSender", null);
        gimbal = GimbalStandIn.putInRange(GimbalStandIn.Kind.CAMERA);
        // The address and connection flag are stored before the sender is created and asked to
        // connect, so they are already in place when connectToBLE runs.
        UtilsWF.saveConstantString(app, "bluetoothle_address", gimbal.device.getAddress());
        UtilsWF.saveConstantBoolean(app, "connection_state", true);
        BluetoothLeSender sender = BluetoothLeSender.getInstance(app);
        sender.connectToBLE();
        // Both conditions are required: the sender's own flag alone does not show that the gimbal
        // has turned on notifications, and without notifications the gimbal's replies could not
        // reach the app.
        assertTrue(await(() -> sender.getConnectionState() && gimbal.notifying));
        // setup() takes the activity through create, start and resume, so the screen is live and
        // running before any test clicks it.
        controller = Robolectric.buildActivity(MainCamActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    // Polls up to 300 rounds, and each round sleeps 10 ms of real time and idles Phone by 10 ms,
    // which gives a window of about 3 s. The result is re-checked after the loop, so a condition
    // that turns true on the last round still passes. Used under assertFalse, it shows that
    // something never happened within the whole window.
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Phone.idle(10);
        }
        return done.getAsBoolean();
    }

    // Clicks the tile, checks that the intent it started names the expected activity class, and
    // builds that activity from the same intent. If the click starts nothing, next is null and the
    // test fails at getComponent.
    private <T extends Activity> T open(Activity from, int tile, Class<T> screen) {
        from.findViewById(tile).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    // Keeps only frames whose second byte is 0xBB and whose third byte, read unsigned, equals cmd.
    // For example, frames(0x11) returns every return-centre frame in the order the gimbal received
    // them.
    private List<byte[]> frames(int cmd) {
        List<byte[]> out = new ArrayList<>();
        // The lock is the same one the other helpers and tests take, so the list is copied in one
        // consistent pass.
        synchronized (gimbal) {
            for (byte[] f : gimbal.received) if (f[1] == (byte) 0xBB && (f[2] & 0xFF) == cmd) out.add(f);
        }
        return out;
    }

    @Test
    public void tilesOpenTheirScreensAndBackReturns21() throws Exception {
        // Every open starts from main, so each child screen is built separately and the home
        // screen stays the one under test.
        TextView title = open(main, R.id.enter_gimbal_cali_rl, CamCalibrationActivity.class).findViewById(R.id.cam_interface_title);
        assertEquals(app.getString(R.string.calibration), title.getText().toString());
        title = open(main, R.id.enter_gimbal_timeLapse_rl, TimeLapseActivity.class).findViewById(R.id.cam_interface_title);
        assertEquals(app.getString(R.string.time_lapse_photography), title.getText().toString());
        open(main, R.id.enter_gimbal_joystick_rl, JoystickActivity.class);
        open(main, R.id.enter_gimbal_param_settings_rl, GimbalSettingsActivity.class);
        TextView sent = main.findViewById(R.id.send_count_tx);
        // The regex needs a leading digit from 1 to 9, so "send=0" does not match and at least one
        // send must have been counted.
        assertTrue(await(() -> sent.getText().toString().matches("send=[1-9][0-9]*")));
        main.onBackPressed();
        assertEquals(MainCamActivity.RESULT_CODE_MAIN_CAM, shadowOf(main).getResultCode());
        // Destroying the home screen must leave the sender disconnected, which the next line
        // checks.
        controller.pause().stop().destroy();
        assertFalse(BluetoothLeSender.getInstance(app).getConnectionState());
    }

    /** The loop sends return, calibrate, follow in turn; a tap adds one return frame to a finished round. */
    @Test
    public void returnCentreSendsItsFrame() throws Exception {
        byte[] expected = new CameraCmdPack.Cmd_11_quick_order_msg((byte) 0).packSelf();
        // Snapshots the follow-frame count before the tap, because the loop has already been
        // sending frames since setUp.
        int follows = frames(0x02).size();
        main.findViewById(R.id.restore_cam_gimbal).performClick();
        // Waiting for two more follow frames guarantees that at least one full loop round finishes
        // after the tap.
        assertTrue(await(() -> frames(0x02).size() >= follows + 2));
        // The two frames() calls run under one outer hold of the lock, so no frame can arrive
        // between them and both counts come from the same moment. Java locks are re-entrant, so
        // the nested synchronized blocks inside frames do not block.
        synchronized (gimbal) {
            List<byte[]> returns = frames(0x11);
            // Worked example: after 5 finished rounds there are 5 follow frames and 5 loop return
            // frames, and the tap adds one more, so the check expects 6 returns.
            assertEquals(frames(0x02).size() + 1, returns.size());
            // Every return frame, whether it came from the loop or from the tap, must match the
            // packed order with argument 0 byte for byte.
            for (byte[] f : returns) assertTrue(Arrays.equals(expected, f));
        }
    }

    /** The loop is the screen's: once it is left, a new link to the gimbal gets none of its frames. */
    @Test
    public void leavingTheScreenEndsTheLoop() throws Exception {
        // The screen is torn down before a new link is opened, so any 0x11 frame arriving
        // afterwards could only come from a loop that outlived the screen.
        controller.pause().stop().destroy();
        BluetoothLeSender sender = BluetoothLeSender.getInstance(app);
        sender.connectToBLE();
        assertTrue(await(() -> sender.getConnectionState() && gimbal.notifying));
        int returns = frames(0x11).size();
        // Passes only if no new return frame arrives during the whole await window.
        assertFalse(await(() -> frames(0x11).size() > returns));
    }

    @Test
    public void startWakesTheGimbal() throws Exception {
        CamModuleAnswers answers = CamModuleAnswers.of(gimbal);
        answers.state = 1;
        main.findViewById(R.id.start_cam_gimbal).performClick();
        assertTrue(await(() -> answers.state == 0));
    }

    /** The loop sends gyro calibration right after each return frame; a tap's gyro frame is the one that follows another, and the loop sends no accelerometer one. */
    @Test
    public void calibrationEntriesSendTheirFrames() throws Exception {
        CamCalibrationActivity cali = open(main, R.id.enter_gimbal_cali_rl, CamCalibrationActivity.class);
        cali.findViewById(R.id.enter_gyro_calibration).performClick();
        // calibrations(2) skips gyro frames that directly follow a return frame, so only a gyro
        // frame sent by the tap is counted.
        assertTrue(await(() -> calibrations(2) > 0));
        cali.findViewById(R.id.enter_acc_calibration).performClick();
        // Because the loop sends no accelerometer calibration, any 0x0a frame whose sixth byte is
        // 0 must have come from the tap.
        assertTrue(await(() -> frames(0x0a).stream().anyMatch(f -> f[5] == 0)));
    }

    // Walks the 0xBB frames in arrival order, remembering the previous frame's command byte, and
    // counts 0x0a frames with byte 5 equal to func unless the frame before was 0x11. Frames
    // without 0xBB are skipped and do not update before. Because before starts at 0, the first
    // frame is counted if it matches. Example: the sequence 0x11, 0x0a(2), 0x02, 0x0a(2) gives a
    // count of 1.
    private int calibrations(int func) {
        int n = 0;
        byte before = 0;
        synchronized (gimbal) {
            for (byte[] f : gimbal.received) {
                if (f[1] != (byte) 0xBB) continue;
                if (f[2] == 0x0a && f[5] == func && before != 0x11) n++;
                before = f[2];
            }
        }
        return n;
    }

    @Test
    public void joystickTimeLapseShortcutSendsItsFrame() throws Exception {
        byte[] expected = new CameraCmdPack.Cmd_12_timelapse_msg((byte) 0).packSelf();
        open(main, R.id.enter_gimbal_joystick_rl, JoystickActivity.class).findViewById(R.id.time_lapse_photography_tx).performClick();
        // Requires exactly one 0x12 frame, so the loop itself sends no time-lapse frames and the
        // one seen belongs to the shortcut tap.
        assertTrue(await(() -> frames(0x12).size() == 1 && Arrays.equals(expected, frames(0x12).get(0))));
    }

    @Test
    public void followModePickerChoiceLandsInItsText() throws Exception {
        GimbalSettingsActivity settings = open(main, R.id.enter_gimbal_param_settings_rl, GimbalSettingsActivity.class);
        settings.findViewById(R.id.follow_mode_tx).performClick();
        // Idles 100 ms so the picker dialog is created and shown before the test looks it up.
        Phone.idle(100);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = find(root, ListView.class);
        assertEquals(3, list.getCount());
        // Selects position 1 with id 1, the second of the three entries; the view argument is left
        // null.
        list.performItemClick(null, 1, 1);
        root.findViewById(R.id.tv_finish).performClick();
        assertEquals("俯仰跟随", ((TextView) settings.findViewById(R.id.follow_mode_tx)).getText().toString());
        // Finishing the picker must both write the chosen label into follow_mode_tx and close the
        // dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void parameterTabsShowRowsAndTheRequestIsAnswered() throws Exception {
        GimbalSettingsActivity settings = open(main, R.id.enter_gimbal_param_settings_rl, GimbalSettingsActivity.class);
        CamParamSettingActivity params = open(settings, R.id.camera_param_tx, CamParamSettingActivity.class);
        TabHost host = params.findViewById(R.id.host);
        // Three tabs are expected, and the first one's title view reads "pitch".
        assertEquals(3, host.getTabWidget().getTabCount());
        TextView pitch = host.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tabhost_item_title);
        assertEquals("pitch", pitch.getText().toString());
        ViewPager pager = params.findViewById(R.id.tab_viewpager);
        host.setCurrentTab(2);
        // Switching the host to tab 2 must move the pager to page 2, which shows the tabs and
        // pages are kept in step.
        assertEquals(2, pager.getCurrentItem());
        // Opening the parameter screen must cause a 0x15 frame to reach the gimbal.
        assertTrue(await(() -> !frames(0x15).isEmpty()));
        assertTrue(await(() -> ShadowToast.getLatestToast() != null && "收到了查询所有命令的请求".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastcontent)).getText().toString())));
        // Counts the CamParamAdjustView rows inside the pager's first attached child and expects
        // 9.
        assertEquals(9, count(pager.getChildAt(0), CamParamAdjustView.class));
    }

    // Depth-first, pre-order search that returns the first view of the given type, including v
    // itself, or null when there is none.
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // Counts v itself and all of its descendants that are of the given type.
    private static int count(View v, Class<?> type) {
        int n = type.isInstance(v) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), type);
        }
        return n;
    }
}
