package com.belsavex.weifeng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.gimbal.GimbalStandIn;
import com.belsavex.weifeng.host.ShadowRealSleep;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/** Robolectric's phone as the start command and the tests use it: cameras, Bluetooth, location, the user's answers. */
public final class Phone {

    private static ShadowActivity.PermissionsRequest answered;
    /** The screens this test opened that are not destroyed yet, each with whether it is resumed or started. */
    private static final Map<Activity, String> open = new LinkedHashMap<>();

    private Phone() {
    }

    /** A phone with a back and a front camera (with a 1080p recording profile), Bluetooth and location on, and every permission granted. */
    public static void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        open.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle saved) { open.put(a, "created"); }
            @Override public void onActivityStarted(Activity a) { open.put(a, "started"); }
            @Override public void onActivityResumed(Activity a) { open.put(a, "resumed"); }
            @Override public void onActivityPaused(Activity a) { open.put(a, "started"); }
            @Override public void onActivityStopped(Activity a) { open.put(a, "created"); }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle out) { }
            @Override public void onActivityDestroyed(Activity a) { open.remove(a); }
        });
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        for (int id = 0; id < 2; id++) {
            CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(c).set(CameraCharacteristics.LENS_FACING,
                    id == 0 ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT);
            shadowOf(cameras).addCamera(String.valueOf(id), c);
            Camera.CameraInfo legacy = new Camera.CameraInfo();
            legacy.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, legacy);
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_1080P, ShadowCamcorderProfile.createProfile(
                    0, CamcorderProfile.QUALITY_1080P, 2, 2, 5000000, 30, 1920, 1080, 3, 96000, 48000, 2));
        }
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        // ButterKnife debounces clicks app-wide until a posted reset runs: a screen closed before that
        // must not swallow the next test's clicks.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // A fresh app process: the Bluetooth sender and receiver singletons keep no earlier test's screens.
        ReflectionHelpers.setStaticField(BluetoothLeSender.class, "bluetoothLeSender", null);
        ReflectionHelpers.setStaticField(BluetoothLeDatasReceiver.class, "bluetoothLeDatasReceiver", null);
        LocationManager location = app.getSystemService(LocationManager.class);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Ends a test's screens and gimbal link so that nothing of it reaches the next test: the user leaves every
     * screen still open, the gimbal leaves, the send timer and the app's background loops stop.
     */
    public static void tearDown() {
        // Newest first; a screen's own onDestroy ends its timers (a timer left running would send into the next test).
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        List<Activity> screens = new ArrayList<>(open.keySet());
        Collections.reverse(screens);
        for (Activity a : screens) {
            if ("resumed".equals(open.get(a))) phone.callActivityOnPause(a);
            if ("started".equals(open.get(a))) phone.callActivityOnStop(a);
            phone.callActivityOnDestroy(a);
        }
        ShadowRealSleep.generation++;
        GimbalStandIn gimbal = GimbalStandIn.current();
        if (gimbal != null) {
            gimbal.leaveRange();
        }
        Timer timer = ReflectionHelpers.getStaticField(BluetoothLeSender.class, "timerSend");
        if (timer != null) {
            timer.cancel();
        }
    }

    /** Lets the main looper run for the given time, as the phone would. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Answers the activity's pending permission request as the user would; false when none is pending. */
    public static boolean answerPermissions(Activity activity, boolean grant) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** Draws the activity's window into a PNG file. */
    public static File snapshot(Activity activity, File dir, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
