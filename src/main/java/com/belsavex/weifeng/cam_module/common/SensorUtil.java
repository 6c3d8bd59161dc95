/*
 * Registers itself for the rotation vector and the gyroscope at game rate and forwards each event
 * to the single listener. Rotation vectors become a rotation matrix and then azimuth, pitch and
 * roll, converted from radians to degrees. Gyroscope readings pass through unchanged.
 * Unregistering also drops the listener, so late events are ignored.
 */
package com.belsavex.weifeng.cam_module.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the phone's attitude (azimuth, pitch, roll in degrees, from the rotation vector) and its
 * gyroscope rates to one listener.
 */
public class SensorUtil implements SensorEventListener {
    private final SensorManager sensorManager;
    private SensorOrientationListener listener;
    /**
     * Scratch arrays reused on every rotation event, so no new arrays are made per sample.
     */
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];

    public SensorUtil(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void registerListener(SensorOrientationListener listener) {
        // A second register call replaces the listener that receives events.
        this.listener = listener;
        // A sensor the device lacks is skipped, so its callback never fires.
        for (int type : new int[]{Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_GYROSCOPE}) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unRegisterEulerListener() {
        sensorManager.unregisterListener(this);
        listener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null) return;
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotation, event.values);
            SensorManager.getOrientation(rotation, orientation);
            // Example: an orientation[1] of -0.5 radian is reported as about -28.6 degrees of
            // pitch.
            listener.onOrientationChanged((float) Math.toDegrees(orientation[0]),
                    (float) Math.toDegrees(orientation[1]), (float) Math.toDegrees(orientation[2]));
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // Rates in radians per second around the device's x, y and z axes, as the platform
            // reports them.
            listener.onGyroDirectionChanged(event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface SensorOrientationListener {
        void onOrientationChanged(float azimuth, float pitch, float roll);

        void onGyroDirectionChanged(float gyroX, float gyroY, float gyroZ);
    }
}
