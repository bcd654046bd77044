/*
 * A plain holder of four public fields for one album, with no logic.
 */
package com.android.project.ui.Localalbum.model;

/**
 * 设备上的一个相册（一个图片目录）
 */
public class Album {
    public String name;
    /** 目录路径 **/
    public String path;
    public int count;
    /** 最新一张图片 **/
    public String cover;
}
