package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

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
             .setNext(new GotoAgendaIntentConsumer())
             .setNext(new AbstractIntentConsumer() {
                 // GO_TO_CHAT (OpenChat) opens the chat web view on the address it carries.
                 @Override
                 protected boolean canConsumeAction(final String action, final Intent intent) {
                     return NavigationIntentFactory.GO_TO_CHAT.equals(action);
                 }

                 @Override
                 protected void doConsume(final Context context, final Intent intent) {
                     context.startActivity(NavigationIntentFactory.buildOpenChatIntent(context,
                             intent.getStringExtra("targetParameterValue")));
                 }
             });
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
