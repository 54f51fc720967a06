/*
 * Carries the current booth, the next booth and a booth index, and passes all three unchanged to
 * onCurrentNextBoothChanged when sent to a listener.
 */
package com.syrivel.domain.map.event;

import com.syrivel.activtouch.common.event.Event;
import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.map.listener.CurrentNextBoothChangedListener;

public class OnCurrentNextBoothChangedEvent implements Event<CurrentNextBoothChangedListener> {
    private final Booth currentBooth;
    private final Booth nextBooth;
    private final int    boothIndex;

    /**
     * Package-private, so only classes in this package can build the event; none of the arguments
     * is checked for null.
     */
    OnCurrentNextBoothChangedEvent(final Booth currentBooth, final Booth nextBooth, final int boothIndex) {
        this.currentBooth = currentBooth;
        this.nextBooth = nextBooth;
        this.boothIndex = boothIndex;
    }

    @Override
    public void sendTo(CurrentNextBoothChangedListener listener) {
        listener.onCurrentNextBoothChanged(currentBooth, nextBooth, boothIndex);
    }
}
