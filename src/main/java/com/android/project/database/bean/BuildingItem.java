/*
 * Row of the "building" table holding one watermark line: its title and content, its position,
 * whether it is shown, time and coordinate format choices, and the owning project id kept in
 * buildingId.
 */
package com.android.project.database.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 水印的一行
 */
@Table(name = "building")
public class BuildingItem {
    @Column(name = "buildEditBeanId", isId = true, autoGen = false)
    public String id;
    /** 0 自定数据 1 楼栋 2 其他默认水印数据 **/
    @Column(name = "type")
    public int type;
    @Column(name = "position")
    public int position;
    /** 所属项目 **/
    @Column(name = "tag")
    public String buildingId;
    /** 是否显示在水印上 **/
    @Column(name = "isSelected")
    public boolean isSelected;
    @Column(name = "isEditable")
    public boolean isEditable;
    @Column(name = "title")
    public String title;
    @Column(name = "content")
    public String content;
    /** 时间格式 **/
    @Column(name = "timePosition")
    public int timePosition;
    /** 经纬度格式 **/
    @Column(name = "locationPosition")
    public int locationPosition;
    @Column(name = "extraData")
    public String extraData;
    @Column(name = "extraValue")
    public String extraValue;
}
