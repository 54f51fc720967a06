/*
 * Wraps another PromoSlotParser and passes each value through it first. When the result equals a
 * configured marker string, it is replaced by a promo code that is looked up in the
 * current-edition database for the category fixed at construction. Any other result is returned
 * unchanged.
 */
package com.syrivel.android.fullpagead.xml;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

// Replaces the sentinel value returned by the decorated parser with the promo code of the category
class PageWithFullAdParserDecorator implements PromoSlotParser {
    private final String sentinelValueForCategoryHack;
    private final PromoSlotParser decoratedParser;
    private final String category;

    PageWithFullAdParserDecorator(String sentinelValueForCategoryHack,
                                  String category, PromoSlotParser decoratedParser) {
        this.decoratedParser = decoratedParser;
        this.sentinelValueForCategoryHack = sentinelValueForCategoryHack;
        this.category = category;
    }

    @Override
    public String parse(String value) {
        String parsedValue = decoratedParser.parse(value);

        // The decorated parser must not return null, because equals is called on its result.
        if (parsedValue.equals(sentinelValueForCategoryHack)) {
            // The category is set once per instance, so every marker hit runs the same query
            // again, with no caching.
            parsedValue = findPromoCodeFromCategory(category);
        }
        return parsedValue;
    }

    private String findPromoCodeFromCategory(String categoryId) {
        return CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_get_promocode_from_category)
                .addStringParam(":categoryID", categoryId).execForString();
    }
}
