/*
 * View operations the booth selection presenter drives: focusing, reading and filling the start
 * and end boxes, swapping them, closing, and showing errors.
 */
package com.syrivel.domain.wayfinding.ui;

public interface WayFindingUI {

    void selectStartBoothBox();

    void selectEndBoothBox();

    String getStartBoothBoxText();

    String getEndBoothBoxText();

    void setStartBoothBoxText(String boothName, String foreignId);

    void setEndBoothBoxText(String boothName, String foreignId);

    void switchLocation();

    void displayIdenticalBoothErrorMessage();

    void close();

    void saveLastUserLocation();

    String getMyPositionExpression();
}
