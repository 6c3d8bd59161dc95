package com.belsavex.weifeng.cam_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavex.weifeng.Phone;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.cam_module.gimbal_controller.motion_control.MotionControlBean;
import com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseBean;
import com.belsavex.weifeng.databinding.FragmentControllerBinding;
import com.belsavex.weifeng.databinding.FragmentTimeLapseBinding;
import com.belsavex.weifeng.gimbal.CamModuleAnswers;
import com.belsavex.weifeng.gimbal.GimbalStandIn;
import com.belsavex.weifeng.host.ShadowRealSleep;
import com.belsavex.weifeng.utils.UtilsWF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The screens CamMainActivity's tiles open, with a connected Wi710 stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealSleep.class})
public class CamScreensTest {
    private Application app;
    private GimbalStandIn gimbal;
    private CamModuleAnswers answers;
    private CamMainActivity main;

    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Adds a rotation-vector sensor so getDefaultSensor can return one for the motion-control
        // screen and for the attitude test.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        // Nulls the sender's static singleton so the getInstance call below does not reuse an
        // earlier test's instance.
        ReflectionHelpers.setStaticField(BluetoothLeSender.class, "bluetoothLeSender", null);
        gimbal = GimbalStandIn.putInRange(GimbalStandIn.Kind.CAMERA);
        answers = CamModuleAnswers.of(gimbal);
        UtilsWF.saveConstantString(app, "bluetoothle_address", gimbal.device.getAddress());
        UtilsWF.saveConstantBoolean(app, "connection_state", true);
        BluetoothLeSender sender = BluetoothLeSender.getInstance(app);
        sender.connectToBLE();
        assertTrue(await(() -> sender.getConnectionState() && gimbal.notifying));
        main = Robolectric.buildActivity(CamMainActivity.class).setup().get();
        assertTrue(await(() -> answers.monitoring));
    }

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    // Up to 400 rounds of a 10 ms real sleep plus 10 ms of looper idling, a window of about 4 s.
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Phone.idle(10);
        }
        return done.getAsBoolean();
    }

    /** Payloads of the frames the gimbal took with this command. */
    private List<ByteBuffer> sent(int cmd) {
        List<ByteBuffer> out = new ArrayList<>();
        synchronized (gimbal) {
            for (byte[] f : gimbal.received) {
                if (f[1] == (byte) 0xBB && (f[2] & 0xFF) == cmd) {
                    // The slice covers bytes 5 up to length-1, skipping the 5 leading bytes and
                    // the final byte, and starts its indexes at 0. Little-endian order makes
                    // getShort(1) read payload bytes 1 and 2 as a 16-bit value. Example: a 10-byte
                    // frame yields a 4-byte payload taken from bytes 5 to 8.
                    out.add(ByteBuffer.wrap(f, 5, f.length - 6).slice().order(ByteOrder.LITTLE_ENDIAN));
                }
            }
        }
        return out;
    }

    // Prefix match: true if any frame with this command has a payload that starts with the given
    // bytes. wasSent(0x13, 0) matches a payload of 0 followed by anything, and calling it with no
    // bytes matches any frame with that command.
    private boolean wasSent(int cmd, int... payload) {
        for (ByteBuffer p : sent(cmd)) {
            boolean same = p.limit() >= payload.length;
            for (int i = 0; same && i < payload.length; i++) same = p.get(i) == (byte) payload[i];
            if (same) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(int tile, String tag) throws InterruptedException {
        main.findViewById(tile).performClick();
        assertTrue(await(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isResumed();
        }));
        return (T) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    // Reads the fragment's private dataBinding field, which gives the tests the generated binding
    // and its views.
    private static <T extends ViewDataBinding> T binding(Fragment f) {
        return ReflectionHelpers.getField(f, "dataBinding");
    }

    // Collects the text of v and of every descendant TextView in depth-first order, appending to
    // out and returning it.
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void rockerPushedUpStreamsAPitchSpeedFrame() throws Exception {
        FragmentControllerBinding b = binding(open(R.id.textView7, "ControllerFragment"));
        View rocker = b.rockerView;
        long t = SystemClock.uptimeMillis();
        // A down event at the horizontal centre and y of 0 puts the touch at the top edge, which
        // pushes the rocker fully up.
        rocker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rocker.getWidth() / 2f, 0, 0));
        assertTrue(await(() -> {
            // Looks for a mode-3 speed frame whose short at offset 3 has reached at least 1990
            // while the short at offset 1 stays at the 1500 centre.
            for (ByteBuffer p : sent(0x04)) if (p.get(0) == 3 && p.getShort(3) >= 1990 && p.getShort(1) == 1500) return true;
            return false;
        }));
        // Releases the rocker so the push does not carry on after the test.
        rocker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, rocker.getWidth() / 2f, 0, 0));
    }

    @Test
    public void followModeTapIsSentAndTheHighlightFollowsTheGimbal() throws Exception {
        FragmentControllerBinding b = binding(open(R.id.textView7, "ControllerFragment"));
        b.camSemiFollowTx.performClick();
        assertTrue(await(() -> wasSent(0x02, 0, 2, 1) && b.camSemiFollowTx.isSelected()));
        assertEquals(1, answers.followEn[2]);
        b.camFullFollowTx.performClick();
        // Each later choice must move the highlight away from the previous one, not add to it.
        assertTrue(await(() -> b.camFullFollowTx.isSelected() && !b.camSemiFollowTx.isSelected()));
        assertEquals(1, answers.followEn[1]);
        b.camLockModeTx.performClick();
        assertTrue(await(() -> b.camLockModeTx.isSelected() && !b.camFullFollowTx.isSelected()));
    }

    @Test
    public void phoneAttitudeDrivesTheGimbalByAngle() throws Exception {
        FragmentControllerBinding b = binding(open(R.id.textView7, "ControllerFragment"));
        b.motionControlTx.performClick();
        // Opening motion control must resume its fragment and send a 0x03 frame whose payload
        // starts 0, 1.
        assertTrue(await(() -> main.getSupportFragmentManager().findFragmentByTag("MotionControlDemoFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("MotionControlDemoFragment").isResumed() && wasSent(0x03, 0, 1)));
        Fragment motion = main.getSupportFragmentManager().findFragmentByTag("MotionControlDemoFragment");
        View root = motion.getView();
        root.findViewById(R.id.motion_enable).performClick();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Each event carries a quaternion (x, y, z, w) for a turn of yaw radians about z: 0, 0,
        // sin(yaw/2), cos(yaw/2), with a fifth value of 0. The first event is at 0 and the next
        // three are at 0.2 rad.
        for (float yaw : new float[]{0f, 0.2f, 0.2f, 0.2f}) {
            SensorEvent e = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                    new float[]{0, 0, (float) Math.sin(yaw / 2), (float) Math.cos(yaw / 2), 0}).build();
            shadowOf(sensors).sendSensorEventToListeners(e);
        }
        Phone.idle(50);
        assertTrue(await(() -> answers.euler[2] != 0));
        assertEquals(Math.round(Math.toDegrees(0.2) * 100), Math.abs(answers.euler[2]), 2);
    }

    /** In speed mode a turn moves the gimbal, and holding the phone still sends the centre (stop) speed. */
    @Test
    public void phoneHeldStillStopsTheGimbalInSpeedMode() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The gyroscope is added only for this test, because speed mode reads rotation rates.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        FragmentControllerBinding b = binding(open(R.id.textView7, "ControllerFragment"));
        b.motionControlTx.performClick();
        assertTrue(await(() -> main.getSupportFragmentManager().findFragmentByTag("MotionControlDemoFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("MotionControlDemoFragment").isResumed() && wasSent(0x03, 0, 1)));
        View root = main.getSupportFragmentManager().findFragmentByTag("MotionControlDemoFragment").getView();
        MotionControlBean bean = MotionControlBean.getInstance();
        // MotionControlBean is a singleton that outlives the test, so its enable flag is saved
        // here and restored in the finally block.
        boolean enabled = bean.isMotionEnable();
        bean.setMotionEnable(true);
        // Switches the screen from angle mode to speed mode.
        root.findViewById(R.id.speed_or_angle).performClick();
        try {
            // A yaw rate of 0.5 on values[0] starts a turn, and the two zero rates that follow
            // hold the phone still.
            for (float yawRate : new float[]{0.5f, 0f, 0f}) {
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                        sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE), new float[]{yawRate, 0, 0}).build());
            }
            assertTrue(await(() -> {
                // The gimbal must have moved first. The latest speed frame must then be mode 3
                // with all three speeds at 1500, the stop value.
                if (answers.euler[2] == 0) return false;
                List<ByteBuffer> speeds = sent(0x04);
                ByteBuffer last = speeds.get(speeds.size() - 1);
                return last.get(0) == 3 && last.getShort(1) == 1500 && last.getShort(3) == 1500 && last.getShort(5) == 1500;
            }));
        } finally {
            bean.setMotionEnable(enabled);
            // Puts the bean back into angle mode so later tests start from the mode the attitude
            // test expects.
            bean.setAngle(true);
        }
    }

    @Test
    public void cameraModelPickerSendsTheModelAndShowsTheGimbalsAnswer() throws Exception {
        Fragment settings = open(R.id.textView10, "SettingsFragment");
        TextView model = settings.getView().findViewById(R.id.camera_model_tx);
        ((View) model.getParent()).performClick();
        Phone.idle(100);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = find(picker, ListView.class);
        list.performItemClick(null, 1, 1);
        picker.findViewById(R.id.tv_finish).performClick();
        assertTrue(await(() -> wasSent(0x14, 1, 2) && answers.model == 2 && wasSent(0x14, 0)));
        // Clearing the text means only a fresh answer from the gimbal can fill it in again.
        model.setText("");
        assertTrue(await(() -> "Sony-Multi".equals(model.getText().toString())));
    }

    @Test
    public void parameterEditIsSentAndThePolledValueShows() throws Exception {
        Fragment settings = open(R.id.textView10, "SettingsFragment");
        ((View) settings.getView().findViewById(R.id.camera_param_tx).getParent()).performClick();
        assertTrue(await(() -> main.getSupportFragmentManager().findFragmentByTag("ParamFragment") != null));
        // Opening the parameter page must send a 0x07 frame with payload 0.
        assertTrue(await(() -> wasSent(0x07, 0)));
        RecyclerView rows = main.getSupportFragmentManager().findFragmentByTag("ParamFragment").getView().findViewById(R.id.recycler_view);
        // Waits until five rows are laid out and row 1 shows the gimbal's current value, 20.
        assertTrue(await(() -> rows.getChildCount() == 5
                && texts(rows.getChildAt(1), new ArrayList<>()).contains("20")));
        rows.getChildAt(1).findViewById(R.id.param_plus_tx).performClick();
        assertTrue(await(() -> wasSent(0x02, 3, 2, 21) && answers.followSmooth[2] == 21));
        answers.followSmooth[2] = 42;
        assertTrue(await(() -> texts(rows.getChildAt(1), new ArrayList<>()).contains("42")));
        List<Fragment> pages = ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentByTag("ParamFragment"), "fragments");
        RecyclerView more = pages.get(3).getView().findViewById(R.id.recycler_view);
        assertTrue(await(() -> more.getChildCount() == 1 && texts(more.getChildAt(0), new ArrayList<>()).contains("100")));
        more.getChildAt(0).findViewById(R.id.param_plus_tx).performClick();
        assertTrue(await(() -> answers.inception == 101));
    }

    @Test
    public void balanceStatesFromTheReportShow() throws Exception {
        // The three balance values 2, 1 and 3 must between them produce the cw, ccw and unknown
        // labels. containsAll checks that each label is present, not which row shows it.
        answers.balance[0] = 2;
        answers.balance[1] = 1;
        answers.balance[2] = 3;
        Fragment settings = open(R.id.textView10, "SettingsFragment");
        TextView model = settings.getView().findViewById(R.id.camera_model_tx);
        ViewGroup rows = (ViewGroup) model.getParent().getParent();
        // The last row of the list that holds the model row is the one that opens the balance
        // page.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        assertTrue(await(() -> main.getSupportFragmentManager().findFragmentByTag("BalanceFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("BalanceFragment").getView() != null));
        View balance = main.getSupportFragmentManager().findFragmentByTag("BalanceFragment").getView();
        assertTrue(await(() -> texts(balance, new ArrayList<>()).containsAll(List.of(
                app.getString(R.string.balance_state_cw), app.getString(R.string.balance_state_ccw),
                app.getString(R.string.balance_state_unknow)))));
    }

    @Test
    public void timeLapseWithTwoPointsStartsAndReportsItsTotals() throws Exception {
        Fragment timeLapse = open(R.id.textView12, "TimeLapseFragment");
        FragmentTimeLapseBinding b = binding(timeLapse);
        // Opening the time-lapse screen must send a 0x13 frame with payload 0.
        assertTrue(await(() -> wasSent(0x13, 0)));
        // mboundView8 is a private view in the generated binding, used here as the add-point
        // button.
        View add = ReflectionHelpers.getField(b, "mboundView8");
        answers.euler[2] = -3000;
        add.performClick();
        assertTrue(await(() -> b.timeLapseView.getDots() != null && b.timeLapseView.getDots().size() == 1));
        answers.euler[2] = 3000;
        add.performClick();
        assertTrue(await(() -> b.timeLapseView.getDots().size() == 2));
        assertEquals(-30f, TimeLapseBean.getInstance().getPoints().get(0).xAngle, 0.01f);
        assertEquals(30f, TimeLapseBean.getInstance().getPoints().get(1).xAngle, 0.01f);
        View plus = b.shutterInterval.findViewById(R.id.param_plus_tx);
        // The interval's plus button must be on screen before it is clicked; one click sets the
        // interval used below.
        assertTrue(plus.isShown());
        plus.performClick();
        b.camTimeLapseStartTx.performClick();
        assertTrue(await(() -> answers.points == 2 && wasSent(0x13, 4)));
        // With a 30000 ms total and a 3000 ms interval, 30000 / 3000 gives the 10 photos and 30 s
        // total time checked below.
        assertEquals(30000, answers.totalMs);
        assertEquals(3000, answers.intervalMs);
        assertTrue(await(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView(),
                new ArrayList<>()).contains(app.getString(R.string.gb_arrives_startp))));
        assertEquals(10, b.totalPhotos.getParamValue());
        assertEquals(30, b.totalTime.getParamValue());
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
}
