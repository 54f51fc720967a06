/*
 * Innermost decorator of a chain: it holds the broadcast intent itself and, when processed, passes
 * it to the consumer registered in NavigationIntentConsumer. It is Parcelable and writes only that
 * intent, so it can travel inside another intent's extras.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.syrivel.domain.intent.ReadOnlyIntent;
import com.syrivel.domain.intent.ReadOnlyIntentImpl;
import com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer.NavigationIntentConsumer;

public class ConsumerDecoratedIntent implements DecoratedIntent {

    private final Intent broadcastedIntent;

    public ConsumerDecoratedIntent(final Intent intent) {
        this.broadcastedIntent = intent;
    }

    /**
     * Used only by CREATOR; it reads back the single intent that writeToParcel wrote.
     */
    private ConsumerDecoratedIntent(Parcel in) {
        broadcastedIntent = in.readParcelable(ConsumerDecoratedIntent.class.getClassLoader());
    }

    @Override
    public void processIntent(final Context context) {
        // Retrieve the registered consumer and forward intent to it.
        final NavigationIntentConsumer navigationConsumer = NavigationIntentConsumer.INSTANCE;
        // getConsumer is called on every processIntent, so whichever consumer is registered at
        // that moment receives the intent.
        navigationConsumer.getConsumer().consume(context, broadcastedIntent);
    }

    @Override
    public ReadOnlyIntent getOriginalIntent() {
        // A new ReadOnlyIntentImpl around the stored intent is built on each call.
        return new ReadOnlyIntentImpl(broadcastedIntent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(broadcastedIntent, flags);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, for example when
     * AbstractDecoratedIntent reads its inner decorator.
     */
    public static final Parcelable.Creator<ConsumerDecoratedIntent> CREATOR = new Parcelable.Creator<ConsumerDecoratedIntent>() {
        public ConsumerDecoratedIntent createFromParcel(Parcel in) {
            return new ConsumerDecoratedIntent(in);
        }

        public ConsumerDecoratedIntent[] newArray(int size) {
            return new ConsumerDecoratedIntent[size];
        }
    };
}
