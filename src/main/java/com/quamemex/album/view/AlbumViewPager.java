/*
 * Pager that shows each path as an image page and keeps a copy of its page listeners.
 * deleteCurrentPath removes the current path from the adapter's list, hands it to
 * FileOperateUtil.deleteSourceFile, refreshes the pages and moves to the nearest remaining item.
 * When the index stays the same, it fires page-selected itself. The static decode helper reads a
 * file twice: first for its size, then at a power-of-two reduction close to the wanted width.
 */
package com.quamemex.album.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quamemex.FileOperateUtil;
import com.quamemex.photoview.PhotoViewAttacher;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the album's photos and video thumbnails, one full-screen page per path.
 */
public class AlbumViewPager extends ViewPager {

    public static final String TAG = "AlbumViewPager";
    private PhotoViewAttacher.OnViewTapListener mOnViewTapListener;
    /**
     * Mirrors the listeners registered on the pager, so that deleteCurrentPath can call them
     * directly.
     */
    private final List<OnPageChangeListener> mPageListeners = new ArrayList<>();

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        mPageListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        super.removeOnPageChangeListener(listener);
        mPageListeners.remove(listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        super.clearOnPageChangeListeners();
        mPageListeners.clear();
    }

    /**
     * Deletes the shown item's files (a video thumbnail with its video) and drops its page.
     *
     * @return the new "n/m" counter, "0/0" when nothing is left, or null without an adapter
     */
    public String deleteCurrentPath() {
        if (!(getAdapter() instanceof ViewPagerAdapter)) {
            return null;
        }
        List<String> paths = ((ViewPagerAdapter) getAdapter()).paths;
        int old = getCurrentItem();
        // An index past the end of the list, such as when the list is empty, returns null without
        // deleting anything.
        if (old >= paths.size()) {
            return null;
        }
        FileOperateUtil.deleteSourceFile(paths.remove(old), getContext());
        // Through getItemPosition, the page whose path is gone reports POSITION_NONE and is
        // dropped, while the other pages move to their new index.
        getAdapter().notifyDataSetChanged();
        if (paths.isEmpty()) {
            return "0/0";
        }
        // Deleting the last of 5 items, at index 4, moves to index 3 and returns 4/4. Deleting
        // index 2 stays at 2, which now holds the next item, and returns 3/4.
        int index = Math.min(old, paths.size() - 1);
        setCurrentItem(index, false);
        // The pager reports a page change only when the index moved; here the item under it changed.
        if (index == old) {
            // The loop runs over a copy, so listeners may add or remove listeners while being
            // called.
            for (OnPageChangeListener l : new ArrayList<>(mPageListeners)) {
                l.onPageSelected(index);
            }
        }
        return (index + 1) + "/" + paths.size();
    }

    public class ViewPagerAdapter extends PagerAdapter {
        private final List<String> paths;

        public ViewPagerAdapter(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths == null ? 0 : paths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setBackgroundColor(Color.BLACK);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = paths.get(position);
            image.setTag(path);
            // Pages are decoded at the pager's width, or at 1080 before the pager is laid out.
            image.setImageBitmap(decode(path, getWidth() > 0 ? getWidth() : 1080));
            // Each page keeps the tap listener that was set when the page was made; setting a new
            // one later doesn't reach existing pages.
            new PhotoViewAttacher(image).setOnViewTapListener(mOnViewTapListener);
            container.addView(image, new LayoutParams());
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // A page holds its path as its tag, and looking that path up gives its new index, or
            // POSITION_NONE once it has been deleted.
            int i = paths.indexOf(((View) object).getTag());
            return i < 0 ? POSITION_NONE : i;
        }
    }

    /** Decodes a picture scaled down by powers of two to about the given width; null when unreadable. */
    static Bitmap decode(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inSampleSize = 1;
        // The sample size doubles while one more halving still leaves at least the wanted width. A
        // 4000-wide file for width 1080 stops at 2, since 4000/4 = 1000 is below 1080, so it
        // decodes about 2000 wide.
        while (options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
