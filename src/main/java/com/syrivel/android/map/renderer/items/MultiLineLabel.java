/*
 * Chooses and sizes the text label drawn on a floor element. A flat single-line marker is built
 * from the first text and, when there are several texts, a multi-line marker from all of them.
 * initTexture picks whichever fits the element's scaled world size, preferring the multi-line
 * marker, and fit scales the one that was picked. getVisibleLabel returns null until a label fits,
 * and again after destroy.
 */
package com.syrivel.android.map.renderer.items;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrivel.android.map.floorplan.FloorElement;
import com.syrivel.android.map.renderer.gl.GLTextMarker;

public class MultiLineLabel {
    private static final float INNER_PADDING = 0.5f;
    private final GLTextMarker singleLine;
    private final GLTextMarker multiLine;
    private GLTextMarker currentLabel;
    private final FloorElement floorElement;


    public MultiLineLabel(final @NonNull FloorElement floorElement, final int textSize,
                          final int labelColor, final int labelHaloColor) {
        this.floorElement = floorElement;
        // The element must have at least one text, or reading index 0 throws.
        this.singleLine = new GLTextMarker(floorElement.getTexts()[0], textSize, labelColor, labelHaloColor);
        this.singleLine.setStanding(false);
        if (floorElement.getTexts().length > 1) {
            this.multiLine = new GLTextMarker(floorElement.getTexts(), textSize, labelColor, labelHaloColor);
            this.multiLine.setStanding(false);
        } else {
            this.multiLine = null;
        }
    }

    public void destroy() {
        if (singleLine.getTexture() != null) {
            singleLine.getTexture().destroy();
        }
        if (multiLine != null && multiLine.getTexture() != null) {
            multiLine.getTexture().destroy();
        }
        this.currentLabel = null;
    }

    public @Nullable GLTextMarker getVisibleLabel() {
        return this.currentLabel;
    }

    public void fit(final float mapScale) {
        final GLTextMarker label = getVisibleLabel();
        if (label != null) {
            // The height budget is half the scaled element height, and 80% of the label's original
            // height is passed as the last argument.
            UserDataMesh.setScaleToFit(label, getScaledBoothWidth(mapScale),
                    getScaledBoothHeight(mapScale) * INNER_PADDING,
                    label.getOriginalObjectHeight() * 0.8f);
        }
    }

    public void initTexture(final float mapScale) {
        // For a hidden element nothing changes, so any label chosen earlier is kept.
        if (floorElement.visible()) {
            final float boothWidth = getScaledBoothWidth(mapScale);
            final float boothHeight = getScaledBoothHeight(mapScale);

            // Example: a world size of 10 x 4 at scale 2 gives 20 x 8, so a 15 x 6 multi-line
            // label fits and is used. At 15 x 9 the single line is tried instead, and if that does
            // not fit either, no label is shown.
            if (multiLine != null && boothWidth > multiLine.getOriginalObjectWidth()
                    && boothHeight > multiLine.getOriginalObjectHeight()) {
                this.currentLabel = multiLine;
                this.currentLabel.initTexture();
            } else if (boothWidth > singleLine.getOriginalObjectWidth()
                    && boothHeight > singleLine.getOriginalObjectHeight()) {
                this.currentLabel = singleLine;
                this.currentLabel.initTexture();
            } else {
                this.currentLabel = null;
            }
        }
    }

    private float getScaledBoothHeight(final float mapScale) {
        return floorElement.getWorldSize().y * mapScale;
    }

    private float getScaledBoothWidth(final float mapScale) {
        return floorElement.getWorldSize().x * mapScale;
    }

    public FloorElement getFloorElement() {
        return floorElement;
    }
}
