/*
 * Drives the app's first screens under Robolectric. launch() finds the launcher activity through
 * the package manager and builds it, and follow() checks the intent that the previous activity
 * queued and then builds the next activity from that intent, so a test chains screens by passing
 * each returned activity along. Phone.setUp runs before every test. The spinner property that one
 * test sets is cleared after every test.
 */
package com.belsavex.weifeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belsavex.weifeng.activity.InstructionBookActivity;
import com.belsavex.weifeng.activity.VersionAboutActivity;
import com.belsavex.weifeng.activity.WelcomeActivity;
import com.belsavex.weifeng.utils.UtilsWF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** The start path from the launcher activity: guide, welcome, home, about and instruction book. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * Set in setUp from RuntimeEnvironment, so each test gets the application instance that
     * Robolectric made for it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so the property set in
        // aboutShowsVersionAndInstructionBookSwapsLayouts would otherwise still be set for
        // whichever tests run after it.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private Activity launch() throws Exception {
        // The launch intent names the launcher activity, so the test does not depend on which
        // class the manifest marks as the entry screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass fails with ClassCastException if the launcher component is not an Activity,
        // so buildActivity below gets a typed class.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second follow on
        // the same activity checks the screen started after it. Tests that only want to look at
        // the queue use peekNextStartedActivity instead.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }


    /** The user's swipe towards the next page. */
    static void swipeOn(ViewPager pager) {
        // The drag moves a quarter of the width to the left (negative x), which pulls the pager
        // toward the next page. Phone.idle(1000) then runs after endFakeDrag.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() / 4f);
        pager.endFakeDrag();
        Phone.idle(1000);
    }

    @Test
    public void guideOnFirstLaunchThenStraightToWelcome() throws Exception {
        Activity splash = launch();
        ViewPager pager = splash.findViewById(R.id.view_pager_splash);
        // The splash pager has three guide pages and a page indicator.
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(splash.findViewById(R.id.circle_page_indicator));
        pager.setCurrentItem(1, false);
        swipeOn(pager);
        // A swipe from the middle page must not start any screen. Peeking leaves the queue as it
        // was for the later follow.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        pager.setCurrentItem(2, false);
        // Only a swipe from the last page (index 2) opens WelcomeActivity, finishes the splash and
        // saves the guide_new_splash flag.
        swipeOn(pager);
        follow(splash, WelcomeActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(UtilsWF.getConstantBoolean(app, "guide_new_splash"));

        // With the flag saved, a second launch finishes at once and forwards straight to
        // WelcomeActivity.
        Activity again = launch();
        assertTrue(again.isFinishing());
        follow(again, WelcomeActivity.class);
    }

    @Test
    public void welcomeAsksPermissionsOneByOneThenOpensHome() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Phone.idle(3000);
        String[] asked = new String[4];
        // Each pass records the permission being asked for, then grants it, and
        // Phone.answerPermissions must report an answered request. The four permissions are
        // therefore asked one at a time. Only the first (camera) and the last (coarse location)
        // are checked by name.
        for (int i = 0; i < 4; i++) {
            asked[i] = shadowOf(welcome).getLastRequestedPermission().requestedPermissions[0];
            assertTrue(Phone.answerPermissions(welcome, true));
        }
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[3]);
        WeiFengApp weiFengApp = (WeiFengApp) app;
        // Once every prompt has been granted, the application object holds two specs and camera id
        // "0" before the screen moves on to HomeActivity.
        assertEquals(2, weiFengApp.specs.size());
        assertEquals("0", weiFengApp.preference.cameraId);
        follow(welcome, HomeActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void welcomeRefusalShowsSettingsDialogOrCloses() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.pass_tv).performClick();
        // Refusing after pass_tv is clicked shows the app's own dialog, titled
        // need_request_permission. Its left button finishes the welcome screen and dismisses the
        // dialog.
        assertTrue(Phone.answerPermissions(welcome, false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(welcome.getString(R.string.need_request_permission),
                ((TextView) dialog.findViewById(R.id.dialog_normal_title)).getText().toString());
        dialog.findViewById(R.id.dialog_normal_leftbtn).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(dialog.isShowing());

        // After shouldShowRequestPermissionRationale is made true for CAMERA, a refusal closes the
        // screen without a new dialog. The latest dialog is still the one from the first run.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Activity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        second.findViewById(R.id.pass_tv).performClick();
        assertTrue(Phone.answerPermissions(second, false));
        assertTrue(second.isFinishing());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeShowsProductPagesAndLeavesOnDoubleBack() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.view_page_home);
        String[] titles = home.getResources().getStringArray(R.array.productListTitle);
        assertEquals(titles.length, pager.getAdapter().getCount());
        // ViewPager keeps off-screen pages as children in no fixed order, so the loop ORs over
        // every child instead of reading child 2.
        pager.setCurrentItem(2);
        Phone.idle(500);
        boolean shown = false;
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown |= titles[2].contentEquals(((TextView) pager.getChildAt(i).findViewById(R.id.home_product_name)).getText());
        }
        assertTrue(shown);

        // The first Back shows the custom toast view, whose toastcontent holds
        // press_again_to_exit, and leaves the screen open.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Phone.idle(100);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastcontent);
        assertEquals(home.getString(R.string.press_again_to_exit), toast.getText().toString());
        assertFalse(home.isFinishing());
        // After 2500 ms the earlier press no longer counts, so this Back only shows the toast
        // again and does not exit.
        Phone.idle(2500);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());

        // The third Back, within the window, calls System.exit(0). This manager turns the exit
        // into a SecurityException carrying the status, so the test JVM keeps running.
        // checkPermission allows everything else, including putting the old manager back in
        // finally.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("second Back did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // The screen is already finishing when exit is attempted.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndInstructionBookSwapsLayouts() throws Exception {
        // Set before any activity is built and cleared in tearDown.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_help).performClick();
        VersionAboutActivity about = follow(home, VersionAboutActivity.class);
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.current_version_about_tv)).getText().toString());
        about.findViewById(R.id.app_and_gimbal_instruction_rel).performClick();
        InstructionBookActivity book = follow(about, InstructionBookActivity.class);
        Spinner spinner = book.findViewById(R.id.product_list_sp);
        FrameLayout container = book.findViewById(R.id.instruction_container);
        TextView title = book.findViewById(R.id.app_toolbar_title_tv);
        assertEquals(3, spinner.getCount());
        // The loop selects index 2 and then 0, so the test covers swapping to another product and
        // swapping back to the first one. After each pick the toolbar title must equal the item,
        // the container must hold exactly one layout, and that layout's first text must start with
        // the item's label.
        for (int i : new int[]{2, 0}) {
            spinner.setSelection(i);
            Phone.idle(100);
            assertEquals(spinner.getItemAtPosition(i), title.getText().toString());
            assertEquals(1, container.getChildCount());
            TextView text = findText(container);
            assertTrue(text.getText().toString().startsWith(spinner.getItemAtPosition(i).toString()));
        }
    }

    /**
     * Depth-first search that returns the first TextView in pre-order (the view itself if it is
     * one, and subclasses count), or null if the tree has none.
     */
    private static TextView findText(View v) {
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
