package com.syrivel.android.map.threading;

import timber.log.Timber;

public class Threading {
    /**
     * Starts threadCount threads over slices bounded by dataBySrcThread * i and * (i + 1); the last ends at dataLength.
     * For example, 100 items on 4 threads gives 0-25, 25-50, 50-75 and 75-100. threadCount must be
     * positive, since zero divides by zero.
     */
    public static void syncThreads(int threadCount, ParallelRunnableFactory runnableFactory, int dataLength) {
        Thread[] threads = new Thread[threadCount];
        int dataBySrcThread = dataLength / threadCount;
        Runnable runnableMatrixCalculator;

        for (int i = 0; i < threadCount; i++) {
            runnableMatrixCalculator = runnableFactory.newRunnable(dataBySrcThread * i,
                    i == threadCount - 1 ? dataLength : dataBySrcThread * (i + 1));
            threads[i] = new Thread(runnableMatrixCalculator);
            threads[i].start();
        }

        // Joining only after every start lets the threads run concurrently. An interrupted join is
        // logged, and the loop continues with the next thread.
        for (int i = 0; i < threadCount; i++) {
            try {
                threads[i].join();
            } catch (InterruptedException e) {
                Timber.e(e);
            }
        }
    }
}
