package com.syrivel.android.map.threading;

/**
 * Makes the work of one thread of Threading.syncThreads: the items from start (inclusive) to end
 * (exclusive).
 */
public interface ParallelRunnableFactory {
    Runnable newRunnable(int start, int end);
}
