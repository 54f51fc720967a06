/*
 * A listener is handed a bus of any EventBus subtype through listenTo.
 */
package com.syrivel.activtouch.common.event;

public interface EventListener {
	<T extends EventBus> void listenTo(T eventBus);
}
