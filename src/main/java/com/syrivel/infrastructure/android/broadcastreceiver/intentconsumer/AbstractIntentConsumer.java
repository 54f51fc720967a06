package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer;

import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

/**
 * One link of the navigation consumer chain: the first link that accepts the intent's action
 * consumes it.
 */
public abstract class AbstractIntentConsumer {

    private AbstractIntentConsumer next;

    /**
     * Sets the link asked when this one does not accept an intent, and returns it for chaining.
     */
    public AbstractIntentConsumer setNext(final AbstractIntentConsumer next) {
        this.next = next;
        return next;
    }

    public void consume(final Context context, final Intent intent) {
        if (canConsumeAction(intent.getAction(), intent)) {
            doConsume(context, intent);
        } else if (next != null) {
            next.consume(context, intent);
        } else {
            Timber.w("No consumer for navigation action %s", intent.getAction());
        }
    }

    protected abstract boolean canConsumeAction(String action, Intent intent);

    protected abstract void doConsume(Context context, Intent intent);
}
