/*
 * Ends a chain of intent decorators by sending its wrapped intent as a broadcast, through the
 * context handed to processIntent. It is Parcelable, so it can travel in a Parcel and be rebuilt
 * with CREATOR. Only the wrapped intent is written and read back.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.decorator;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.syrivel.domain.intent.ReadOnlyIntent;
import com.syrivel.domain.intent.ReadOnlyIntentImpl;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

/**
 * Innermost link of a decorator chain that sends its intent again as a broadcast once the
 * decorators above it are done.
 */
public class BroadcastIntentDelegator implements DecoratedIntent {

    private final Intent broadcastIntent;

    public BroadcastIntentDelegator(final Intent intent) {
        this.broadcastIntent = intent;
    }

    private BroadcastIntentDelegator(final Parcel in) {
        // Reads with this class's loader; the read must mirror writeToParcel, which writes the
        // intent alone.
        broadcastIntent = in.readParcelable(BroadcastIntentDelegator.class.getClassLoader());
    }

    @Override
    public void processIntent(final Context context) {
        context.sendBroadcast(broadcastIntent);
    }

    @Override
    public ReadOnlyIntent getOriginalIntent() {
        // Exposes the broadcast intent through a read-only wrapper, so links above it can inspect
        // the intent.
        return new ReadOnlyIntentImpl(broadcastIntent);
    }

    @Override
    public int describeContents() {
        // Zero, as no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(broadcastIntent, flags);
    }

    public static final Parcelable.Creator<BroadcastIntentDelegator> CREATOR = new Parcelable.Creator<BroadcastIntentDelegator>() {
        public BroadcastIntentDelegator createFromParcel(final Parcel in) {
            return new BroadcastIntentDelegator(in);
        }

        public BroadcastIntentDelegator[] newArray(final int size) {
            return new BroadcastIntentDelegator[size];
        }
    };
}
