/*
 * Callback for a switch of the map into browsing mode.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.activtouch.common.event.EventListener;

public interface ModeChangedListener extends EventListener
{
    void onChangedToBrowsingMode();
}
