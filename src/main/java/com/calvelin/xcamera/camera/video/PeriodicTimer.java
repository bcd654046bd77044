/*
 * Counts up from start, calling onTick about once per period with the milliseconds elapsed since
 * start; it never ends on its own and never calls onFinish. Each handled message either waits out
 * the rest of the period or ticks and reschedules itself against the ideal schedule of tickCount
 * times period, so delays don't add up. start and the handler share the timing fields under the
 * object's lock.
 */
package com.calvelin.xcamera.camera.video;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class PeriodicTimer extends TickTimer {
    private static final String TAG = "PeriodicTimer";

    /**
     * 时间间隔/毫秒数
     */
    private final long period;

    /**
     * 计时器开始时间
     */
    private long startTime;

    /**
     * 计时器上一个节点时间
     */
    private long lastTickTime;

    /**
     * loop tick count
     */
    private int tickCount;

    public PeriodicTimer(long period) {
        this.period = period;
        tickCount = 0;
    }

    /**
     * 取消
     */
    @Override
    public final void cancel() {
        handler.removeMessages(1);
    }

    @Override
    public synchronized final void start() {
        startTime = SystemClock.elapsedRealtime();
        lastTickTime = startTime;
        tickCount = 0;

        // The first message arrives at once but finds no full period since lastTickTime, so the
        // first tick comes one period after start.
        handler.sendEmptyMessage(1);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (PeriodicTimer.this) {
                long duration = SystemClock.elapsedRealtime() - lastTickTime;
                // Woke before a full period had passed since the last tick, so it waits out the
                // rest of the period.
                if (duration < period) {
                    //小于设定的间隔
                    sendEmptyMessageDelayed(1, period - duration);
                } else {
                    lastTickTime = SystemClock.elapsedRealtime();
                    long timeElapsed = SystemClock.elapsedRealtime() - startTime;
                    onTick(timeElapsed);

                    // 此处修正已经使用的时间
                    long currentTime = SystemClock.elapsedRealtime();
                    long timeElapsed0 = currentTime - startTime;
                    // E.g. period 50, tickCount 2 and 112 ms elapsed give margin 12 and a next
                    // delay of 38.
                    long marginTime = timeElapsed0 - (tickCount * period);
                    tickCount++;

                    long delayToNext = period - marginTime;

                    while (delayToNext < 0) {
                        delayToNext += period;
                    }

                    sendEmptyMessageDelayed(1, delayToNext);
                }
            }
        }
    };
}
