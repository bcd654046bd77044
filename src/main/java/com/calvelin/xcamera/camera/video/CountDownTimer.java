/*
 * Counts a fixed span down on a Handler, calling onTick with the milliseconds left about once per
 * interval and onFinish once the span is over. start fixes the end time and posts message 1. Each
 * handled message then either finishes or reschedules itself, correcting drift against the ideal
 * schedule of tickCount times the interval. start and the handler share the timing fields under
 * the object's lock, and cancel drops the pending message.
 */
package com.calvelin.xcamera.camera.video;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer extends TickTimer {

    /**
     * 计时结束/毫秒数
     */
    private final long millisInFuture;

    /**
     * 间隔/毫秒数
     */
    private final long countDownInterval;

    /**
     * 倒数时间
     */
    private long stopTime;

    /**
     * loop base time
     */
    private long baseTime;

    /**
     * loop tick count
     */
    private int tickCount;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        tickCount = 0;
    }

    /**
     * 取消
     */
    @Override
    public final void cancel() {
        handler.removeMessages(1);
    }

    /**
     * 开始计时或倒忌时
     */
    @Override
    public synchronized final void start() {
        // A zero or negative span never ticks: onFinish runs at once, on the caller's thread,
        // inside start.
        if (millisInFuture <= 0) {
            onFinish();
            return;
        }

        // base time
        baseTime = SystemClock.elapsedRealtime();
        tickCount = 0;

        // The end point is fixed once and remaining time is read against the clock, e.g. base 1000
        // and span 3000 give stopTime 4000, so a tick at 2200 reports 1800.
        stopTime = baseTime + millisInFuture;

        handler.sendMessage(handler.obtainMessage(1));
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer.this) {
                final long millisLeft = stopTime - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    /**
                     *     规定倒数的间隔时间，如果倒数的间隔大于
                     *     目前剩下的时间，那就直接减目前剩下的，并继续倒数
                     */
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    onTick(millisLeft);

                    long lastTickEnd = SystemClock.elapsedRealtime();
                    long delayToNext;

                    // How far this tick ends behind the ideal schedule of tickCount * interval.
                    // For example, with interval 50, tickCount 3 and 160 ms since baseTime, the
                    // margin is 10. The margin already holds this tick's own duration.
                    long marginTime = (lastTickEnd - baseTime) - (tickCount * countDownInterval);
                    tickCount++;
                    delayToNext = countDownInterval - marginTime;

                    // A tick that ran late by more than an interval skips the missed slots instead
                    // of firing them back to back: interval 50 and margin 130 give -80, then -30,
                    // then a delay of 20.
                    while (delayToNext < 0) {
                        delayToNext += countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(1), delayToNext);
                }
            }
        }
    };
}
