/*
 * Builds the parser chain for a full-page ad. An AppDriverParser backed by a PageLoaderFacade is
 * wrapped in PageWithFullAdParserDecorator, which takes the intent's target parameter as its
 * category and a marker string read from resources.
 */
package com.syrivel.android.fullpagead.xml;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.fullpagead.FullPageAdIntent;
import com.syrivel.atouch.infrastructure.appdriver.PageLoaderFacade;

public class PromoSlotParserFactory {
    public PromoSlotParser newPromoSlotParser(final Context context, FullPageAdIntent intent) {
        final PageLoaderFacade pageLoaderFacade = new PageLoaderFacade(context);
        return newPromoSlotParser(context, intent, new AppDriverParser(pageLoaderFacade));
    }

    private PromoSlotParser newPromoSlotParser(Context context, FullPageAdIntent intent, PromoSlotParser parser) {
        String targetParameterValue = intent.getTargetParameterValue();
        String sentinelValue = context.getString(R.string.sentinelValueForCategoryHack);

        // The constructor takes (marker, category, parser), and both leading arguments are
        // Strings, so swapping them would still compile.
        return new PageWithFullAdParserDecorator(sentinelValue, targetParameterValue, parser);
    }
}
