/*
 * Reroutes an intent through FetchPeopleFinderDataActivity so that shared-location data is loaded
 * first. This happens when the intent's page id starts with the root map portrait page id and it
 * carries a ROUTE_TO_SHARED_LOCATION extra. The original decorated intent travels inside the new
 * intent, and that activity processes it once the data is available; any other intent is returned
 * unchanged.
 */
package com.syrivel.android.peoplefinder.decorator;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.android.peoplefinder.activity.FetchPeopleFinderDataActivity;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactory;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.IntentDecorator;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

public class ShareLocationFetchDataIntentDecorator implements IntentDecorator {

    private static final String PAGE_KEY = "PAGE_KEY";
    private static final String SHARE_LOCATION_INTENT_KEY = "ROUTE_TO_SHARED_LOCATION";

    @Override
    public DecoratedIntent decorate(DecoratedIntent decoratedIntent, Context context) {

        IBundle extras = decoratedIntent.getOriginalIntent().getExtras();
        if (extras.containKey(PAGE_KEY)) {
            // A prefix match, so any page id that begins with the root map portrait page id
            // qualifies.
            boolean isSharedLocationPage = extras.getString(PAGE_KEY).startsWith(context.getString(R.string.root_map_portrait_page_id));
            boolean hasSharedLocationIntentKey = extras.containKey(SHARE_LOCATION_INTENT_KEY);

            if (isSharedLocationPage && hasSharedLocationIntentKey) {
                Intent intent = new Intent(context, FetchPeopleFinderDataActivity.class);
                // NEW_TASK lets the activity start even when the given context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // These keys must match the ones FetchPeopleFinderDataActivity reads in onCreate
                // and processNextIntent.
                intent.putExtra("DECORATE_INTENT_KEY", decoratedIntent);
                intent.putExtra(FetchPeopleFinderDataActivity.SHARE_LOCATION_ID_INTENT_KEY, extras.getString(SHARE_LOCATION_INTENT_KEY));
                DecoratedIntentFactory decoratedIntentFactory = new DecoratedIntentFactory(decoratedIntent);
                // The returned intent now launches the fetch activity in place of the original
                // one.
                decoratedIntent = decoratedIntentFactory.createActivityIntent(intent);
            }
        }
        return decoratedIntent;
    }

}
