package com.syrivel.atouch.infrastructure.android.application.event;

/**
 * Posted when a page tab is selected.
 */
public class OnPageTabSelectedEvent {
}
