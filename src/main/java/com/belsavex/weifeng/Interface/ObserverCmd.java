/*
 * Callback side for command data, receiving camera messages as a SingleCamMessage and mobile data
 * as a by-reference TLV frame.
 */
package com.belsavex.weifeng.Interface;

import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;

public interface ObserverCmd {
    public void onCameraData(SingleCamMessage bean);
    public void onMobileData(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference singleTlvMessage);
}
