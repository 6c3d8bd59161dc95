package com.belsavex.weifeng.cam_module.business_interface;

public interface ICameraParam {
    void setCameraModel(byte camModel);

    void setAperture(byte aperture);

    void setShutter(byte shutter);

    void setIso(byte iso);

    void setExposure(byte exposure);

    void setWB(byte wb);
}
