package com.syrivel.infrastructure.android.view.utils;

import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLoginEvent;

/**
 * Announces a login on the event bus, as {@link LogoutUtils} announces a logout.
 */
public class LoginUtils {

    public static void postLoginEvent() {
        BaseEventBus.post(new OnLoginEvent());
    }
}
