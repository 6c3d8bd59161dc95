/*
 * Shows a short toast built from a custom layout. The normal style uses toast_view shifted down by
 * a quarter of the screen height. The OK, error and info styles use toast_view_special at the
 * default position with a matching icon in toast_special_tag. Every layout must hold a
 * toastcontent TextView, which receives the message.
 */
package com.belsavex.weifeng.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavex.weifeng.R;

public class ToastUtil {
    public enum ToastStyle{
        TOAST_NORMAL,
        TOAST_OK,
        TOAST_ERROR,
        TOAST_INFO
    }
    public static void showToast(Activity activity, String content) {
        show(activity, content,ToastStyle.TOAST_NORMAL);
    }
    /**
     * style must not be null, since show calls equals on it.
     */
    public static void showToast(Activity activity, String content,ToastStyle style) {
        show(activity, content,style);
    }

    private static void show(Activity activity, String content,ToastStyle style) {
        // The text is left empty because the view set later replaces the default one.
        Toast toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
        WindowManager wm = null;
        try {
            wm = activity.getWindowManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Point size = new Point();
        // Screen size is read only to compute the normal-style offset.
        wm.getDefaultDisplay().getSize(size);
        View toastView = null;
        // The three special styles differ only in the icon drawable.
        if( style.equals(ToastStyle.TOAST_OK)){
            toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
            toastView = activity.getLayoutInflater().inflate(R.layout.toast_view_special, null);
            ImageView imgv = toastView.findViewById(R.id.toast_special_tag);
            Drawable drawable = activity.getDrawable(R.drawable.toast_tag_ok);
            imgv.setImageDrawable(drawable);
        }else if( style.equals(ToastStyle.TOAST_ERROR)){
            toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
            toastView = activity.getLayoutInflater().inflate(R.layout.toast_view_special, null);
            ImageView imgv = toastView.findViewById(R.id.toast_special_tag);
            Drawable drawable = activity.getDrawable(R.drawable.toast_tag_error);
            imgv.setImageDrawable(drawable);
        }else if( style.equals(ToastStyle.TOAST_INFO)){
            toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
            toastView = activity.getLayoutInflater().inflate(R.layout.toast_view_special, null);
            ImageView imgv = toastView.findViewById(R.id.toast_special_tag);
            Drawable drawable = activity.getDrawable(R.drawable.toast_tag_info);
            imgv.setImageDrawable(drawable);
        }else{
            //此处设置Toast显示的位置-y轴偏移为屏幕高度的1/4
            toast.setGravity(Gravity.NO_GRAVITY, 0, (1 * size.y) / 4);
            toastView = activity.getLayoutInflater().inflate(R.layout.toast_view, null);
        }
        // Both inflated layouts are searched for the same id, so it must exist in each.
        TextView textView = toastView.findViewById(R.id.toastcontent);
        textView.setText(content);
        toast.setView(toastView);
        toast.show();
    }
}
