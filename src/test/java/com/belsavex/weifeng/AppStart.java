package com.belsavex.weifeng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.belsavex.weifeng.gimbal.GimbalStandIn;
import com.orhanobut.dialogplus.DialogPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import com.quamemex.camera.view.ShadowCreatingSurfaceView;
import com.quamemex.camera.view.ShadowFileMediaRecorder;
import com.quamemex.camera.view.ShadowJpegCamera;

import java.io.File;

/**
 * The start command (see README): launches the launcher activity as the phone's launcher does, follows
 * the screens it opens, acting as the user where a screen waits for one (guide pages, permission
 * prompts), and writes a PNG of each screen under target/screens. With -Dgimbal=phone or -Dgimbal=camera a
 * stand-in gimbal is put in range, and on Home the user connects it through the connect sheet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowCreatingSurfaceView.class, ShadowJpegCamera.class, ShadowFileMediaRecorder.class})
public class AppStart {

    @Test
    public void start() throws Exception {
        Phone.setUp();
        String gimbal = System.getProperty("gimbal", "");
        GimbalStandIn.Kind kind = gimbal.isEmpty() ? null : GimbalStandIn.Kind.valueOf(gimbal.toUpperCase());
        if (kind != null) {
            GimbalStandIn.putInRange(kind);
        }
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int step = 1; intent != null && step <= 12; step++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            Phone.idle(500);
            File png = Phone.snapshot(activity, dir, String.format("%02d-%s", step, screen.getSimpleName()));
            System.out.println("Reached " + screen.getSimpleName() + " -> " + png);
            intent = activity instanceof HomeActivity && kind != null ? connect(activity, kind) : nextScreen(activity);
        }
    }

    /** Waits as the user would, answering what the screen asks, until it opens another screen. */
    private static Intent nextScreen(Activity activity) {
        for (int second = 0; second < 10; second++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            if (!Phone.answerPermissions(activity, true)) {
                turnGuidePage(activity);
                Phone.idle(1000);
            }
        }
        return null;
    }

    /** On Home, taps the connect text and picks the gimbal in the sheet; returns the screen Home opens. */
    private static Intent connect(Activity home, GimbalStandIn.Kind kind) throws InterruptedException {
        home.findViewById(R.id.home_connect_device_tx).performClick();
        Phone.idle(300);
        DialogPlus sheet = ReflectionHelpers.getField(home, "dialogPlus");
        shadowOf((ListView) sheet.getHolderView()).clickFirstItemContainingText(kind.model);
        for (int i = 0; i < 200; i++) {
            // Home polls the gimbal and sends on java.util.Timer threads: give them real time too.
            Thread.sleep(50);
            Phone.idle(100);
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** On the first-run guide, swipes on to the next page, and on past the last one. */
    private static void turnGuidePage(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager_splash);
        if (pager != null && pager.getAdapter() != null) {
            if (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            } else {
                StartPathTest.swipeOn(pager);
            }
        }
    }
}
