/*
 * Stand-in for the native software encoder behind VideoEditInterface (libvideoedit), which can't
 * be had here. It keeps the I420 frames and PCM samples it is given in two files beside the
 * output, and on stopRecord hands them to Debian's ffmpeg, which writes the MP4.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

static FILE *video_file;
static FILE *audio_file;
static char output[4096];
static char video_path[4200];
static char audio_path[4200];
static int width, height, frame_rate, sample_rate, channels;
static long audio_bytes;

JNIEXPORT jint JNICALL Java_com_calvelin_videoedit_VideoEditInterface_startRecord(JNIEnv *env, jobject self, jstring path,
        jint w, jint h, jint fps, jint video_bit_rate, jint rate, jint channel_count, jint audio_bit_rate) {
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(output, sizeof(output), "%s", file);
    (*env)->ReleaseStringUTFChars(env, path, file);
    snprintf(video_path, sizeof(video_path), "%s.yuv", output);
    snprintf(audio_path, sizeof(audio_path), "%s.pcm", output);
    video_file = fopen(video_path, "wb");
    audio_file = fopen(audio_path, "wb");
    if (video_file == NULL || audio_file == NULL) {
        return -1;
    }
    width = w;
    height = h;
    frame_rate = fps;
    sample_rate = rate;
    channels = channel_count;
    audio_bytes = 0;
    /* one AAC frame: 1024 samples of 16 bits for each channel */
    return 1024 * 2 * channel_count;
}

JNIEXPORT void JNICALL Java_com_calvelin_videoedit_VideoEditInterface_appendVideoFrame(JNIEnv *env, jobject self, jbyteArray data, jint len, jlong timestamp) {
    if (video_file == NULL) {
        return;
    }
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    fwrite(bytes, 1, (size_t) len, video_file);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_calvelin_videoedit_VideoEditInterface_appendAudioSample(JNIEnv *env, jobject self, jbyteArray data, jint len) {
    if (audio_file == NULL) {
        return;
    }
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    fwrite(bytes, 1, (size_t) len, audio_file);
    audio_bytes += len;
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_calvelin_videoedit_VideoEditInterface_stopRecord(JNIEnv *env, jobject self) {
    if (video_file == NULL) {
        return;
    }
    fclose(video_file);
    fclose(audio_file);
    video_file = NULL;
    audio_file = NULL;
    char command[16384];
    if (audio_bytes > 0) {
        snprintf(command, sizeof(command),
                "ffmpeg -y -loglevel error -f rawvideo -pix_fmt yuv420p -s %dx%d -r %d -i '%s' -f s16le -ar %d -ac %d -i '%s'"
                " -c:v libx264 -pix_fmt yuv420p -c:a aac '%s'",
                width, height, frame_rate, video_path, sample_rate, channels, audio_path, output);
    } else {
        snprintf(command, sizeof(command),
                "ffmpeg -y -loglevel error -f rawvideo -pix_fmt yuv420p -s %dx%d -r %d -i '%s' -c:v libx264 -pix_fmt yuv420p '%s'",
                width, height, frame_rate, video_path, output);
    }
    if (system(command) != 0) {
        fprintf(stderr, "videoedit: ffmpeg failed: %s\n", command);
    }
    unlink(video_path);
    unlink(audio_path);
}
