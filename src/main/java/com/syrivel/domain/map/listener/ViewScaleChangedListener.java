/*
 * Callback carrying the map view's new scale factor after it changes.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.activtouch.common.event.EventListener;

public interface ViewScaleChangedListener extends EventListener
{
    void onScaleChanged(float newScale);
}
