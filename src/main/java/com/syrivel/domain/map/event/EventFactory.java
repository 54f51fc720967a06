/*
 * Creates map events for callers, each call returning a new instance typed as the raw Event
 * interface; the view scale event receives the given scale in its constructor.
 */
package com.syrivel.domain.map.event;

import com.syrivel.activtouch.common.event.Event;
import com.syrivel.infrastructure.android.view.map.event.OnViewScaleChangedEvent;

public class EventFactory {
    public Event createOnChangedToBrowsingModeEvent() {
        return new OnChangedToBrowsingModeEvent();
    }

    public Event createOnRequestNextEvent() {
        return new OnRequestNext();
    }

    public Event createOnRequestPreviousEvent() {
        return new OnRequestPrevious();
    }

    public Event newViewScaleChangedEvent(float scale) {
        return new OnViewScaleChangedEvent(scale);
    }
}
