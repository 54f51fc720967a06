/*
 * Base of a decorator chain over Android intents. Each instance holds a target intent plus the
 * next DecoratedIntent, and the pair can be written to and read from a Parcel. On processIntent
 * the next decorator is attached to the target intent as a parcelable extra before the subclass
 * acts on it; getOriginalIntent is delegated down the chain.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.syrivel.domain.intent.ReadOnlyIntent;

public abstract class AbstractDecoratedIntent implements DecoratedIntent {

    private final Intent                    targetIntent;
    private final DecoratedIntent decoratedObject;

    protected AbstractDecoratedIntent(final Intent intent,
                                      final DecoratedIntent processIntentDelegator) {
        this.targetIntent = intent;
        this.decoratedObject = processIntentDelegator;
    }

    protected AbstractDecoratedIntent(final Parcel in) {
        // Reads in the same order writeToParcel writes: inner decorator first, then target intent.
        // Changing one order without the other breaks unparceling.
        decoratedObject = (DecoratedIntent) in.readParcelable(DecoratedIntent.class.getClassLoader());
        targetIntent = in.readParcelable(DecoratedIntent.class.getClassLoader());
    }

    @Override
    public void processIntent(final Context ctx) {
        // The class loader is set first so the decorator stored as an extra can be rebuilt later
        // from the intent's extras.
        targetIntent.setExtrasClassLoader(DecoratedIntent.class.getClassLoader());
        targetIntent.putExtra(DecoratedIntent.class.toString(), decoratedObject);
        processIntent(ctx, targetIntent);
    }

    protected abstract void processIntent(Context ctx, Intent intent);

    @Override
    public ReadOnlyIntent getOriginalIntent() {
        // Passed down the chain until a decorator that keeps the broadcast intent itself answers,
        // such as ConsumerDecoratedIntent.
        return decoratedObject.getOriginalIntent();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(decoratedObject, 0);
        dest.writeParcelable(targetIntent, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
