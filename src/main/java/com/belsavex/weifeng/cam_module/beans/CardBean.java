package com.belsavex.weifeng.cam_module.beans;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * Picker entry for a supported camera port: its id, the port text and the camera model shown.
 */
public class CardBean implements IPickerViewData {
    private int id;
    private String cardNo;
    private String cameraModel;

    public CardBean(int id, String cardNo, String cameraModel) {
        this.id = id;
        this.cardNo = cardNo;
        this.cameraModel = cameraModel;
    }

    public int getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCameraModel() {
        return cameraModel;
    }

    @Override
    public String getPickerViewText() {
        return cardNo;
    }
}
