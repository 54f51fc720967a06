package com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent;

import android.content.Context;
import android.os.Parcelable;

import com.syrivel.domain.intent.ReadOnlyIntent;

/**
 * One link of a navigation decorator chain. It travels between activities as a Parcelable extra
 * keyed by DecoratedIntent.class.toString().
 */
public interface DecoratedIntent extends Parcelable {

    /**
     * Runs this link: starts its target, or hands the broadcast to the navigation consumer.
     */
    void processIntent(Context context);

    /**
     * The broadcast intent at the innermost end of the chain.
     */
    ReadOnlyIntent getOriginalIntent();
}
