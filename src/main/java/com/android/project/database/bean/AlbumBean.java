/*
 * Row of the "album" table for one saved photo or video, plus two flags, shared and selected, that
 * carry no @Column.
 */
package com.android.project.database.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 作品（照片或视频）
 */
@Table(name = "album")
public class AlbumBean implements Serializable {
    /** 0 照片 1 视频 **/
    @Column(name = "type")
    public int type;
    @Column(name = "albumId", isId = true, autoGen = false)
    public long albumId;
    @Column(name = "path")
    public String path;
    @Column(name = "cover")
    public String cover;
    /** 1 表示已经分享过 **/
    public int shared;
    /** 相册编辑时是否选中 **/
    public boolean selected;
}
