/*
 * Handler that refers to its activity only through a WeakReference, so queued messages do not keep
 * the activity reachable; handling is left to Handler.
 */
package com.belsavex.weifeng.activity_cam;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NoLeakHandler extends Handler {
    private WeakReference<Activity> mActivity;
    protected NoLeakHandler(Activity activity){
        mActivity = new WeakReference<>(activity);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
