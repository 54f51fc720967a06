/*
 * Callback carrying the new number of entries in the current route.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.activtouch.common.event.EventListener;

public interface RouteSizeChangedListener extends EventListener
{
    void onRouteSizeChanged(int newSize);
}
