/*
 * Bus message carrying a notification total that is fixed at construction.
 */
package com.syrivel.atouch.infrastructure.android.application.event;

public class OnNotificationCounterUpdateEvent {

	final int totalNumber;

	public OnNotificationCounterUpdateEvent(final int totalNumber){
		this.totalNumber = totalNumber;
	}

	public int getTotalNumber(){
		 return this.totalNumber;
	}
}
