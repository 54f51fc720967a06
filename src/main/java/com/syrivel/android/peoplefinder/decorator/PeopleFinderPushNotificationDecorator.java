/*
 * Wraps a push notification handler in PeopleFinderPushNotificationEventHandlerDecorated, which
 * handles shared-location notifications before delegating to the wrapped handler.
 */
package com.syrivel.android.peoplefinder.decorator;

import com.syrivel.atouch.plugin.pushnotification.handler.PushNotificationEventHandler;

public class PeopleFinderPushNotificationDecorator {

    public PushNotificationEventHandler decorate(PushNotificationEventHandler pushNotificationHandler){
        return new PeopleFinderPushNotificationEventHandlerDecorated(pushNotificationHandler);
    }
}
