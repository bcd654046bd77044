/*
 * Row of the "image" table recording a building project by a caller-assigned string id, with a
 * name and time text.
 */
package com.android.project.database.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 楼栋项目
 */
@Table(name = "image")
public class ImageBean {
    @Column(name = "id", isId = true, autoGen = false)
    public String id;
    @Column(name = "name")
    public String name;
    @Column(name = "time")
    public String time;
}
