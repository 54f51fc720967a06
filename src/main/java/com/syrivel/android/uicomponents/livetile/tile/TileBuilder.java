/*
 * Collects tile settings through chained setters and picks the tile class in build(), wrapping
 * whichever tile it makes in a StyleDecorator with the given style. Fields never set stay null and
 * are passed on as null.
 */
package com.syrivel.android.uicomponents.livetile.tile;

@SuppressWarnings({"PMD.CyclomaticComplexity"})
public class TileBuilder {
    private String title;
    private String label;
    private String action;
    // Passed only to MapTile, together with the placeholder and overlay images.
    private String actionNotGeolocated;
    private String tileType;
    private String placeholderImage;
    private String overlayImage;
    private String backgroundImage;
    private String backgroundColor;
    private String style;

    public TileBuilder title(String title) {
        this.title = title;
        return this;
    }

    public TileBuilder label(String label) {
        this.label = label;
        return this;
    }

    public TileBuilder actionNotGeolocated(String actionNotGeolocated) {
        this.actionNotGeolocated = actionNotGeolocated;
        return this;
    }

    public TileBuilder action(String action) {
        this.action = action;
        return this;
    }

    public TileBuilder tileType(String tileType) {
        this.tileType = tileType;
        return this;
    }

    public TileBuilder placeholderImage(String placeholderImage) {
        this.placeholderImage = placeholderImage;
        return this;
    }

    public TileBuilder overlayImage(String overlayImage) {
        this.overlayImage = overlayImage;
        return this;
    }

    public TileBuilder backgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
        return this;
    }

    public TileBuilder backgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public TileBuilder style(String style) {
        this.style = style;
        return this;
    }

    // tileType must be set before build, since equals is called on it; a floorplanTile type takes
    // precedence over any background settings.
    public Tile build() {
        final AbstractTile result;
        if (tileType.equals("floorplanTile")) {
            result = new MapTile(title, label, action, actionNotGeolocated, placeholderImage, overlayImage);
        } else if (backgroundImage != null && !backgroundImage.isEmpty()) {
            result = new ImageTile(title, label, action, backgroundImage);
        } else {
            result = new ColoredTile(title, label, action, backgroundColor);
        }
        return new StyleDecorator(result, style);
    }
}
