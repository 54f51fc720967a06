package com.syrivel.domain.map.view;

/**
 * The route mode menu, holding the information of a selected
 * item (i.e. booth) on the map.
 */
public interface RouteModeMenuView {

    String getManyExhibitorCaptionText();

    /**
     * Booths are passed as an exhibitor name plus a booth foreign id.
     */
    void setCurrentBooth(final String exhibitorName, final String boothForeignId);

    void setCurrentBoothNumber(String boothNumber);

    void setNextBooth(final String exhibitorName, final String boothForeignId);

}
