/*
 * Event that holds a new view scale; sendTo passes the stored scale to the given
 * ViewScaleChangedListener through onScaleChanged.
 */
package com.syrivel.infrastructure.android.view.map.event;

import com.syrivel.activtouch.common.event.Event;
import com.syrivel.domain.map.listener.ViewScaleChangedListener;

public class OnViewScaleChangedEvent implements Event<ViewScaleChangedListener> {

	private final float scale;

	public OnViewScaleChangedEvent(float scale) {
		this.scale = scale;
	}

	@Override
	public void sendTo(ViewScaleChangedListener listener) {
		listener.onScaleChanged(scale);
	}

}
