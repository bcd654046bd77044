/*
 * Filter entry with an id, a name, a LUT asset path and a thumbnail resource; the constructor does
 * not set isSelected, so it starts false.
 */
package com.android.project.pro.bean;

/**
 * 滤镜：名称、LUT 图片（assets 路径）和缩略图
 */
public class FilterBean {
    public String id;
    public String name;
    public String path;
    public int imgResId;
    public boolean isSelected;

    public FilterBean(String id, String name, String path, int imgResId) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.imgResId = imgResId;
    }
}
