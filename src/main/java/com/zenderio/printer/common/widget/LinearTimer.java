package com.zenderio.printer.common.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Timer that runs on the main looper and draws its progress on a LinearTimerView. With count
 * updates requested through getCountUpdate, timerTick receives a value every interval: the time
 * left for COUNT_DOWN_TIMER, otherwise the time elapsed, in milliseconds rounded to a whole
 * interval. animationComplete is called once when the duration has run out.
 */
public class LinearTimer {
    public static final int COUNT_DOWN_TIMER = 3;
    private static final float FULL_CIRCLE = 360f;

    private final LinearTimerView linearTimerView;
    private final long duration;
    private final TimerListener timerListener;
    private final int countType;
    private final long updateInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = this::tick;

    private boolean running;
    // Time run before the current start, and the uptime at which the current run started.
    private long elapsedBefore;
    private long runStart;

    private LinearTimer(Builder builder) {
        linearTimerView = builder.linearTimerView;
        duration = Math.max(0L, builder.duration);
        timerListener = builder.timerListener;
        countType = builder.countType;
        updateInterval = builder.updateInterval;
        drawProgress(0L);
    }

    /**
     * Starts or continues the timer from the time already run. The first tick is posted at once.
     */
    public void startTimer() {
        if (running) return;
        running = true;
        runStart = SystemClock.uptimeMillis();
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    /**
     * Stops the ticks and keeps the time already run, so startTimer continues from there.
     */
    public void pauseTimer() {
        if (!running) return;
        elapsedBefore += SystemClock.uptimeMillis() - runStart;
        running = false;
        handler.removeCallbacks(ticker);
    }

    /**
     * Stops the timer, sets it back to zero and redraws the view as at the start.
     */
    public void resetTimer() {
        stop();
        drawProgress(0L);
        if (timerListener != null) {
            timerListener.onTimerReset();
        }
    }

    /**
     * Runs the timer again from zero with the same duration.
     */
    public void restartTimer() {
        stop();
        drawProgress(0L);
        startTimer();
    }

    private void stop() {
        running = false;
        elapsedBefore = 0L;
        handler.removeCallbacks(ticker);
    }

    private void tick() {
        if (!running) return;
        long elapsed = elapsedBefore + SystemClock.uptimeMillis() - runStart;
        if (elapsed >= duration) {
            running = false;
            elapsedBefore = duration;
            drawProgress(duration);
            if (timerListener != null) {
                timerListener.animationComplete();
            }
            return;
        }
        long remaining = duration - elapsed;
        drawProgress(elapsed);
        if (updateInterval > 0) {
            if (timerListener != null) {
                // Rounded to whole intervals, so a tick that arrives a few ms late still reports
                // the interval it belongs to.
                long value = countType == COUNT_DOWN_TIMER
                        ? (remaining + updateInterval - 1) / updateInterval * updateInterval
                        : elapsed / updateInterval * updateInterval;
                timerListener.timerTick(value);
            }
            handler.postDelayed(ticker, Math.min(updateInterval - elapsed % updateInterval, remaining));
        } else {
            handler.postDelayed(ticker, remaining);
        }
    }

    // A count-down shows the part left, which shrinks to nothing; other types fill up.
    private void drawProgress(long elapsed) {
        if (linearTimerView == null) return;
        float done = duration > 0 ? (float) elapsed / duration : 1f;
        float part = countType == COUNT_DOWN_TIMER ? 1f - done : done;
        linearTimerView.setPreFillAngle(FULL_CIRCLE * part);
    }

    public static class Builder {
        private LinearTimerView linearTimerView;
        private long duration;
        private TimerListener timerListener;
        private int countType;
        private long updateInterval;

        public Builder linearTimerView(LinearTimerView linearTimerView) {
            this.linearTimerView = linearTimerView;
            return this;
        }

        /**
         * Total time in milliseconds.
         */
        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder timerListener(TimerListener timerListener) {
            this.timerListener = timerListener;
            return this;
        }

        /**
         * Asks for timerTick every interval milliseconds. countType COUNT_DOWN_TIMER counts down.
         */
        public Builder getCountUpdate(int countType, long interval) {
            this.countType = countType;
            this.updateInterval = interval;
            return this;
        }

        public LinearTimer build() {
            return new LinearTimer(this);
        }
    }

    public interface TimerListener {
        void animationComplete();

        void timerTick(long tickUpdateInMillis);

        void onTimerReset();
    }
}
