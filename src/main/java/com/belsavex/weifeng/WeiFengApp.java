/*
 * Stores the Application in a static field on creation and initialises the FastBle manager with
 * it. Until onCreate runs, getInstance returns null.
 */
package com.belsavex.weifeng;

import android.app.Application;

import com.belsavex.weifeng.activity.tracking.CameraSpecs;
import com.clj.fastble.BleManager;

import java.util.ArrayList;
import java.util.List;

import boofcv.struct.calib.CameraPinholeRadial;

/**
 * The application: the phone's cameras and the camera preferences that WelcomeActivity fills in.
 */
public class WeiFengApp extends Application {

    private static WeiFengApp instance;

    /**
     * The list and preference fields are final, but their contents can change. Callers add to the
     * shared lists in place.
     */
    public final List<CameraSpecs> specs = new ArrayList<>();
    public final Preference preference = new Preference();

    public static WeiFengApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BleManager.getInstance().init(this);
    }

    public static class Preference {
        public boolean showSpeed;
        public boolean autoReduce;
        public String cameraId;
        public final List<CameraPinholeRadial> calibration = new ArrayList<>();
    }
}
