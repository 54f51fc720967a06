/*
 * Bus message reporting how a data aggregate sync ended. It holds whether the sync succeeded, an
 * action string and a timestamp, all fixed at construction.
 */
package com.syrivel.atouch.infrastructure.android.application.event;

public class OnDataAggregateSyncFinishedEvent {

    private final boolean success;
    private final String action;
    private final long timeStamp;

    public OnDataAggregateSyncFinishedEvent(final boolean success, String action, long timeStamp) {
        this.success = success;
        this.action = action;
        this.timeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public String getAction() {
        return this.action;
    }
}
