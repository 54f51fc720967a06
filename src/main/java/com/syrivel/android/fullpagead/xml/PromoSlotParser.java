package com.syrivel.android.fullpagead.xml;

/**
 * Finds the promo slot code of a page. Never returns null: "" means the page has no slot.
 */
public interface PromoSlotParser {

    String parse(String pageId);
}
