package com.syrivel.infrastructure.android.view.map.layer;

/**
 * One meta-point layer of the map (info, restrooms, exits...): its type id, caption, icon and
 * whether it is shown.
 */
public class Layer {

    private short typeID;
    private String caption;
    private Integer imageRessourceID;
    private boolean visible;

    public short getTypeID() {
        return typeID;
    }

    public void setTypeID(short typeID) {
        this.typeID = typeID;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Integer getImageRessourceID() {
        return imageRessourceID;
    }

    public void setImageID(Integer imageID) {
        this.imageRessourceID = imageID;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
