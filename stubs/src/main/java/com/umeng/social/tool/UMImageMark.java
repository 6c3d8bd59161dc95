// Stand-in for the Umeng share SDK (not served): the watermark settings an image is shared with.
package com.umeng.social.tool;

import android.graphics.Bitmap;

public class UMImageMark {
    public int gravity;
    public Bitmap markBitmap;
    public float alpha = 1f;
    public int[] margins = new int[4];

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setMarkBitmap(Bitmap bitmap) {
        markBitmap = bitmap;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        margins = new int[]{left, top, right, bottom};
    }
}
