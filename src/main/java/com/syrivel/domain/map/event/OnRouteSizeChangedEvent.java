/*
 * Hands a new route size to a RouteSizeChangedListener through onRouteSizeChanged; the
 * package-private constructor limits creation to this package.
 */
package com.syrivel.domain.map.event;

import com.syrivel.activtouch.common.event.Event;
import com.syrivel.domain.map.listener.RouteSizeChangedListener;

public class OnRouteSizeChangedEvent implements Event<RouteSizeChangedListener> {
    private final int newSize;

    OnRouteSizeChangedEvent(int newSize) {
        this.newSize = newSize;
    }

    @Override
    public void sendTo(RouteSizeChangedListener listener) {
        listener.onRouteSizeChanged(newSize);
    }
}
