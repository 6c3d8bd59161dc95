/*
 * Builder collects texts, colour resource ids, size fractions, the mode and listeners; build() or
 * create() passes it to the private constructor, which fills a title-less Dialog from
 * dialog_normal_layout. In single mode the two-button row is hidden and the middle button gets
 * mSingleListener. Otherwise the left and right buttons forward to DialogOnClickListener. Texts,
 * colours, sizes and mSingleListener are read once during construction. The left and right lambdas
 * read builder.mOnclickListener at click time, so setOnclickListener still takes effect after
 * build. No button dismisses the dialog by itself.
 */
package com.belsavex.weifeng.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsavex.weifeng.Interface.DialogOnClickListener;
import com.belsavex.weifeng.R;

/**
 * Alert dialog with a title, a message and either one button or a left/right pair; its size is
 * given as fractions of the screen and its colours as resource ids.
 */
public class NormalAlertDialog {

    private final Dialog mDialog;
    /**
     * Kept so setText can reach the context for colour lookups.
     */
    private final Builder mBuilder;

    private NormalAlertDialog(Builder builder) {
        mBuilder = builder;
        Context ctx = builder.mContext;
        mDialog = new Dialog(ctx);
        // Must come before setContentView, which Dialog requires for window features.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = (LinearLayout) View.inflate(ctx, R.layout.dialog_normal_layout, null);
        TextView title = root.findViewById(R.id.dialog_normal_title);
        TextView content = root.findViewById(R.id.dialog_normal_content);
        TextView left = root.findViewById(R.id.dialog_normal_leftbtn);
        TextView right = root.findViewById(R.id.dialog_normal_rightbtn);
        TextView single = root.findViewById(R.id.dialog_normal_midbtn);

        // mTitleVisible defaults to false, so the title is hidden unless the caller enables it.
        title.setVisibility(builder.mTitleVisible ? View.VISIBLE : View.GONE);
        setText(title, builder.mTitleText, builder.mTitleTextColor);
        setText(content, builder.mContentText, builder.mContentTextColor);
        if (builder.mSingleMode) {
            root.findViewById(R.id.dialog_normal_twobtn).setVisibility(View.GONE);
            single.setVisibility(View.VISIBLE);
            setText(single, builder.mSingleButtonText, builder.mSingleButtonTextColor);
            // The view is taken as given, so a null listener means taps on the single button do
            // nothing.
            single.setOnClickListener(builder.mSingleListener);
        } else {
            setText(left, builder.mLeftButtonText, builder.mLeftButtonTextColor);
            setText(right, builder.mRightButtonText, builder.mRightButtonTextColor);
            // The null check runs on each click, because the builder's listener may be set or
            // replaced after build.
            left.setOnClickListener(v -> {
                if (builder.mOnclickListener != null) builder.mOnclickListener.clickLeftButton(v);
            });
            right.setOnClickListener(v -> {
                if (builder.mOnclickListener != null) builder.mOnclickListener.clickRightButton(v);
            });
        }
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // Width is a fraction of the screen width: 1080 pixels at the default 0.65 gives 702.
        int width = (int) (dm.widthPixels * builder.mWidth);
        // The height fraction is a minimum, so a small screen still shows the whole dialog.
        root.setMinimumHeight((int) (dm.heightPixels * builder.mHeight));
        // The computed width goes into the content's layout params here and again into the window
        // layout below.
        mDialog.setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Builder default is false, so a touch outside does not close the dialog unless enabled.
        mDialog.setCanceledOnTouchOutside(builder.mCanceledOnTouchOutside);
        Window window = mDialog.getWindow();
        if (window != null) {
            // The transparent window background leaves only the inflated layout's own drawing
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    private void setText(TextView view, String text, int colorRes) {
        view.setText(text);
        // 0 means the colour was never set, so the layout's own colour stays. Non-zero values must
        // be colour resource ids; a raw ARGB int would fail the resource lookup.
        if (colorRes != 0) {
            view.setTextColor(ContextCompat.getColor(mBuilder.mContext, colorRes));
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Each setter returns the builder for chaining. All fields start at Java defaults except the
     * two size fractions.
     */
    public static class Builder {
        private final Context mContext;
        /**
         * Both fractions are multiplied by the screen size in pixels when the dialog is built.
         */
        private float mHeight = 0.23f;
        private float mWidth = 0.65f;
        private boolean mTitleVisible;
        private String mTitleText;
        private int mTitleTextColor;
        private String mContentText;
        private int mContentTextColor;
        private boolean mSingleMode;
        private String mSingleButtonText;
        private int mSingleButtonTextColor;
        private View.OnClickListener mSingleListener;
        private String mLeftButtonText;
        private int mLeftButtonTextColor;
        private String mRightButtonText;
        private int mRightButtonTextColor;
        private DialogOnClickListener mOnclickListener;
        private boolean mCanceledOnTouchOutside;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setHeight(float height) { mHeight = height; return this; }

        public Builder setWidth(float width) { mWidth = width; return this; }

        public Builder setTitleVisible(boolean visible) { mTitleVisible = visible; return this; }

        public Builder setTitleText(String text) { mTitleText = text; return this; }

        public Builder setTitleTextColor(int colorRes) { mTitleTextColor = colorRes; return this; }

        public Builder setContentText(String text) { mContentText = text; return this; }

        public Builder setContentTextColor(int colorRes) { mContentTextColor = colorRes; return this; }

        public Builder setSingleMode(boolean single) { mSingleMode = single; return this; }

        public Builder setSingleButtonText(String text) { mSingleButtonText = text; return this; }

        public Builder setSingleButtonTextColor(int colorRes) { mSingleButtonTextColor = colorRes; return this; }

        public Builder setSingleListener(View.OnClickListener listener) { mSingleListener = listener; return this; }

        public Builder setLeftButtonText(String text) { mLeftButtonText = text; return this; }

        public Builder setLeftButtonTextColor(int colorRes) { mLeftButtonTextColor = colorRes; return this; }

        public Builder setRightButtonText(String text) { mRightButtonText = text; return this; }

        public Builder setRightButtonTextColor(int colorRes) { mRightButtonTextColor = colorRes; return this; }

        public Builder setOnclickListener(DialogOnClickListener listener) { mOnclickListener = listener; return this; }

        public Builder setCanceledOnTouchOutside(boolean cancel) { mCanceledOnTouchOutside = cancel; return this; }

        public NormalAlertDialog build() {
            return new NormalAlertDialog(this);
        }

        /**
         * Same as build.
         */
        public NormalAlertDialog create() {
            return build();
        }
    }
}
