package com.syrivel.atouch.infrastructure.android.application.event;

/**
 * Posted when an edition has been initialized and installed.
 */
public class OnEditionInitEvent {
}
