package com.syrivel.android.uicomponents.menu;

import android.content.Context;
import android.os.SystemClock;

/**
 * Runs a task at most once per interval (in milliseconds, read from the subclass) and never twice
 * at the same time. check(context, true) runs it regardless of the interval.
 */
public abstract class TimeoutChecker {

    private long lastExecution = 0;
    private boolean running = false;

    public synchronized void check(Context context, boolean force) {
        long now = SystemClock.elapsedRealtime();
        boolean elapsed = lastExecution == 0 || now - lastExecution >= getInterval(context);
        if (running || !(force || elapsed)) {
            return;
        }
        running = true;
        lastExecution = now;
        execute(context, this::onExecuted);
    }

    private synchronized void onExecuted() {
        running = false;
    }

    abstract int getInterval(Context context);

    /**
     * Does the work and calls the callback once it is done, from any thread.
     */
    abstract void execute(Context context, Runnable callback);
}
