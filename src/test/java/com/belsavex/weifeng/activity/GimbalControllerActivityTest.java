package com.belsavex.weifeng.activity;

import static com.belsavex.weifeng.activity.ToolsLink.await;
import static com.belsavex.weifeng.activity.ToolsLink.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belsavex.weifeng.Phone;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.gimbal.GimbalStandIn;
import com.belsavex.weifeng.gimbal.ToolAnswers;
import com.belsavex.weifeng.host.ShadowRealSleep;
import com.belsavex.weifeng.widget.RockerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRealSleep.class)
public class GimbalControllerActivityTest {
    private GimbalStandIn gimbal;
    /**
     * Built fresh in setUp for every test.
     */
    private GimbalControllerActivity activity;

    @Before
    public void setUp() throws Exception {
        gimbal = ToolsLink.connect();
        activity = Robolectric.buildActivity(GimbalControllerActivity.class).setup().get();
        Phone.idle(1100);
    }

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    /** yaw_spd and pitch_spd of the last control frame. */
    private short[] lastSpeeds() {
        // Both speeds are little-endian signed shorts at payload offsets 0 and 2 of the newest
        // id-2 frame. The list must not be empty.
        List<byte[]> ctrl = frames(gimbal, 2);
        ByteBuffer b = ByteBuffer.wrap(ctrl.get(ctrl.size() - 1)).order(ByteOrder.LITTLE_ENDIAN);
        return new short[]{b.getShort(0), b.getShort(2)};
    }

    private void touch(View v, int action, float x, float y) {
        // Down time is 0 and the coordinates are relative to the view, because the event is
        // dispatched to the view itself.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void rockerDragSendsSteppedSpeedAndReleaseStopsSending() throws Exception {
        RockerView rocker = activity.findViewById(R.id.rocker_control);
        float cx = rocker.getWidth() / 2f, cy = rocker.getHeight() / 2f;
        // The first touch sits 40 px above the centre, so the rocker must be taller than 80 px.
        assertTrue(cx > 40);
        touch(rocker, MotionEvent.ACTION_DOWN, cx, cy - 40);
        assertTrue(await(() -> !frames(gimbal, 2).isEmpty()));
        assertEquals(0, lastSpeeds()[0]);
        // A touch 40 px above the centre maps to pitch speed step 3 with yaw 0.
        assertEquals(3, lastSpeeds()[1]);
        touch(rocker, MotionEvent.ACTION_MOVE, cx - 150, cy);
        assertTrue(await(() -> lastSpeeds()[0] != 0));
        // Moving 150 px left of centre gives yaw step 10 when half the rocker's width is more than
        // 120 px, and step 7 otherwise. Pitch drops back to 0.
        assertEquals(rocker.getWidth() / 2 > 120 ? 10 : 7, lastSpeeds()[0]);
        assertEquals(0, lastSpeeds()[1]);
        touch(rocker, MotionEvent.ACTION_UP, cx - 150, cy);
        assertTrue(await(() -> !ToolAnswers.of(gimbal).moving));
        int sent = frames(gimbal, 2).size();
        // After release, 600 ms pass with no new control frame, so sending has stopped.
        ToolsLink.settle(600);
        assertEquals(sent, frames(gimbal, 2).size());
        activity.findViewById(R.id.gimbal_speed_setting_tv).performClick();
        // Clicking the speed setting sends exactly one more control frame, and both its speeds are
        // zero.
        assertTrue(await(() -> frames(gimbal, 2).size() == sent + 1));
        assertEquals(0, lastSpeeds()[0]);
        assertEquals(0, lastSpeeds()[1]);
    }

    @Test
    public void buttonsFollowTheGimbalsFeedbackAndSpeedBarsReadBack() throws Exception {
        SeekBar rockerSpeed = activity.findViewById(R.id.gimbal_rocker_speed_sb);
        assertTrue(await(() -> rockerSpeed.getProgress() == 50));
        TextView start = activity.findViewById(R.id.gimbal_start_switch_tv);
        assertTrue(await(() -> activity.getString(R.string.camera_open).equals(start.getText().toString())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gimbal_full_follow_rel).getVisibility());
        TextView full = activity.findViewById(R.id.gimbal_full_follow_tv);
        full.performClick();
        assertTrue(await(() -> ToolAnswers.of(gimbal).work == 2));
        assertTrue(await(() -> shadowOf(full.getBackground()).getCreatedFromResId() == R.drawable.ring_highlight_selector));
        activity.findViewById(R.id.switch_orientation_view).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.switch_orientation_view).getRotation() == 90f));
        start.performClick();
        assertTrue(await(() -> activity.getString(R.string.stand_by).equals(start.getText().toString())));
        // In stand-by the full-follow row is removed from the layout.
        assertEquals(View.GONE, activity.findViewById(R.id.gimbal_full_follow_rel).getVisibility());

        rockerSpeed.setProgress(30);
        // setProgress does not call onStopTrackingTouch, so the test calls it directly. After that
        // the label shows the value read back as "30.0".
        shadowOf(rockerSpeed).getOnSeekBarChangeListener().onStopTrackingTouch(rockerSpeed);
        assertTrue(await(() -> "30.0".equals(((TextView) activity.findViewById(R.id.gimbal_rocker_speed_tv)).getText().toString())));
        assertEquals(30, rockerSpeed.getProgress());
    }
}
