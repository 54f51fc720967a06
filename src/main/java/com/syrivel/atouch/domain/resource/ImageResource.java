/*
 * Holds an image's path, lookup key, display orientation and pixel size, and derives its
 * height-to-width ratio from the size. The no-argument constructor gives an empty path, a null
 * orientation and lookup key, and zero size.
 */
package com.syrivel.atouch.domain.resource;

public class ImageResource {
    private final String imagePath;
    private final DisplayOrientation orientation;
    private final int width;
    private final int height;
    private String imageLookUpKey;

    public ImageResource() {
        this.imagePath = "";

        this.orientation = null;
        this.width = 0;
        this.height = 0;
    }

    public ImageResource(final String imagePath, final String imageLookUpKey, final DisplayOrientation orientation,
                         final int width, final int height) {
        this.imagePath = imagePath;

        this.orientation = orientation;
        this.width = width;
        this.height = height;
        this.imageLookUpKey = imageLookUpKey;
    }

    public DisplayOrientation getOrientation() {
        return this.orientation;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Dividing as doubles keeps the fraction, so an image 1080 high and 1920 wide gives 0.5625. A
     * zero width gives NaN or infinity rather than an exception.
     */
    public double getRatio() {
        return ((double) this.height) / ((double) this.width);
    }

    public String getImageLookUpKey() {
        return imageLookUpKey;
    }
}
