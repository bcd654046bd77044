/*
 * Row of the "location" table naming a place, keyed by a caller-assigned long id in column
 * "locationID", with a type that separates nearby, new and saved places.
 */
package com.android.project.database.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 地点
 */
@Table(name = "location")
public class LocationItem {
    @Column(name = "locationID", isId = true, autoGen = false)
    public long locationId;
    @Column(name = "name")
    public String name;
    /** 0 附近地点 1 新建 2 已保存 **/
    @Column(name = "type")
    public int type;
}
