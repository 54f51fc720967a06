/*
 * Picks the full-page ad decoration strategy for a navigation intent. resolveDecoratingStrategy
 * applies checks in a fixed order and returns as soon as one matches. For ordinary pages,
 * PromoSlotParser maps the page id to a promo slot code. That code drives a database lookup of a
 * display percentage, and a random draw against the percentage decides whether any ad appears.
 * Only after passing the draw is the category slot told apart from the default slot.
 */
package com.syrivel.android.fullpagead;

import com.syrivel.android.R;
import com.syrivel.android.fullpagead.xml.PromoSlotParser;
import com.syrivel.android.smartaction.openpage.OpenPageSubSmartAction;
import com.syrivel.features.fullpagead.decorator.FullPageAdDecoratorStrategy;
import com.syrivel.features.fullpagead.decorator.FullPageAdDecoratorStrategyFactory;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.util.Random;

import timber.log.Timber;

class FullPageAdResolver {
    private final FullPageAdDecoratorStrategyFactory strategyFactory;
    private final PromoSlotParser promoSlotParser;

    FullPageAdResolver(FullPageAdDecoratorStrategyFactory strategyFactory, PromoSlotParser promoSlotParser) {
        this.strategyFactory = strategyFactory;
        this.promoSlotParser = promoSlotParser;
    }

    /**
     * Decoration strategy, checked in order:
     * invalid intent -> empty, exhibitor page -> exhibitor,
     * random draw above the display percentage -> empty,
     * category promo slot -> category, otherwise default.
     */
    public FullPageAdDecoratorStrategy resolveDecoratingStrategy(FullPageAdIntent fullPageAdIntent) {
        if (isNotValid(fullPageAdIntent)) {
            return strategyFactory.createEmptyStrategy();
        }

        // Exhibitor pages return before the random draw, so the display percentage never
        // suppresses them.
        if (isExhibitorPage(fullPageAdIntent)) {
            return strategyFactory.createExhibitorStrategy();
        }
        String pageId = fullPageAdIntent.getPageId();

        String promoSlotId = promoSlotParser.parse(pageId);
        if (canNotBeDisplayed(promoSlotId)) {
            return strategyFactory.createEmptyStrategy();
        }

        // The category check comes after the draw, so category ads are subject to the slot's
        // display percentage as well.
        if (isFullPageAdForCategory(promoSlotId)) {
            return strategyFactory.createCategoryStrategy();
        }

        return strategyFactory.createDefaultStrategy(promoSlotId);
    }



    /**
     * An action other than the two navigation actions, or a true fromAd extra, yields the empty
     * strategy. FullPageAdActivity sets fromAd on the intents it sends, so navigation started from
     * an ad gets no further ad.
     */
    private boolean isNotValid(FullPageAdIntent fullPageAdIntent) {
        return fullPageAdIntent.isActionNotIn("com.syrivel.android.intent.GO_TO", "com.syrivel.android.intent.GO_TO_HOME")
                || fullPageAdIntent.getBoolean("fromAd", false);
    }
    private boolean isFullPageAdForCategory(String promoSlotId) {
        // Compared without regard to case against a fixed slot code.
        return promoSlotId.equalsIgnoreCase("fullPageAdCategoryPromoSlotId");
    }

    private boolean isExhibitorPage(FullPageAdIntent fullPageAdIntent) {
        return OpenPageSubSmartAction.EXHIBITOR.getActionCode().equals(fullPageAdIntent.getPageId());
    }

    private boolean canNotBeDisplayed(String promoSlotId) {
        int percentage = findFullPageAdDisplayPercentage(promoSlotId);
        // nextInt(100) returns 0 to 99. With a percentage of 30, draws 0 to 29 show the ad and 30
        // to 99 hide it. A percentage of 0 always hides the ad, and 100 or more always shows it.
        return new Random().nextInt(100) >= percentage;
    }

    /**
     * Reads the first column of the first row returned by the display-frequency query for the slot
     * code. If there is no row, the result is 0. Any exception is logged and also gives 0, which
     * means the ad is never shown.
     */
    public int findFullPageAdDisplayPercentage(String promoSlotId) {
        try {
            return CurrentEditionQueryFactory.INSTANCE
                .buildShowDataQuery(R.string.sql_req_get_promoslot_displayfrequency_from_code)
                .addStringParam(":code", promoSlotId)
                .applyTemplate(cursor -> {
                    int percentage = 0;
                    if (cursor.moveToFirst()) {
                        percentage = cursor.getInt(0);
                    }
                    cursor.close();
                    return percentage;
                }, 0);

        } catch (Exception e) {
            Timber.w(e);
            return 0;
        }
    }
}
