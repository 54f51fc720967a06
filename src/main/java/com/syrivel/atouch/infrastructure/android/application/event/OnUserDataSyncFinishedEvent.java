/*
 * Bus message reporting whether a user data sync succeeded, with a UUID that is exposed through
 * getId.
 */
package com.syrivel.atouch.infrastructure.android.application.event;

import java.util.UUID;

/**
 * Event posted when a user data sync has finished.
 */
public class OnUserDataSyncFinishedEvent {

    final boolean isSuccess;
    final UUID uuid;

    public OnUserDataSyncFinishedEvent(final boolean isSuccess, final UUID uuid){
        this.isSuccess = isSuccess;
        this.uuid = uuid;
    }

    public boolean isSuccess(){
        return this.isSuccess;
    }

    public UUID getId(){
        return this.uuid;
    }
}
