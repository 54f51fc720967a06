package com.syrivel.android.fullpagead.view;

/**
 * What the full-page ad screen knows about the ad it shows and where it leads.
 */
public interface FullPageAdvertisementService {

    int getExhibitorId();

    int getPromoID();

    int getPurchasedPromoID();

    int getCloseDelay();

    String getNextPageName();

    String getSmartAction();

    void goToExhibitorPage(int exhibitorId);

    void goToNextPage(String nextPageName, int closingExhibitorId);

    void executeSmartAction(String smartAction);
}
