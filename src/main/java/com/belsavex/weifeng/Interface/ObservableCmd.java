/*
 * Subject side of an observer pattern for command data: observers attach or detach, and camera
 * beans or mobile TLV frames arrive through the two receive methods.
 */
package com.belsavex.weifeng.Interface;

import com.belsavex.weifeng.bluetoothle.bean.CmdParseBean;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;

public interface ObservableCmd {
    public void attach(ObserverCmd observer);
    public void detach(ObserverCmd observer);

    public void onCameraDataReceive(CmdParseBean bean);
    public void onMobileDataReceive(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference singleTlvMessage);
}
