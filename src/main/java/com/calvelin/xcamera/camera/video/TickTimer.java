/*
 * Shared start/cancel contract for the recording timers; onTick gets remaining time in
 * CountDownTimer but elapsed time in PeriodicTimer.
 */
package com.calvelin.xcamera.camera.video;

/**
 * 用于拍视频使用的timer，支持50ms触发一次回调，监听使用此功能
 */
public abstract class TickTimer {

    /**
     * 取消
     */
    public abstract void cancel();

    /**
     * 开始计时或倒忌时
     */
    public abstract void start();

    /**
     * 倒计时结束，或非倒计时可忽略（根据实现）
     */
    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

}
