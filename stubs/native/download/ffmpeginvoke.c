/*
 * Stand-in for the video library the editor downloads before its first video (libffmpeginvoke),
 * served by the download server stand-in. It only has to load: the work is done by the
 * FFmpegTool stand-in.
 */
