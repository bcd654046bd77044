/*
 * Holds one selectable watermark preview. The constructor derives editType from canEdit so the two
 * agree at creation, and selected starts false.
 */
package com.android.project.ui.main.watermark.bean;

/**
 * 水印选择页中的一项
 */
public class WaterMarkItem {
    /** 预览图 **/
    public int imageRes;
    public boolean selected;
    public boolean canEdit;
    /** 1 表示显示不可编辑图标 **/
    public int editType;
    public int type;
    public int position;

    public WaterMarkItem(int type, int position, int imageRes, boolean canEdit) {
        this.type = type;
        this.position = position;
        this.imageRes = imageRes;
        this.canEdit = canEdit;
        this.editType = canEdit ? 0 : 1;
    }
}
