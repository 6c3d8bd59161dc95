package com.belsavex.weifeng.activity;

import static com.belsavex.weifeng.activity.ToolsLink.await;
import static com.belsavex.weifeng.activity.ToolsLink.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belsavex.weifeng.Phone;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.clibrary.WFBoardInfomation;
import com.belsavex.weifeng.gimbal.GimbalStandIn;
import com.belsavex.weifeng.gimbal.ToolAnswers;
import com.belsavex.weifeng.host.ShadowRealSleep;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRealSleep.class)
public class ProgramActivityTest {

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    @Test
    public void ymodemUpgradeProgramsEachBoardOnceAndSucceeds() throws Exception {
        GimbalStandIn gimbal = ToolsLink.connect();
        ProgramActivity activity = Robolectric.buildActivity(ProgramActivity.class).setup().get();
        assertTrue(await(() -> activity.state == ProgramActivity.UpdateState.UPDATE_STATE_WAIT_UPDATE));
        activity.findViewById(R.id.start_programing_bt).performClick();
        assertTrue(await(() -> activity.result == ProgramActivity.UpdateResult.UPDATE_RESULT_SUCCESS));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upgrade_success_tv).getVisibility());
        for (int board : new int[]{1, 2, 4}) {
            // Each of the three boards must report version 0x00010204 after the upgrade.
            assertEquals(0x00010204, (int) ToolAnswers.of(gimbal).appVersion.get(board));
        }
        // Waiting lets late frames arrive before counting. There must be one id-20 frame per board
        // and two id-21 frames per board.
        ToolsLink.settle(500);
        assertEquals(3, frames(gimbal, 20).size());
        assertEquals(3 * 2, frames(gimbal, 21).size());
    }

    @Test
    public void imageOfWholeKilobytesIsSentWithoutAnEmptyPacket() throws Exception {
        GimbalStandIn gimbal = ToolsLink.connect();
        ProgramActivity activity = Robolectric.buildActivity(ProgramActivity.class).setup().get();
        for (WFBoardInfomation board : new WFBoardInfomation[]{activity.joyBoardInfo, activity.motorBoradInfo, activity.ahrsBoardInfo}) {
            // Arrays.copyOf cuts or zero-pads each image to exactly 2048 bytes. The id-21 count
            // must still be two per board, with no extra frame for an empty remainder.
            board.byteContent = Arrays.copyOf(board.byteContent, 2048);
        }
        assertTrue(await(() -> activity.state == ProgramActivity.UpdateState.UPDATE_STATE_WAIT_UPDATE));
        activity.findViewById(R.id.start_programing_bt).performClick();
        assertTrue(await(() -> activity.result == ProgramActivity.UpdateResult.UPDATE_RESULT_SUCCESS));
        assertEquals(3 * 2, frames(gimbal, 21).size());
    }

    @Test
    public void processStageAsksAgainAfterItsTimeout() throws Exception {
        GimbalStandIn gimbal = ToolsLink.connect();
        ProgramActivity activity = Robolectric.buildActivity(ProgramActivity.class).setup().get();
        assertTrue(await(() -> activity.state == ProgramActivity.UpdateState.UPDATE_STATE_WAIT_UPDATE));
        // The screen's own timer is stopped so that only the test's calls to requestTimerRun act.
        // State and retry count are set to land on the process-stage timeout on the first call.
        activity.stopRequestAgainTimer();
        activity.state = ProgramActivity.UpdateState.UPDATE_STATE_SET_UPDATE_PROCESS_ING;
        activity.retryCount = 5;
        activity.requestTimerRun();
        assertEquals(ProgramActivity.UpdateResult.UPDATE_RESULT_UPDATE_PROCESS_ING_TIMEOUT, activity.result);
        int asked = frames(gimbal, 15).size();
        activity.requestTimerRun();
        assertTrue(await(() -> frames(gimbal, 15).size() > asked));
        assertTrue(await(() -> activity.result == ProgramActivity.UpdateResult.UPDATE_RESULT_SUCCESS));
    }
}
