package com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Link that starts an activity. The wrapped chain rides along as an extra of the activity intent,
 * so the started activity can resume it.
 */
public class ActivityIntent extends AbstractDecoratedIntent {

    public ActivityIntent(final Intent intent, final DecoratedIntent decoratedIntent) {
        super(intent, decoratedIntent);
    }

    private ActivityIntent(final Parcel in) {
        super(in);
    }

    @Override
    protected void processIntent(final Context ctx, final Intent intent) {
        // Builders set FLAG_ACTIVITY_NEW_TASK themselves where a receiver's context starts it.
        ctx.startActivity(intent);
    }

    public static final Parcelable.Creator<ActivityIntent> CREATOR = new Parcelable.Creator<ActivityIntent>() {
        public ActivityIntent createFromParcel(Parcel in) {
            return new ActivityIntent(in);
        }

        public ActivityIntent[] newArray(int size) {
            return new ActivityIntent[size];
        }
    };
}
