/*
 * Extracts a video's frame at time zero and scales it down to the view's width, keeping the aspect
 * ratio, when the frame is wider than a view that has been laid out. Failures are logged and give
 * null.
 */
package com.quamemex.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;

/**
 * 图片工具类
 */
public class BitmapUtils {

    public static final String TAG = "BitmapUtils";

    /**
     * 取视频第一帧做缩略图，宽度不超过显示它的视图
     */
    public static Bitmap getVideoThumbnail(View view, String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "getVideoThumbnail: " + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                LogUtils.e(TAG, "getVideoThumbnail: " + e.getMessage());
            }
        }
        if (bitmap != null && view.getWidth() > 0 && bitmap.getWidth() > view.getWidth()) {
            // For a 1920x1080 frame and a 480-wide view, the height is 1080*480/1920 = 270; max
            // keeps it at 1 pixel or more.
            int height = bitmap.getHeight() * view.getWidth() / bitmap.getWidth();
            bitmap = Bitmap.createScaledBitmap(bitmap, view.getWidth(), Math.max(height, 1), true);
        }
        return bitmap;
    }
}
