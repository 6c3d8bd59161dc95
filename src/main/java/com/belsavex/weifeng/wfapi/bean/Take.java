package com.belsavex.weifeng.wfapi.bean;

/* addInfo 接口的应答 */
public class Take {
}
