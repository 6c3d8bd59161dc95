/*
 * Converts a value of type T into a SingleCamMessage.
 */
package com.belsavex.weifeng.bluetoothle.msghandler;

import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;

/**
 * 抽象接口，用于接收不同对象的数据，将其转换为该类对象
 */
public interface Unpacker<T> {
     SingleCamMessage unpack(T m);
}
