package com.syrivel.atouch.infrastructure.android.application.event;

/**
 * Posted when the user drags the map.
 */
public class OnMapDraggedEvent {
}
