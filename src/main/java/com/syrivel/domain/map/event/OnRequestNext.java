/*
 * Calls onRequestNext on a NavigationRequestListener when sent, carrying no data of its own.
 */
package com.syrivel.domain.map.event;

import com.syrivel.activtouch.common.event.Event;
import com.syrivel.domain.map.listener.NavigationRequestListener;

public class OnRequestNext implements Event<NavigationRequestListener> {
    @Override
    public void sendTo(NavigationRequestListener listener) {
        listener.onRequestNext();
    }
}
