/*
 * Dispatches events to listeners registered per event class. Listeners are kept in a map from
 * class to list, and a pushed event is handed to each listener of its exact runtime class in
 * registration order.
 */
package com.syrivel.infrastructure.android.utils;

import com.syrivel.activtouch.common.event.Event;
import com.syrivel.activtouch.common.event.EventBus;
import com.syrivel.activtouch.common.event.EventListener;

import java.util.ArrayList;
import java.util.HashMap;

public class AndroidEventBus implements EventBus {
    private final HashMap<Class<? extends Event<? extends EventListener>>, ArrayList<EventListener>> listenersByEvent;

    public AndroidEventBus() {
        this.listenersByEvent = new HashMap<>();
    }

    @Override
    public EventBus plug(EventListener listener) {
        // The listener registers itself by calling back into register, and returning the bus
        // allows chained plug calls.
        listener.listenTo(this);
        return this;
    }

    @Override
    public <T extends EventListener> void register(Class<? extends Event<T>> eventClass, T listener) {
        listenersByEvent.computeIfAbsent(eventClass, (k) -> new ArrayList<>())
                .add(listener);
    }

    @Override
    public <T extends EventListener> void push(Event<T> event) {
        // The lookup uses the exact runtime class, so listeners registered for a superclass do not
        // receive events of a subclass.
        ArrayList<EventListener> listeners = listenersByEvent.get(event.getClass());

        if (listeners != null)
            for (EventListener listener : listeners)
                ((Event) event).sendTo(listener);
    }
}
