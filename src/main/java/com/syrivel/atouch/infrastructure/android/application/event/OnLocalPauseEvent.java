package com.syrivel.atouch.infrastructure.android.application.event;

import android.view.ViewGroup;

/**
 * Event that requests the behavior that occurs when the Fragment calling this
 * method has reached the OnPause event within the hosting activity's lifecycle.
 */
public class OnLocalPauseEvent {

	/**
	 * Identifies the view the event targets; stored without a null check.
	 */
	final ViewGroup viewGroup;

	public OnLocalPauseEvent(final ViewGroup groupView) {
		this.viewGroup = groupView;
	}

	public ViewGroup getViewGroup() {
		return this.viewGroup;
	}
}
