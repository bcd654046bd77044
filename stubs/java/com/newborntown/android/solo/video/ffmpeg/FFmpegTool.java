/*
 * Stand-in for the ffmpeg library's FFmpegTool (served by no registry). It hands the FFmpegBean
 * on to Debian's ffmpeg: cut, each picture overlaid at its place and time on the source frame,
 * then scaled to scaleWidth. Progress in percent and the output file come back through Callback
 * on a worker thread. The output is written beside the input, named fileName (or the input's name
 * with a time).
 */
package com.newborntown.android.solo.video.ffmpeg;

import com.newborntown.android.solo.video.ffmpeg.bean.FFAddPic2VideoBean;
import com.newborntown.android.solo.video.ffmpeg.bean.FFmpegBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FFmpegTool {

    private static final FFmpegTool instance = new FFmpegTool();

    /** 输出文件名（不含扩展名），为空时按时间命名 **/
    public String fileName;

    public static FFmpegTool getInstance() {
        return instance;
    }

    public interface Callback {
        void onStart();

        void onProgress(int progress);

        void onEnd(String outputFile);
    }

    public void executeCommand(final FFmpegBean bean, final Callback callback) {
        final String name = fileName;
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                File input = new File(bean.inputVideoFile);
                String base = name == null || name.isEmpty()
                        ? input.getName().replaceAll("\\.[^.]*$", "") + "_" + System.currentTimeMillis() : name;
                File output = new File(input.getParentFile(), base + ".mp4");
                List<String> command = buildCommand(bean, output);
                int duration = bean.cutVideo != null ? bean.cutVideo.duration : 0;
                try {
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.startsWith("out_time_ms=") && duration > 0) {
                            long micros = parse(line.substring("out_time_ms=".length()));
                            callback.onProgress((int) Math.min(99, micros / 10000 / duration));
                        }
                    }
                    if (process.waitFor() != 0) {
                        callback.onEnd(null);
                        return;
                    }
                } catch (IOException | InterruptedException e) {
                    callback.onEnd(null);
                    return;
                }
                callback.onProgress(100);
                callback.onEnd(output.getAbsolutePath());
            }
        }).start();
    }

    static List<String> buildCommand(FFmpegBean bean, File output) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-y");
        if (bean.cutVideo != null) {
            command.add("-ss");
            command.add(String.valueOf(bean.cutVideo.start));
            if (bean.cutVideo.duration > 0) {
                command.add("-t");
                command.add(String.valueOf(bean.cutVideo.duration));
            }
        }
        command.add("-i");
        command.add(bean.inputVideoFile);
        List<FFAddPic2VideoBean> pictures = bean.addPic2VideoList == null ? new ArrayList<FFAddPic2VideoBean>() : bean.addPic2VideoList;
        for (FFAddPic2VideoBean picture : pictures) {
            command.add("-i");
            command.add(picture.inputPicFile);
        }
        // the pictures' places are in the source's coordinates: overlay first, then scale
        StringBuilder filter = new StringBuilder("[0:v]null[v0]");
        for (int i = 0; i < pictures.size(); i++) {
            FFAddPic2VideoBean picture = pictures.get(i);
            filter.append(";[v").append(i).append("][").append(i + 1).append(":v]overlay=")
                    .append(picture.x).append(':').append(picture.y)
                    .append(":enable='between(t,").append(picture.start).append(',').append(picture.end).append(")'[v")
                    .append(i + 1).append(']');
        }
        filter.append(";[v").append(pictures.size()).append("]scale=")
                .append(bean.scaleWidth > 0 ? bean.scaleWidth : -2).append(":-2[out]");
        command.add("-filter_complex");
        command.add(filter.toString());
        command.add("-map");
        command.add("[out]");
        command.add("-map");
        command.add("0:a?");
        command.add("-c:v");
        command.add("libx264");
        command.add("-pix_fmt");
        command.add("yuv420p");
        command.add("-progress");
        command.add("pipe:1");
        command.add(output.getAbsolutePath());
        return command;
    }

    private static long parse(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
