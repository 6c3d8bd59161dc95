/*
 * Lazily creates one shared loader and uses Glide to load a local file path into an ImageView.
 */
package com.quamemex.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 用Glide加载本地图片
 */
public class GlideImageLoader {

    private static GlideImageLoader instance;
    private final Context mContext;

    private GlideImageLoader(Context context) {
        this.mContext = context;
    }

    public static synchronized GlideImageLoader getInstance(Context context) {
        if (instance == null) {
            // The application context is stored rather than the caller's, so the static instance
            // does not hold on to an activity.
            instance = new GlideImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    public void loadImage(String path, ImageView imageView) {
        Glide.with(mContext).load(new File(path)).into(imageView);
    }
}
