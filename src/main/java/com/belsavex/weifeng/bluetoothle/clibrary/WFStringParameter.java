/*
 * Plain holder tying a board address and parameter id to a string value.
 */
package com.belsavex.weifeng.bluetoothle.clibrary;

/**
 * 参数管理字符串封装类
 */

public class WFStringParameter {
    public int paramAddr;
    public int paramId;
    public String paramV;

 }
