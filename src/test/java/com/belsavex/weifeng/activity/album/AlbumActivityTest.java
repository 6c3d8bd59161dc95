/*
 * Checks the album grid built from AlbumMedia files in a temporary external-storage folder: the
 * order of entries, the empty-state text, and deletion through selection mode. Each video appears
 * as its cached thumbnail, and deleting that entry must also remove the matching mp4. Files are
 * deleted only after the confirm dialog's right button is clicked. When the files change outside
 * the app, the grid is read from a new activity.
 */
package com.belsavex.weifeng.activity.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File photo1, photo2, video;

    @Before
    public void setUp() throws Exception {
        AlbumMedia.setUp(tmp.getRoot());
        // By modified time the video is newest, then photo2, then photo1. The name stamps and the
        // creation order differ from this, so the expected grid order shows that entries are
        // sorted by last-modified time.
        photo1 = AlbumMedia.photo("20240101120000", 1_700_000_000_000L, 500);
        video = AlbumMedia.video("20240102120000", 1_700_000_200_000L);
        photo2 = AlbumMedia.photo("20240103120000", 1_700_000_100_000L, 500);
    }

    @Test
    public void gridListsPhotosAndVideoThumbnailsNewestFirst() {
        AlbumActivity activity = Robolectric.setupActivity(AlbumActivity.class);
        AlbumGridView grid = activity.findViewById(R.id.albumview);
        assertEquals(3, grid.getAdapter().getCount());
        // Items are absolute paths. For the video this is the thumbnail path under cached, which
        // is the file AlbumMedia.video returns.
        assertEquals(video.getAbsolutePath(), grid.getAdapter().getItem(0));
        assertEquals(photo2.getAbsolutePath(), grid.getAdapter().getItem(1));
        assertEquals(photo1.getAbsolutePath(), grid.getAdapter().getItem(2));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_tv_album).getVisibility());

        photo1.delete();
        photo2.delete();
        video.delete();
        // The grid is filled when the activity is created, so a new activity is needed before the
        // empty text can appear.
        AlbumActivity empty = Robolectric.setupActivity(AlbumActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_tv_album).getVisibility());
    }

    @Test
    public void selectAllAndDeleteRemoveEveryFileAfterConfirming() {
        AlbumActivity activity = Robolectric.setupActivity(AlbumActivity.class);
        activity.findViewById(R.id.header_bar_enter_selection).performClick();
        activity.findViewById(R.id.select_all).performClick();
        assertEquals("3", ((TextView) activity.findViewById(R.id.header_bar_select_counter)).getText().toString());

        activity.findViewById(R.id.deletepic).performClick();
        // Clicking delete only opens the confirm dialog; the files are still there until its right
        // button is pressed.
        assertTrue(photo1.exists() && video.exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_rightbtn).performClick();

        // The video's mp4 under WFVideo must be deleted along with its thumbnail.
        assertFalse(photo1.exists() || photo2.exists() || video.exists() || AlbumMedia.videoOf(video).exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_tv_album).getVisibility());
        // After the delete the screen has left selection mode and shows the normal header bar
        // again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_bar_navi).getVisibility());
    }

    @Test
    public void longPressThenTapDeletesOnlyThePickedVideoWithItsThumbnail() {
        AlbumActivity activity = Robolectric.setupActivity(AlbumActivity.class);
        AlbumGridView grid = activity.findViewById(R.id.albumview);
        // Child 0 is the newest entry, which is the video thumbnail.
        View cell = grid.getChildAt(0);
        cell.performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_bar_select).getVisibility());
        grid.performItemClick(cell, 0, 0);
        assertEquals("1", ((TextView) activity.findViewById(R.id.header_bar_select_counter)).getText().toString());
        assertTrue(activity.findViewById(R.id.deletepic).isEnabled());

        activity.findViewById(R.id.deletepic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_rightbtn).performClick();

        assertFalse(video.exists() || AlbumMedia.videoOf(video).exists());
        assertTrue(photo1.exists() && photo2.exists());
        // The same grid instance drops the deleted entry without the activity being recreated.
        assertEquals(2, grid.getAdapter().getCount());
    }
}
