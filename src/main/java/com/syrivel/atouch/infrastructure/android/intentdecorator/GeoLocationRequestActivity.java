/*
 * Requests the user's position each time this activity resumes and, once a position arrives, runs
 * the next step of a decorated-intent chain before closing. That step travels as a DecoratedIntent
 * parcelable in the launching intent, and cancelling the request closes the activity without
 * running it.
 */
package com.syrivel.atouch.infrastructure.android.intentdecorator;

import android.app.Activity;

import com.syrivel.atouch.domain.geolocalization.CurrentUserPositionProvider;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

public class GeoLocationRequestActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();

        CurrentUserPositionProvider.resolve(new CurrentUserPositionProvider.MapPositionListener() {
            @Override
            public void onResult(GeolocationPosition position) {
                receiveLocation(position);
            }

            @Override
            public void onCancel() {
                requestLocationCanceled();
            }
        });
    }

    /**
     * Finishes without touching the parcelled DecoratedIntent, so the chain stops here.
     */
    public void requestLocationCanceled() {
        finish();
    }

    private void receiveLocation(GeolocationPosition position) {
        runOnUiThread(newProcessNextIntentRunnable());
    }

    private Runnable newProcessNextIntentRunnable() {
        // Processes the parcelled intent with this activity as its context first and only then
        // finishes; the extra under DECORATE_INTENT_KEY must be a DecoratedIntent or the cast
        // fails.
        return () -> {
            ((DecoratedIntent)getIntent().getParcelableExtra("DECORATE_INTENT_KEY")).processIntent(GeoLocationRequestActivity.this);
            finish();
        };
    }
}
