/*
 * Bus message carrying the class of the activity whose onCreate posted it.
 */
package com.syrivel.atouch.infrastructure.android.application.event;

public class OnCreateEvent
{
	private final Class activityType;

	public OnCreateEvent(final Class activityType)
	{
		this.activityType = activityType;
	}

	public Class getActivityType()
	{
		return this.activityType;
	}
}
