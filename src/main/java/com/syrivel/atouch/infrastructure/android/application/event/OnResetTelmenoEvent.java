/*
 * Bus message with no data; its type alone is the signal.
 */
package com.syrivel.atouch.infrastructure.android.application.event;

public class OnResetTelmenoEvent {

    public OnResetTelmenoEvent() {

    }
}
