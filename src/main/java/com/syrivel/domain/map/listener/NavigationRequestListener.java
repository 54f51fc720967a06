/*
 * Callback for requests to step to the next or previous route entry.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.activtouch.common.event.EventListener;

public interface NavigationRequestListener extends EventListener
{
    void onRequestNext();

    void onRequestPrevious();
}
