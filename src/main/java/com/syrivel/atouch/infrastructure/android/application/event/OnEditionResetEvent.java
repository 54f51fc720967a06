package com.syrivel.atouch.infrastructure.android.application.event;

/**
 * Posted when the current edition is reset (for example before switching edition); open screens close on it.
 */
public class OnEditionResetEvent {
}
