/*
 * Stand-in for the ffmpeg library's overlay step (the library is served by no registry).
 */
package com.newborntown.android.solo.video.ffmpeg.bean;

public class FFAddPic2VideoBean {
    /** 秒 **/
    public int start;
    /** 秒 **/
    public int end;
    public String inputPicFile;
    public int x;
    public int y;
}
