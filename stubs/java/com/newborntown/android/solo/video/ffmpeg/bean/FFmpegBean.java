/*
 * Stand-in for the ffmpeg library's job description (the library is served by no registry).
 */
package com.newborntown.android.solo.video.ffmpeg.bean;

import java.util.List;

public class FFmpegBean {
    public String inputVideoFile;
    public boolean enble1080p;
    /** 输出宽度，高度按比例 **/
    public int scaleWidth;
    public String filterPath;
    public FFCutVideoBean cutVideo;
    public List<FFAddPic2VideoBean> addPic2VideoList;
}
