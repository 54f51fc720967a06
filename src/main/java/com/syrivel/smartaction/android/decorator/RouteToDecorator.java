/*
 * Reroutes route-to requests for the map page through a geolocation request activity. When the
 * original extras hold a PAGE_KEY starting with the portrait map page id, plus a route-to-booth or
 * route-to-shared-location key, the incoming decorated intent is wrapped as an extra in a new
 * activity intent. Any other input is returned unchanged.
 */
package com.syrivel.smartaction.android.decorator;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.intentdecorator.GeoLocationRequestActivity;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactory;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.IntentDecorator;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

public class RouteToDecorator implements IntentDecorator {

  @Override
  public DecoratedIntent decorate(DecoratedIntent decoratedIntent, Context context) {

    IBundle extras = decoratedIntent.getOriginalIntent().getExtras();

    if (extras.containKey("PAGE_KEY")) {

      String pageId = extras.getString("PAGE_KEY");

      // This is a prefix match, so any page id that begins with the portrait map id qualifies.
      boolean isMapPageWantRouteTo =
        pageId.startsWith(context.getString(R.string.root_map_portrait_page_id));

      // Only the presence of either key counts; their values are not read here.
      boolean startedFromSmartAction =
        extras.containKey("ROUTE_TO_BOOTH") ||
          extras.containKey("ROUTE_TO_SHARED_LOCATION");

      if (isMapPageWantRouteTo && startedFromSmartAction) {

        Intent intent = new Intent(context, GeoLocationRequestActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DECORATE_INTENT_KEY", decoratedIntent);

        decoratedIntent = new DecoratedIntentFactory(decoratedIntent).createActivityIntent(intent);
      }
    }

    return decoratedIntent;
  }
}
