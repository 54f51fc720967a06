/*
 * An event delivers itself to a listener typed to match it; NULL does nothing.
 */
package com.syrivel.activtouch.common.event;

public interface Event<T extends EventListener> {
	void sendTo(T listener);
	
	Event<?> NULL = new Event<EventListener>() {
		@Override
		public void sendTo(EventListener listener) {
		}
	};
}
