// Stand-in for the Umeng share SDK (com.umeng.socialize, not served): an image to share with its watermark.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.social.tool.UMImageMark;

public class UMImage {
    public final Bitmap bitmap;
    public final UMImageMark mark;

    public UMImage(Context context, Bitmap bitmap, UMImageMark mark) {
        this.bitmap = bitmap;
        this.mark = mark;
    }
}
