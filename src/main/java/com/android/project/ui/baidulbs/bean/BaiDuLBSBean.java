package com.android.project.ui.baidulbs.bean;

/**
 * 百度定位
 */
public class BaiDuLBSBean {
    /** 0 表示成功 -1表示失败 **/
    public int errorCode;
    /** 纬度 **/
    public String latitude;
    /** 经度 **/
    public String lontitude;
    /** 海拔高度 **/
    public String altitude;
}
