/*
 * Wraps plain intents in ActivityIntent decorators that all share the one DecoratedIntent given at
 * construction, so each decorator made here chains onto the same inner decorator.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.decorator;

import android.content.Intent;

import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.ActivityIntent;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

/**
 * Factory creating {@link DecoratedIntent}s that wrap a given {@link DecoratedIntent}.
 */
public class DecoratedIntentFactory {

    private final DecoratedIntent decoratedIntent;

    public DecoratedIntentFactory(DecoratedIntent decoratedIntent) {
        this.decoratedIntent = decoratedIntent;
    }

    /**
     * Each call builds a new ActivityIntent around the given intent; only the inner decorator
     * reference is shared between calls.
     */
    public DecoratedIntent createActivityIntent(Intent intent) {
        return new ActivityIntent(intent, decoratedIntent);
    }

}
