package com.belsavex.weifeng.activity;

import static com.belsavex.weifeng.activity.ToolsLink.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belsavex.weifeng.Phone;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.gimbal.GimbalStandIn;
import com.belsavex.weifeng.gimbal.ToolAnswers;
import com.belsavex.weifeng.host.ShadowRealSleep;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRealSleep.class)
public class CalibrationActivityTest {
    /**
     * Created fresh for each test. ToolAnswers.of(gimbal) changes how it answers.
     */
    private GimbalStandIn gimbal;

    @Before
    public void setUp() throws Exception {
        gimbal = ToolsLink.connect();
    }

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    private GyroCaliActivity openGyro() {
        CalibrationActivity menu = Robolectric.buildActivity(CalibrationActivity.class).setup().get();
        menu.findViewById(R.id.enter_gyro_calibration).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        // The class is checked before building, so a wrong destination fails here and not later
        // inside the gyro screen.
        assertEquals(GyroCaliActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GyroCaliActivity.class, next).setup().get();
    }

    @Test
    public void gyroCalibrationSucceedsOnTheGimbalsAck() throws Exception {
        GyroCaliActivity gyro = openGyro();
        TextView button = gyro.findViewById(R.id.gyro_text_click);
        button.performClick();
        assertTrue(await(() -> gyro.mCaliState == GyroCaliActivity.GyroCaliState.CAL_SENSOR_GYRO_SUCCESS));
        assertEquals(gyro.getString(R.string.calibration_success),
                ((TextView) gyro.findViewById(R.id.gyro_cali_result_tv)).getText().toString());
        // After success the same button closes the screen.
        button.performClick();
        assertTrue(gyro.isFinishing());
    }

    @Test
    public void gyroCalibrationOfAMovingGimbalFailsAndCanBeRetried() throws Exception {
        // Set before the screen opens, so the first calibration already sees a moving gimbal and
        // fails, and the button turns into calibration_again.
        ToolAnswers.of(gimbal).moving = true;
        GyroCaliActivity gyro = openGyro();
        TextView button = gyro.findViewById(R.id.gyro_text_click);
        button.performClick();
        assertTrue(await(() -> gyro.mCaliState == GyroCaliActivity.GyroCaliState.CAL_SENSOR_GYRO_FAILURE));
        assertEquals(gyro.getString(R.string.calibration_again), button.getText().toString());
        // Clearing the flag lets the retry through the same button succeed.
        ToolAnswers.of(gimbal).moving = false;
        button.performClick();
        assertTrue(await(() -> gyro.mCaliState == GyroCaliActivity.GyroCaliState.CAL_SENSOR_GYRO_SUCCESS));
    }

    @Test
    public void sixSideCalibrationWalksEveryFace() throws Exception {
        CalibrationActivity menu = Robolectric.buildActivity(CalibrationActivity.class).setup().get();
        menu.findViewById(R.id.enter_sixside_calibration).performClick();
        SixSideCaliActivity six = Robolectric.buildActivity(SixSideCaliActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        TextView button = six.findViewById(R.id.calibra_sixside_btn_tv);
        button.performClick();
        // The expected label sequence, one per face, with exit after the sixth. Press k shows
        // faces[k] before the click and faces[k+1] after it. For example, press 0 goes from x
        // positive to x negative, and press 5 goes from z negative to exit.
        int[] faces = {R.string.calibration_x_positive_side, R.string.calibration_x_negative_side,
                R.string.calibration_y_positive_side, R.string.calibration_y_negative_side,
                R.string.calibration_z_positive_side, R.string.calibration_z_negative_side, R.string.exit};
        for (int face = 0; face < 6; face++) {
            assertEquals(six.getString(faces[face]), button.getText().toString());
            button.performClick();
            // Copied into an effectively final local so the lambda can capture it.
            int next = faces[face + 1];
            assertTrue(await(() -> six.getString(next).equals(button.getText().toString())));
        }
        assertEquals(6, ToolsLink.frames(gimbal, 6).size());
        assertEquals(six.getString(R.string.calibration_finished),
                ((TextView) six.findViewById(R.id.as_picture_show_tv)).getText().toString());
        // After all faces are done, the button reads exit and finishes the screen.
        button.performClick();
        assertTrue(six.isFinishing());
    }
}
