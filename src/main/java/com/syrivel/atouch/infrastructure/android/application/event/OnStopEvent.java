package com.syrivel.atouch.infrastructure.android.application.event;

/**
 * Posted by a content page activity when it reaches onStop.
 */
public class OnStopEvent {
}
