/*
 * Holds search filters with no checks: every field starts null and changes only through its
 * setter, and each getter returns exactly what was last set.
 */
package com.syrivel.android.imageprovider.singleresolution.domain;

/**
 * Optional filters of a promo image search; a null or empty criterion is not applied.
 */
public class ImageCriteria {
    private String categoryID;
    /**
     * Boxed Integer rather than int, so an unset dimension or ID stays null instead of becoming 0.
     */
    private Integer height;
    private Integer width;
    private Integer exhibitorID;
    private Integer promoID;
    /**
     * Orientation and image type are free strings; nothing here limits them to known values.
     */
    private String displayOrientation;
    private String imageType;

    public String getCategoryID() { return categoryID; }

    public void setCategoryID(String categoryID) { this.categoryID = categoryID; }

    public Integer getHeight() { return height; }

    public void setHeight(Integer height) { this.height = height; }

    public Integer getWidth() { return width; }

    public void setWidth(Integer width) { this.width = width; }

    public Integer getExhibitorID() { return exhibitorID; }

    public void setExhibitorID(Integer exhibitorID) { this.exhibitorID = exhibitorID; }

    public Integer getPromoID() { return promoID; }

    public void setPromoID(Integer promoID) { this.promoID = promoID; }

    public String getDisplayOrientation() { return displayOrientation; }

    public void setDisplayOrientation(String displayOrientation) { this.displayOrientation = displayOrientation; }

    public String getImageType() { return imageType; }

    public void setImageType(String imageType) { this.imageType = imageType; }
}
