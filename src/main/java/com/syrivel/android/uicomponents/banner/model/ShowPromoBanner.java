/*
 * Immutable value holding a banner's image file path, the smart action to run on click, and its
 * promo id.
 */
package com.syrivel.android.uicomponents.banner.model;

public class ShowPromoBanner {

    /**
     * Placeholder banner with all three fields empty, for places that expect a banner when none
     * exists.
     */
    public static final ShowPromoBanner NULL_BANNER = new ShowPromoBanner("", "", "");

    private final String imagePath;
    private final String onClickSmartAction;
    private final String promoID;

    public ShowPromoBanner(String imagePath, String onClickSmartAction, String promoID) {
        this.imagePath = imagePath;
        this.onClickSmartAction = onClickSmartAction;
        this.promoID = promoID;
    }

    public String getOnClickSmartAction() {
        return onClickSmartAction;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPromoID() {
        return promoID;
    }
}
