/*
 * Callback for a change of the current and next booth on a route, along with the current position
 * index.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.activtouch.common.event.EventListener;
import com.syrivel.domain.entity.Booth;

public interface CurrentNextBoothChangedListener extends EventListener
{
    void onCurrentNextBoothChanged(Booth currentBooth, Booth nextBooth, int curIndex);
}
