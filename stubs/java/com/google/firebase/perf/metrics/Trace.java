// Stand-in for com.google.firebase.perf.metrics.Trace (Firebase Performance Monitoring, not served here).
// Records its start and stop times locally and logs the duration instead of uploading it.
package com.google.firebase.perf.metrics;

import android.util.Log;

public class Trace {
    private final String name;
    private long startNanos = -1L;
    private long stopNanos = -1L;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        startNanos = System.nanoTime();
        stopNanos = -1L;
    }

    public void stop() {
        if (startNanos < 0L || stopNanos >= 0L) {
            return;
        }
        stopNanos = System.nanoTime();
        Log.d("FirebasePerformance", "trace " + name + ": " + (stopNanos - startNanos) / 1_000_000L + " ms");
    }
}
