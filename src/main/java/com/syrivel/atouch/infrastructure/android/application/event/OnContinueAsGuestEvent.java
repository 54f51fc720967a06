package com.syrivel.atouch.infrastructure.android.application.event;

/**
 * Posted when the user chooses to continue without logging in.
 */
public class OnContinueAsGuestEvent {
}
