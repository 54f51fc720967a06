package com.syrivel.atouch.infrastructure.android.application.event;

/**
 * Posted when a user has logged in.
 */
public class OnLoginEvent {
}
