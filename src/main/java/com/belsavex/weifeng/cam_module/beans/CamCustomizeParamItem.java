package com.belsavex.weifeng.cam_module.beans;

public class CamCustomizeParamItem {
    public String paramIndex;
    public String recommend;

    public CamCustomizeParamItem(String paramIndex, String recommend) {
        this.paramIndex = paramIndex;
        this.recommend = recommend;
    }

}
