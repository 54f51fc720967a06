package com.syrivel.infrastructure.android.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The map item of an app-driver page: it carries the floor plan the item shows and the smart
 * action of the map screen's list button.
 */
public class MapViewContainer extends FrameLayout {

    private String floorplanID;
    private String listButtonAction;

    public MapViewContainer(Context context) {
        super(context);
    }

    public MapViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getFloorplanID() {
        return floorplanID;
    }

    public void setFloorplanID(String floorplanID) {
        this.floorplanID = floorplanID;
    }

    public String getListButtonAction() {
        return listButtonAction;
    }

    public void setListButtonAction(String listButtonAction) {
        this.listButtonAction = listButtonAction;
    }
}
