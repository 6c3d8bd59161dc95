/*
 * Picker entry whose shown text is the card number; the id has no getter.
 */
package com.belsavex.weifeng.activity_cam;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器条目：编号和显示文字
 */
public class CardBean implements IPickerViewData {
    private int id;
    private String cardNo;

    public CardBean(int id, String cardNo) {
        this.id = id;
        this.cardNo = cardNo;
    }

    @Override
    public String getPickerViewText() {
        return cardNo;
    }
}
