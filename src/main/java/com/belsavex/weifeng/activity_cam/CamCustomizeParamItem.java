/*
 * Numbers items in creation order with a static counter; only the first instance is not custom.
 */
package com.belsavex.weifeng.activity_cam;

public class CamCustomizeParamItem {

    private static int paramItemCount; // 参数总数
    public static CamCustomizeParamItem firstParamItem = new CamCustomizeParamItem();

    public String paramIndex = "参数";
    public String paramName = "默认参数";
    public boolean isCustomize;

    public CamCustomizeParamItem() {
        // firstParamItem is created first and gets index "参数1", so every later item is custom.
        paramIndex += ++paramItemCount;
        isCustomize = paramItemCount > 1;
    }

}
