package com.belsavex.weifeng.activity;

import static com.belsavex.weifeng.activity.ToolsLink.await;
import static com.belsavex.weifeng.activity.ToolsLink.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belsavex.weifeng.Phone;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.gimbal.GimbalStandIn;
import com.belsavex.weifeng.host.ShadowRealSleep;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRealSleep.class)
public class ManufactoryCali310WuHanTest {

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    @Test
    public void gyroButtonSendsOnTheAppsLinkAndToastsTheAck() throws Exception {
        GimbalStandIn gimbal = ToolsLink.connect();
        ManufactoryCali310WuHan activity = Robolectric.buildActivity(ManufactoryCali310WuHan.class).setup().get();
        activity.findViewById(R.id.button_cali_gyro).performClick();
        // ToolsLink.toast() is polled because the acknowledgement arrives over the link, after the
        // click has returned.
        assertTrue(await(() -> "\u9640\u87ba\u4eea\u6821\u51c6\u6210\u529f".equals(ToolsLink.toast())));
        assertEquals(1, frames(gimbal, 6).size());
    }
}
