/*
 * Checks the full-screen pager opened from the album grid: the position counter, tapping to hide
 * the bars, deleting the shown item, the details popup, and the edit and share intents.
 * openFromGrid taps a grid cell, takes the intent the album started and builds the pager from it,
 * so the pager receives exactly the extras the grid sends. Grid order follows modified time, which
 * puts the video thumbnail at position 0, photo2 at 1 and photo1 at 2. Started intents are read
 * back through Robolectric shadows instead of launching other apps.
 */
package com.belsavex.weifeng.activity.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsavex.weifeng.R;
import com.quamemex.album.view.AlbumGridView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AlbumItemActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File photo1, photo2, video;

    @Before
    public void setUp() throws Exception {
        AlbumMedia.setUp(tmp.getRoot());
        photo1 = AlbumMedia.photo("20240101120000", 1_700_000_000_000L, 500);
        // At 700 bytes against photo1's 500, the details popup reads 700B only if it describes
        // photo2.
        photo2 = AlbumMedia.photo("20240103120000", 1_700_000_100_000L, 700);
        video = AlbumMedia.video("20240102120000", 1_700_000_200_000L);
    }

    /** Opens the pager the way the album grid does, from a tap on the grid's item at the position. */
    private AlbumItemActivity openFromGrid(int position) {
        AlbumActivity album = Robolectric.setupActivity(AlbumActivity.class);
        AlbumGridView grid = album.findViewById(R.id.albumview);
        // The position is passed both as the position and as the row id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Robolectric only records the start request, so the pager has to be built by hand from
        // the recorded intent.
        Intent intent = shadowOf(album).getNextStartedActivity();
        return Robolectric.buildActivity(AlbumItemActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pagerOpensAtTappedItemTapTogglesBarsAndDeleteMovesOn() {
        AlbumItemActivity activity = openFromGrid(1);
        // Position 1 of three items is shown 1-based, as 2/3.
        assertEquals("2/3", text(activity.getWindow().getDecorView(), R.id.header_bar_photo_count));

        // Each page is tagged with its file's absolute path, which is how photo2's page is found
        // among the pager's children.
        View page = activity.findViewById(R.id.albumviewpager).findViewWithTag(photo2.getAbsolutePath());
        long t = SystemClock.uptimeMillis();
        // A down event and an up event at the same point, 50 ms apart, make a single tap.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs the work the tap posts to the main looper, up to a second ahead, before the bars
        // are checked.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.album_item_header_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.album_item_bottom_bar).getVisibility());

        activity.findViewById(R.id.deletepic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_rightbtn).performClick();
        assertFalse(photo2.exists());
        // After the middle item is deleted, the pager shows photo1, now second of two, and
        // upLoadFilePath points to it.
        assertEquals("2/2", text(activity.getWindow().getDecorView(), R.id.header_bar_photo_count));
        assertEquals(photo1.getAbsolutePath(), activity.upLoadFilePath);
    }

    @Test
    public void detailsShowNameDateSizeAndPath() {
        AlbumItemActivity activity = openFromGrid(1);
        activity.findViewById(R.id.picture_detail).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View info = popup.getContentView();
        assertEquals("IMG_20240103120000.jpg", text(info, R.id.media_title_names));
        // The shown date matches the stamp in the file name.
        assertEquals("2024-01-03-12:00:00", text(info, R.id.file_date_detail));
        assertEquals("700B", text(info, R.id.file_size));
        // The shown path starts at the external storage root, without the temp folder or the
        // storage/emulated/0 prefix.
        assertEquals("/DCIM/WF/WFPhoto/IMG_20240103120000.jpg", text(info, R.id.storage_path));
    }

    @Test
    public void editStartsPhotoEditWithContentUriAndPlaysVideo() {
        AlbumItemActivity activity = openFromGrid(1);
        activity.findViewById(R.id.editor_media).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The edit intent is wrapped in a chooser and is stored in the chooser's EXTRA_INTENT.
        Intent edit = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("content", edit.getData().getScheme());
        assertEquals("com.weifeng.media.fileprovider", edit.getData().getAuthority());

        // Position 0 is the video's thumbnail. Pressing edit on it plays the mp4, whose name
        // AlbumMedia.videoOf gives.
        AlbumItemActivity videoItem = openFromGrid(0);
        videoItem.findViewById(R.id.editor_media).performClick();
        Intent play = shadowOf(videoItem).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("content", play.getData().getScheme());
        assertTrue(play.getData().getPath().endsWith(AlbumMedia.videoOf(video).getName()));
    }

    @Test
    public void shareBoardListsPlatformsAndVideoGoesToSystemShareSheet() {
        AlbumItemActivity activity = openFromGrid(0);
        activity.findViewById(R.id.media_share).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        // The share board offers seven entries, and item 0 leads to the system share sheet.
        assertEquals(7, shadowOf(board).getItems().length);

        shadowOf(board).clickOnItem(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream uses a different file-provider authority from the one in the edit
        // intent.
        assertEquals("com.weifengcamera.fileprovider", stream.getAuthority());
    }
}
