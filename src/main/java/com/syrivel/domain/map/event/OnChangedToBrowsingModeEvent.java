/*
 * Calls onChangedToBrowsingMode on a ModeChangedListener when sent, carrying no data of its own.
 */
package com.syrivel.domain.map.event;

import com.syrivel.activtouch.common.event.Event;
import com.syrivel.domain.map.listener.ModeChangedListener;

public class OnChangedToBrowsingModeEvent implements Event<ModeChangedListener> {
    @Override
    public void sendTo(ModeChangedListener listener) {
        listener.onChangedToBrowsingMode();
    }
}
