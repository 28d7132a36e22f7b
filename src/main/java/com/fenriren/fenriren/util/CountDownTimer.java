/*
 * Wraps the platform countdown so one instance drives at most one running countdown. start cancels
 * any earlier platform timer, builds a new one from the stored duration and interval, and forwards
 * its ticks and finish to the abstract methods. start and cancel both synchronize on the instance,
 * so they never interleave on the timer field.
 */
package com.fenriren.fenriren.util;

/**
 * android.os.CountDownTimer whose start() restarts the countdown instead of running a second one.
 */
public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private android.os.CountDownTimer timer;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized final CountDownTimer start() {
        cancel();
        // A fresh platform timer each time, so every start counts down from the full duration.
        timer = new android.os.CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountDownTimer.this.onFinish();
            }
        };
        timer.start();
        return this;
    }

    public synchronized final void cancel() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes a second cancel, or a cancel before any start, do nothing.
            timer = null;
        }
    }
}
