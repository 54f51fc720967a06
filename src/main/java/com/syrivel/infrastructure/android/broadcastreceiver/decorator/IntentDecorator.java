package com.syrivel.infrastructure.android.broadcastreceiver.decorator;

import android.content.Context;

import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

/**
 * Wraps a navigation chain in a further link, or returns it unchanged.
 */
public interface IntentDecorator {

    DecoratedIntent decorate(DecoratedIntent decoratedIntent, Context context);
}
