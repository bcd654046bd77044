/*
 * Stand-in for the ffmpeg library's cut step (the library is served by no registry).
 */
package com.newborntown.android.solo.video.ffmpeg.bean;

public class FFCutVideoBean {
    /** 秒 **/
    public int start;
    /** 秒 **/
    public int duration;
}
