/*
 * Declares a bus that registers listeners per event class, pushes events and plugs in listeners.
 */
package com.syrivel.activtouch.common.event;

public interface EventBus {
	<T extends EventListener> void register(Class<? extends Event<T>> event, T listener);
	<T extends EventListener> void push(Event<T> event);
	EventBus plug(EventListener listener);
}
