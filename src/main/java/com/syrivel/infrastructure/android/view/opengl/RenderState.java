/*
 * Holds the view transform and sizes with no logic beyond reset, a one-way init flag and a
 * fixed-order stream format. Setters store values as given, with no range checks.
 */
package com.syrivel.infrastructure.android.view.opengl;

import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.SerializeStream;

/**
 * The serializable part of the renderer state kept by RenderStateWrapper: scale, offset (stored
 * divided by the scale), surface and renderer sizes, padding and whether it was initialised.
 */
public class RenderState implements ISerializable {

    /**
     * Starts at 1, so a fresh state is unscaled; reset returns to this value.
     */
    private float scale = 1;
    /**
     * Since the offset is stored divided by the scale, a 200 px offset at scale 2 is kept as 100.
     */
    private float offsetX;
    private float offsetY;
    private int surfaceWidth;
    private int surfaceHeight;
    private int rendererWidth;
    private int rendererHeight;
    private float paddingHorizontal;
    private float paddingVertical;
    /**
     * False until markAsInit or deserialize sets it; reset leaves it unchanged.
     */
    private boolean init;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public void setSurfaceWidth(int surfaceWidth) {
        this.surfaceWidth = surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    public void setSurfaceHeight(int surfaceHeight) {
        this.surfaceHeight = surfaceHeight;
    }

    public int getRendererWidth() {
        return rendererWidth;
    }

    public void setRendererWidth(int rendererWidth) {
        this.rendererWidth = rendererWidth;
    }

    public int getRendererHeight() {
        return rendererHeight;
    }

    public void setRendererHeight(int rendererHeight) {
        this.rendererHeight = rendererHeight;
    }

    public float getPaddingHorizontal() {
        return paddingHorizontal;
    }

    public void setPaddingHorizontal(float paddingHorizontal) {
        this.paddingHorizontal = paddingHorizontal;
    }

    public float getPaddingVertical() {
        return paddingVertical;
    }

    public void setPaddingVertical(float paddingVertical) {
        this.paddingVertical = paddingVertical;
    }

    public boolean isInit() {
        return init;
    }

    /**
     * One-way: besides deserialize, nothing in this class sets the flag back to false.
     */
    public void markAsInit() {
        init = true;
    }

    /**
     * Back to scale 1 and no offset. Sizes, padding and the init flag are kept, so
     * RenderStateWrapper.reset can re-run onInit with the known renderer size.
     */
    public void reset() {
        scale = 1;
        offsetX = 0;
        offsetY = 0;
    }

    /**
     * Field order is the stream format; deserialize reads in the same order.
     */
    @Override
    public void serialize(SerializeStream stream) {
        // Writes five floats, four ints and one boolean, interleaved in this exact order. Adding,
        // removing or reordering a field breaks reading any stream written before the change.
        stream.writeFloat(scale);
        stream.writeFloat(offsetX);
        stream.writeFloat(offsetY);
        stream.writeInt(surfaceWidth);
        stream.writeInt(surfaceHeight);
        stream.writeInt(rendererWidth);
        stream.writeInt(rendererHeight);
        stream.writeFloat(paddingHorizontal);
        stream.writeFloat(paddingVertical);
        stream.writeBoolean(init);
    }

    @Override
    public void deserialize(SerializeStream stream) {
        // Overwrites all ten fields, init included, so a restored state replaces the current sizes
        // and padding, not just the scale and offset.
        scale = stream.readFloat();
        offsetX = stream.readFloat();
        offsetY = stream.readFloat();
        surfaceWidth = stream.readInt();
        surfaceHeight = stream.readInt();
        rendererWidth = stream.readInt();
        rendererHeight = stream.readInt();
        paddingHorizontal = stream.readFloat();
        paddingVertical = stream.readFloat();
        init = stream.readBoolean();
    }
}
