/*
 * Row of the "record" table for a custom project, keyed by a caller-assigned string stored in
 * column "recordKey".
 */
package com.android.project.database.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 自定义项目
 */
@Table(name = "record")
public class RecordBean {
    @Column(name = "recordKey", isId = true, autoGen = false)
    public String key;
    @Column(name = "name")
    public String name;
    @Column(name = "time")
    public String time;
}
