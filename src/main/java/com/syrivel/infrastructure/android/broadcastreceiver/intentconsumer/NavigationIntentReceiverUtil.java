package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer;

import android.content.Intent;
import android.os.Bundle;

import java.util.Collections;

public final class NavigationIntentReceiverUtil {

    private NavigationIntentReceiverUtil() {
    }

    /**
     * The consumers of the navigation broadcasts, asked in this order.
     */
    public static AbstractIntentConsumer buildNavigationIntentConsumerChain() {
        final AbstractIntentConsumer first = new GotoPageIntentConsumer();
        first.setNext(new GotoHomePageConsumer())
             .setNext(new ActiveTouchConsumer())
             .setNext(new GotoAgendaIntentConsumer());
        return first;
    }

    /**
     * Copies every extra of the broadcast intent into the target intent.
     */
    public static void copyBroacastedIntentExtrasInIntent(final Intent broadcastedIntent, final Intent targetIntent) {
        final Bundle extras = broadcastedIntent.getExtras();
        if (extras != null) {
            targetIntent.putExtras(extras);
        }
    }

    /**
     * Copies the one extra named key, when the broadcast intent has it.
     */
    public static void copyBroadcastedIntentExtrasInIntent(final Intent broadcastedIntent, final Intent targetIntent, final String key) {
        final Bundle extras = broadcastedIntent.getExtras();
        if (extras != null && extras.containsKey(key)) {
            final Bundle single = new Bundle(extras);
            single.keySet().retainAll(Collections.singleton(key));
            targetIntent.putExtras(single);
        }
    }
}
