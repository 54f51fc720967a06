package com.syrivel.atouch.infrastructure.android.application.event;

/**
 * Posted when an edition database update has finished.
 */
public class OnSyncFinishedEvent {
}
