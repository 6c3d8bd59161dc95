package com.belsavex.weifeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.weifeng.activity.ShootActivity;
import com.belsavex.weifeng.activity_cam.MainCamActivity;
import com.belsavex.weifeng.bluetoothle.bean.GimbalProductManager;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.gimbal.GimbalStandIn;
import com.orhanobut.dialogplus.DialogPlus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Find and connect a gimbal from Home, recognise it and open its screen. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(BluetoothLeSender.class, "bluetoothLeSender", null);
        Phone.setUp();
    }

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    private void openSheet() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_connect_device_tx).performClick();
        // Gives the click's posted main-looper work 300 ms of simulated time before the sheet is
        // inspected.
        Phone.idle(300);
    }

    private String state() {
        return ((TextView) home.findViewById(R.id.connect_state_text)).getText().toString();
    }

    private ListView list() {
        // The sheet is read from Home's private dialogPlus field, and its holder view is the
        // device list.
        DialogPlus sheet = ReflectionHelpers.getField(home, "dialogPlus");
        return (ListView) sheet.getHolderView();
    }

    /** Runs the phone (main looper and the app's timer threads) until the condition holds, at most ~seconds. */
    private static boolean runUntil(double seconds, BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms of real time and idles 100 ms of looper time, so 10 seconds
        // means 100 rounds: about 5 real seconds and 10 simulated.
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Phone.idle(100);
        }
        // The condition is checked once more so the result reflects the final round even when the
        // loop ran out.
        return done.getAsBoolean();
    }

    private Intent connectAndWaitForScreen(GimbalStandIn.Kind kind) throws InterruptedException {
        GimbalStandIn.putInRange(kind);
        openSheet();
        shadowOf(list()).clickFirstItemContainingText(kind.model);
        ShadowActivity shadow = shadowOf(home);
        // A one-element array lets the lambda store the intent, because locals captured by a
        // lambda must be effectively final.
        Intent[] started = new Intent[1];
        runUntil(10, () -> {
            // Reads the started-for-result queue; the intent found here is the one later passed
            // back to receiveResult.
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null) started[0] = next.intent;
            return started[0] != null;
        });
        assertNotNull("no screen opened for " + kind, started[0]);
        return started[0];
    }

    @Test
    public void scanListsTheGimbalAndTappingItConnects() throws Exception {
        GimbalStandIn gimbal = GimbalStandIn.putInRange(GimbalStandIn.Kind.PHONE);
        openSheet();
        assertEquals(home.getString(R.string.search_device), state());
        assertNotNull(shadowOf(list()).findItemContainingText(gimbal.device.getAddress()));
        shadowOf(list()).clickFirstItemContainingText("Wi310");
        assertTrue(runUntil(2, () -> home.getString(R.string.connected).equals(state())));
    }

    @Test
    public void phoneGimbalOpensShootAndComingBackShowsDisconnect() throws Exception {
        Intent intent = connectAndWaitForScreen(GimbalStandIn.Kind.PHONE);
        assertEquals(ShootActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(GimbalProductManager.ProductStyle.Wi310_NB, GimbalProductManager.currProductStyle);
        // Simulates the opened screen returning result code 22 with no data; Home is then expected
        // to show the disconnect text.
        shadowOf(home).receiveResult(intent, 22, null);
        assertEquals(home.getString(R.string.disconnect), state());
    }

    @Test
    public void cameraGimbalOpensMainCam() throws Exception {
        Intent intent = connectAndWaitForScreen(GimbalStandIn.Kind.CAMERA);
        assertEquals(MainCamActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(GimbalProductManager.ProtocolStyle.Camera_Protocol, GimbalProductManager.currProtocol);
    }

    @Test
    public void directEnterOpensTheCameraWithoutGimbal() {
        GimbalStandIn.bluetoothOn();
        openSheet();
        home.findViewById(R.id.direct_enter_mobile_camera).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ShootActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noDeviceInRangeEndsInNotFound() {
        GimbalStandIn.bluetoothOn();
        openSheet();
        // Counts only device rows, because header views are included in the adapter count.
        assertEquals(0, list().getAdapter().getCount() - list().getHeaderViewsCount());
        Phone.idle(10_000);
        assertEquals(home.getString(R.string.not_found_ble_device), state());
    }

    @Test
    public void refreshAfterTheGimbalLeftEmptiesTheList() throws Exception {
        GimbalStandIn gimbal = GimbalStandIn.putInRange(GimbalStandIn.Kind.PHONE);
        openSheet();
        gimbal.leaveRange();
        home.findViewById(R.id.bluetooth_connect_refresh).performClick();
        Phone.idle(300);
        // With no devices, only the header rows remain as children.
        assertEquals(list().getHeaderViewsCount(), list().getChildCount());
    }

    @Test
    public void gimbalSwitchedOffAfterTheScanEndsInConnectFailure() throws Exception {
        GimbalStandIn gimbal = GimbalStandIn.putInRange(GimbalStandIn.Kind.PHONE);
        openSheet();
        // The gimbal leaves after the scan has listed it, so its row is still there to tap but the
        // connection cannot succeed.
        gimbal.leaveRange();
        shadowOf(list()).clickFirstItemContainingText("Wi310");
        Phone.idle(1000);
        // After 1 second the state still reads connecting; after 8 more seconds the failure text
        // is expected.
        assertEquals(home.getString(R.string.ble_in_connectting), state());
        Phone.idle(8000);
        assertEquals(home.getString(R.string.connect_failure), state());
    }
}
