package com.belsavex.weifeng.activity;

import static com.belsavex.weifeng.activity.ToolsLink.await;
import static com.belsavex.weifeng.activity.ToolsLink.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.belsavex.weifeng.Phone;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.bean.GimbalProductManager;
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
public class UpgradeActivityTest {
    private static final int FILE_SIZE = 128;
    /**
     * Every board's label must show this version once the upgrade has run and the screen is
     * reopened.
     */
    private static final String FILE_VERSION = "0.1.4";
    private GimbalStandIn gimbal;

    @Before
    public void setUp() throws Exception {
        gimbal = ToolsLink.connect();
        // This is a static field, so it is set again before every test instead of relying on a
        // value left by an earlier test.
        GimbalProductManager.currProductStyle = 1;
    }

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    private UpgradeActivity open() throws Exception {
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        TextView ahrs = activity.findViewById(R.id.ahrs_versions_needupgrade);
        // Blocks until the ahrs "need upgrade" label is visible and currentUpgradeState is 1, so
        // the version labels are filled before any assertion or click. The test fails if this
        // takes longer than the limit in ToolsLink.await.
        assertTrue(await(() -> ahrs.getVisibility() == View.VISIBLE && activity.currentUpgradeState == 1));
        return activity;
    }

    @Test
    public void upgradeSendsEveryBoardsFileAndEndsInSuccess() throws Exception {
        UpgradeActivity activity = open();
        assertEquals("0.1.3", ((TextView) activity.findViewById(R.id.ahrs_versions)).getText().toString());
        activity.findViewById(R.id.start_programing_bt).performClick();
        assertTrue(await(() -> activity.currentUpgradeState == UpgradeActivity.UpgradeStates.UPGRADE_ALL_BOARD_FINISHED_STATE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upgrade_success_tv).getVisibility());
        assertEquals(3 * FILE_SIZE / 32, frames(gimbal, 0xFD).size());
        assertEquals(activity.getString(R.string.hardware_is_latest_version),
                ((TextView) activity.findViewById(R.id.joystick_versions_needupgrade)).getText().toString());
        UpgradeActivity again = open();
        for (int id : new int[]{R.id.joystick_versions, R.id.motor_versions, R.id.ahrs_versions}) {
            assertEquals(FILE_VERSION, ((TextView) again.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void boardNewerThanTheFileIsReportedLatestAndNotFlashed() throws Exception {
        // Every board reports the same app version before the screen opens, and the test expects
        // that value to count as not older than the file.
        ToolAnswers.of(gimbal).appVersion.replaceAll((board, version) -> 0x01000003);
        UpgradeActivity activity = open();
        assertEquals(activity.getString(R.string.hardware_is_latest_version),
                ((TextView) activity.findViewById(R.id.ahrs_versions_needupgrade)).getText().toString());
        activity.findViewById(R.id.start_programing_bt).performClick();
        // When asserting that nothing is sent there is no condition to wait for, so the link
        // simply runs for about 500 ms before the frames are counted.
        ToolsLink.settle(500);
        assertEquals(0, frames(gimbal, 0xFB).size());
    }

    @Test
    public void hardwareMismatchIsReportedAndNothingIsSent() throws Exception {
        // This is set before open, so the very first version query already carries the mismatched
        // hardware value.
        gimbal.hwVersion = 0x00000200;
        UpgradeActivity activity = open();
        assertEquals(activity.getString(R.string.can_not_upgrade),
                ((TextView) activity.findViewById(R.id.ahrs_versions_needupgrade)).getText().toString());
        activity.findViewById(R.id.start_programing_bt).performClick();
        assertTrue(await(() -> activity.currentUpgradeState == UpgradeActivity.UpgradeStates.UPGRADE_HW_NOT_MATCH_ERROR));
        assertEquals(activity.getString(R.string.hardware_is_not_matched), ToolsLink.toast());
        assertEquals(0, frames(gimbal, 0xFD).size());
    }
}
