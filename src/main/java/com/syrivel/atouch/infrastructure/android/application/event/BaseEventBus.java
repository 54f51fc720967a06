/*
 * Wraps one static Otto Bus so that every post, register and unregister runs on the main thread.
 * Calls made on the main thread act at once, and calls from other threads are queued onto the main
 * looper. Register and unregister failures are logged, not thrown.
 */
package com.syrivel.atouch.infrastructure.android.application.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

import timber.log.Timber;

public class BaseEventBus {

    private static final Bus eventBus = new Bus();
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    private BaseEventBus() {

    }

    public static Bus getEventBusInstance() {
        return eventBus;
    }

    public static void post(final Object object) {
        // Otto's default bus rejects use off the main thread, so background posts are handed to
        // mHandler and delivered later, in queue order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            eventBus.post(object);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventBus.post(object);
                }
            });
        }
    }

    public static void register(final Object object) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                eventBus.register(object);
            } catch (Exception e){
                Timber.i(e, "Register Event: %s", object);
            }
        } else {
            // A queued registration takes effect only when the main looper runs it, so events
            // posted before then do not reach the object.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        eventBus.register(object);
                    } catch (Exception e){
                        Timber.i(e, "Register Event: %s", object);
                    }
                }
            });
        }
    }

    public static void unregister(final Object object) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Otto throws when asked to unregister an object that is not registered. The exception
            // is logged at info level so that lifecycle callbacks keep running.
            try {
                eventBus.unregister(object);
            } catch (Exception e){
                Timber.i(e, "UnRegister Event: %s", object);
            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                @SuppressWarnings("squid:S1181")
                public void run() {
                    try {
                        eventBus.unregister(object);
                    } catch (Exception e){
                        Timber.i(e, "UnRegister Event: %s", object);
                    }
                }
            });
        }
    }

}
