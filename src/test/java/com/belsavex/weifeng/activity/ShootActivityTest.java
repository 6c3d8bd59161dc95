package com.belsavex.weifeng.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belsavex.weifeng.Phone;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.gimbal.GimbalStandIn;
import com.belsavex.weifeng.gimbal.ToolAnswers;
import com.belsavex.weifeng.host.ShadowRealSleep;
import com.belsavex.weifeng.utils.UtilsWF;
import com.quamemex.FileOperateUtil;
import com.quamemex.camera.view.CameraContainer;
import com.quamemex.camera.view.ShadowCreatingSurfaceView;
import com.quamemex.camera.view.ShadowFileMediaRecorder;
import com.quamemex.camera.view.ShadowJpegCamera;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowJpegCamera.class, ShadowFileMediaRecorder.class, ShadowCreatingSurfaceView.class, ShadowRealSleep.class})
public class ShootActivityTest {
    private Application app;
    private ShootActivity activity;
    private GimbalStandIn gimbal;

    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        app = RuntimeEnvironment.getApplication();
        // The singleton lives in a static field that outlives a test. Clearing it means a previous
        // test's instance is not picked up here.
        ReflectionHelpers.setStaticField(BluetoothLeSender.class, "bluetoothLeSender", null);
        UtilsWF.saveConstantBoolean(app, "guide_new_shoot", true);
    }

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    /** The stand-in's float parameters, (board << 16 | id) -> value. */
    private Map<Long, Float> params() {
        return ReflectionHelpers.getField(ToolAnswers.of(gimbal), "floats");
    }

    private void open() {
        activity = Robolectric.buildActivity(ShootActivity.class).setup().get();
        Phone.idle(1500);
    }

    /** A Wi310 in range and connected the way the connect sheet leaves it. */
    private void connectGimbal() {
        gimbal = GimbalStandIn.putInRange(GimbalStandIn.Kind.PHONE);
        // The saved address and connection state match what the connect sheet leaves behind,
        // before the sender connects.
        UtilsWF.saveConstantString(app, "bluetoothle_address", gimbal.device.getAddress());
        UtilsWF.saveConstantBoolean(app, "connection_state", true);
        BluetoothLeSender sender = BluetoothLeSender.getInstance(app);
        sender.connectToBLE();
        for (int i = 0; i < 200 && !(sender.getConnectionState() && gimbal.notifying); i++) {
            Phone.idle(20);
        }
        assertTrue(sender.getConnectionState());
    }

    /** Lets the sender's timer, the link and the main looper run until the condition holds. */
    private boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 10 ms real sleep plus 10 ms of Phone.idle, about 3 s, so that
        // background threads and the main looper both make progress. The final call re-checks the
        // condition after the last round.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Phone.idle(10);
        }
        return done.getAsBoolean();
    }

    private List<ByteBuffer> sent(int msgid) {
        List<ByteBuffer> out = new ArrayList<>();
        synchronized (gimbal) {
            for (byte[] f : gimbal.received) {
                // Byte 0 must be 0x55 and byte 2, read unsigned, is the message id. The payload
                // starts at byte 5 and leaves off the last 2 bytes, so a 20-byte frame yields 13
                // bytes. The slice makes getShort offsets count from the start of the payload.
                if (f[0] == 0x55 && (f[2] & 0xFF) == msgid) {
                    out.add(ByteBuffer.wrap(f, 5, f.length - 7).slice().order(java.nio.ByteOrder.LITTLE_ENDIAN));
                }
            }
        }
        return out;
    }

    /** tlv_app_ctrl_data_t.app_action: the action sits in the low or the high byte, alternating per new press. */
    private static int action(ByteBuffer ctrl) {
        // The 16-bit field sits at payload offset 14. For example, 0x000a and 0x0a00 both give
        // 0x0a.
        int a = ctrl.getShort(14) & 0xFFFF;
        return (a & 0xFF) != 0 ? a & 0xFF : a >> 8;
    }

    /** x of each position command past point A: the gimbal walking toward B. */
    private List<Short> walk() {
        List<Short> xs = new ArrayList<>();
        for (ByteBuffer b : sent(2)) {
            // Keeps position commands (action 0x0a) whose x at offset 4 is positive. This drops
            // the commands sent at point A, where x is 0.
            if (action(b) == 0x0a && b.getShort(4) > 0) xs.add(b.getShort(4));
        }
        return xs;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        Phone.idle(100);
    }

    private View popup() {
        // Fails the test at once if no popup has been shown yet.
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        assertNotNull(p);
        return p.getContentView();
    }

    private CameraContainer container() {
        return activity.findViewById(R.id.camera_container);
    }

    private Camera camera() {
        // The camera is reached through the container's mCameraView field and then that view's
        // mCamera field.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(container(), "mCameraView"), "mCamera");
    }

    private File[] files(int type, String ext) {
        // listFiles returns null when the folder does not exist yet, which becomes an empty array.
        File[] f = new File(FileOperateUtil.getFolderPath(app, type, "DCIM/WF")).listFiles((d, n) -> n.endsWith(ext));
        return f == null ? new File[0] : f;
    }

    @Test
    public void photoIsSavedAndBecomesTheThumbnail() {
        open();
        click(R.id.camera_handler_shoot_img);
        Phone.idle(2000);
        File[] photos = files(FileOperateUtil.TYPE_IMAGE, ".jpg");
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().startsWith("IMG_") && photos[0].length() > 0);
        ImageView thumbnail = activity.findViewById(R.id.camera_btn_thumbnail);
        BitmapDrawable thumb = (BitmapDrawable) thumbnail.getDrawable();
        // The thumbnail is built from the saved photo and is 213 px wide.
        assertEquals(213, thumb.getBitmap().getWidth());
    }

    @Test
    public void recordTabStartsAndStopsAVideoAndBackAsksFirst() {
        open();
        click(R.id.record_audio_stv);
        click(R.id.camera_handler_shoot_img);
        assertTrue(container().isRecording());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recording_time).getVisibility());
        // While recording, Back does not finish the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Phone.idle(1500);
        View shutter = activity.findViewById(R.id.camera_handler_shoot_img);
        // The shutter must be visible and clickable again after Back before it can stop the
        // recording.
        assertTrue(shutter.isShown() && shutter.isClickable());
        click(R.id.camera_handler_shoot_img);
        assertFalse(container().isRecording());
        File[] videos = files(FileOperateUtil.TYPE_VIDEO, ".mp4");
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().startsWith("VID_"));
        String thumb = videos[0].getName().replace(".mp4", ".jpg");
        // Stopping saves a VID_ mp4 and a jpg thumbnail with the same base name in the cache
        // folder.
        assertTrue(new File(FileOperateUtil.getFolderPath(app, FileOperateUtil.TYPE_CACHED, "DCIM/WF"), thumb).exists());
    }

    @Test
    public void staticTimeLapseStartsWithTheDefaultSettings() {
        open();
        click(R.id.static_lapse_time_mode_stv);
        // With default settings the time-lapse sheet shows a duration of 00:00:04.
        assertEquals("00:00:04", ((TextView) popup().findViewById(R.id.compoundvideo_time)).getText().toString());
        click(R.id.camera_handler_shoot_img);
        assertTrue(container().isRecording());
        Phone.idle(1500);
        click(R.id.camera_handler_shoot_img);
        assertFalse(container().isRecording());
    }

    /** Marks two points on a connected gimbal and starts the dynamic time-lapse until the walk is under way. */
    private void startDynamicWalkThroughTwoPoints() throws Exception {
        connectGimbal();
        open();
        click(R.id.dynamic_lapse_time_mode_stv);
        View sheet = popup();
        short[][] points = {{0, 0, 0}, {300, 150, -60}};
        for (int i = 0; i < points.length; i++) {
            System.arraycopy(points[i], 0, ToolAnswers.of(gimbal).motor, 0, 3);
            sheet.findViewById(R.id.dynamic_shoot_plus).performClick();
            final int n = i + 1;
            assertTrue(await(() -> activity.abcde.size() == n));
            Phone.idle(1700);
        }
        click(R.id.camera_handler_shoot_img);
        assertTrue(await(() -> container().isRecording()));
        // More than five walk commands mean the gimbal is under way toward B.
        assertTrue(await(() -> walk().size() > 5));
    }

    @Test
    public void dynamicTimeLapseWithTwoPointsWalksTheGimbalUntilStopped() throws Exception {
        startDynamicWalkThroughTwoPoints();
        List<Short> xs = walk();
        // The newest x must be above the one two commands earlier and still below B's 300, so the
        // gimbal is still moving toward B.
        assertTrue(xs.get(xs.size() - 1) > xs.get(xs.size() - 3) && xs.get(xs.size() - 1) < 300);
        click(R.id.camera_handler_shoot_img);
        // Pressing the shutter again ends the walk thread.
        assertTrue(await(() -> !activity.Dynamicthread.isAlive()));
    }

    @Test
    public void stoppingADynamicTimeLapseFromTheBackDialogEndsTheWalk() throws Exception {
        startDynamicWalkThroughTwoPoints();
        activity.onBackPressed();
        // The right button of the dialog shown by Back stops the dynamic time-lapse.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_rightbtn).performClick();
        assertTrue(await(() -> !activity.Dynamicthread.isAlive()));
    }

    @Test
    public void leavingRightAfterTheShutterLeavesItWorkingOnReturn() {
        ActivityController<ShootActivity> controller = Robolectric.buildActivity(ShootActivity.class).setup();
        activity = controller.get();
        Phone.idle(1500);
        activity.findViewById(R.id.camera_handler_shoot_img).performClick();
        // The screen is paused and stopped right after the shutter press, then restarted and
        // resumed. The shutter must still work, and the test expects exactly one photo afterwards.
        controller.pause().stop();
        controller.restart().resume();
        Phone.idle(1500);
        click(R.id.camera_handler_shoot_img);
        Phone.idle(2000);
        assertEquals(1, files(FileOperateUtil.TYPE_IMAGE, ".jpg").length);
    }

    @Test
    public void switchingCameraAndFlashReachTheCamera() {
        open();
        // The back camera is in use at first. One switch turns it to the front, and a second
        // switch turns it back.
        assertFalse(container().getCameraFace());
        click(R.id.camera_switch_camera_img);
        Phone.idle(1500);
        assertTrue(container().getCameraFace());
        click(R.id.camera_switch_camera_img);
        Phone.idle(1500);
        Camera.Parameters p = camera().getParameters();
        // The shadow camera must list flash modes for the flash sheet's choice to be applied.
        // Choosing yes sets the mode to "on".
        shadowOf(p).setSupportedFlashModes("off", "on", "auto", "torch");
        camera().setParameters(p);
        click(R.id.camera_setting_function_img);
        View sheet = popup();
        sheet.findViewById(R.id.camera_flash_rel).performClick();
        sheet.findViewById(R.id.camera_flash_yes_rbc).performClick();
        assertEquals("on", camera().getParameters().getFlashMode());
    }

    @Test
    public void aTapOnThePreviewFocusesThere() {
        open();
        Camera.Parameters p = camera().getParameters();
        // The camera must accept at least one focus area, or no area would be set.
        shadowOf(p).setMaxNumFocusAreas(1);
        camera().setParameters(p);
        int[] at = new int[2];
        container().getLocationInWindow(at);
        float x = at[0] + container().getWidth() / 4f, y = at[1] + container().getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
        // Camera areas span -1000 to 1000. A tap a quarter of the way across maps to -1000 + 2000
        // / 4 = -500 on each axis, and the expected 600-wide square is centred there.
        assertEquals(new Rect(-800, -800, -200, -200), camera().getParameters().getFocusAreas().get(0).rect);
    }

    @Test
    public void anIsoPickReachesTheCamera() {
        open();
        Camera.Parameters p = camera().getParameters();
        // With these seven values, progress 4 picks ISO400. Index 0 is auto, 1 is ISO_HJR, 2 is
        // ISO100 and 3 is ISO200.
        p.set("iso-values", "auto,ISO_HJR,ISO100,ISO200,ISO400,ISO800,ISO1600");
        camera().setParameters(p);
        click(R.id.camera_camera_param_img);
        View iso = popup().findViewById(R.id.iso_camera_setting);
        ((SeekBar) iso.findViewById(R.id.camera_setting_seekbar_text)).setProgress(4);
        assertEquals("ISO400", camera().getParameters().get("iso"));
    }

    @Test
    public void aFaceFromTheCameraSendsATrackingFrame() throws Exception {
        connectGimbal();
        open();
        Camera.Parameters p = camera().getParameters();
        // The camera must report hardware face-detection support before the face-detect switch can
        // be turned on.
        p.set("max-num-detected-faces-hw", 3);
        camera().setParameters(p);
        click(R.id.camera_setting_function_img);
        View sheet = popup();
        sheet.findViewById(R.id.camera_face_detect_rel).performClick();
        sheet.findViewById(R.id.face_detect_open_rbc).performClick();
        Camera.Face face = new Camera.Face();
        face.rect = new Rect(400, -600, 800, -200);
        face.score = 90;
        // The listener the screen registered is read from the camera and called directly with one
        // face in the upper right of the frame.
        Camera.FaceDetectionListener listener = ReflectionHelpers.getField(camera(), "mFaceListener");
        listener.onFaceDetection(new Camera.Face[]{face}, camera());
        Phone.idle(50);
        assertTrue(await(() -> {
            for (ByteBuffer b : sent(2)) {
                // A tracking frame has action 0x09 and a nonzero value at payload offset 10.
                if (action(b) == 0x09 && b.getShort(10) != 0) return true;
            }
            return false;
        }));
    }

    @Test
    public void gimbalFeedbackSetsTheBatteryIcon() throws Exception {
        connectGimbal();
        ToolAnswers.of(gimbal).battery = 2;
        open();
        ImageView battery = activity.findViewById(R.id.camera_gimbal_battery_img);
        assertTrue(await(() -> shadowOf(battery.getDrawable()).getCreatedFromResId() == R.drawable.camera_battery_50));
    }

    @Test
    public void connectSheetConnectsTheGimbalPicked() throws Exception {
        gimbal = GimbalStandIn.putInRange(GimbalStandIn.Kind.PHONE);
        open();
        click(R.id.camera_gimbal_bluetooth_img);
        ListView list = popup().findViewById(R.id.bluetooth_connect_list_lv);
        assertTrue(await(() -> list.getAdapter().getCount() > 0));
        list.performItemClick(null, 0, 0);
        assertTrue(await(() -> activity.isConnected));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsSheetReadsTheLevelTrimAndWritesAChange() throws Exception {
        connectGimbal();
        // Key 4 << 16 | 22 is board 4, parameter 22, which is 262166. The sheet must show its
        // value, 1.5.
        params().put(4L << 16 | 22, 1.5f);
        open();
        click(R.id.camera_gimbal_settings_img);
        View sheet = popup();
        TextView level = sheet.findViewById(R.id.gimbal_level_data_tv);
        assertTrue(await(() -> "1.5".equals(level.getText().toString())));
        assertTrue(await(() -> {
            // Some id-18 frame with the value 10 at payload offset 2 must be sent when the sheet
            // opens.
            for (ByteBuffer b : sent(18)) if (b.getShort(2) == 10) return true;
            return false;
        }));
        sheet.findViewById(R.id.gimbal_level_plus_img).performClick();
        // One press of plus raises the stored value by 0.1, from 1.5 to 1.6 within 1e-4.
        assertTrue(await(() -> Math.abs(params().get(4L << 16 | 22) - 1.6f) < 1e-4));
    }

    @Test
    public void settingsSheetSendsANameOfMoreThan20BytesCutToTheField() throws Exception {
        connectGimbal();
        open();
        click(R.id.camera_gimbal_settings_img);
        View sheet = popup();
        String name = "我的手机云台稳定器";
        ((TextView) sheet.findViewById(R.id.gimbal_bluetooth_name_et)).setText(name);
        sheet.findViewById(R.id.gimbal_save_ble_name).performClick();
        assertTrue(await(() -> !sent(17).isEmpty()));
        byte[] value = new byte[20];
        // The name field is the 20 bytes starting at payload offset 5.
        sent(17).get(0).position(5).get(value);
        // Arrays.copyOf cuts the default-charset bytes of the name to 20, or pads them with zeros
        // if they are shorter.
        assertArrayEquals(Arrays.copyOf(name.getBytes(), 20), value);
    }
}
