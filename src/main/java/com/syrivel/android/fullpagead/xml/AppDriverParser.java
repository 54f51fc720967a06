package com.syrivel.android.fullpagead.xml;

import com.syrivel.atouch.infrastructure.appdriver.PageLoaderFacade;
import com.syrivel.features.appdriver.data.model.Attributes;
import com.syrivel.infrastructure.plist.XMLNode;

import timber.log.Timber;

/**
 * Reads the promo slot code from the promoSlotCode attribute of the page's app-driver XML.
 */
class AppDriverParser implements PromoSlotParser {

    private final PageLoaderFacade pageLoaderFacade;

    AppDriverParser(PageLoaderFacade pageLoaderFacade) {
        this.pageLoaderFacade = pageLoaderFacade;
    }

    @Override
    public String parse(String pageId) {
        try {
            XMLNode page = pageLoaderFacade.loadPageXml(pageId);
            String promoSlotCode = page == null ? null : page.getAttribute(Attributes.PROMO_SLOT_CODE);
            return promoSlotCode == null ? "" : promoSlotCode;
        } catch (Exception e) {
            // A page that cannot be loaded has no full-page ad.
            Timber.w(e);
            return "";
        }
    }
}
