package com.syrivel.atouch.infrastructure.android.application.event;

/**
 * Posted once by the application loader after its startup tasks have run and loading is marked done.
 */
public class OnFinishLoadingAppEvent {
}
