package com.belsavex.weifeng.activity.tracking;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * One camera of the phone: its id, whether it faces back, and its YUV output sizes.
 */
public class CameraSpecs {
    public String deviceId;
    public boolean facingBack;
    public List<Size> sizes = new ArrayList<>();
}
