package com.syrivel.android.map.renderer.gl;

/**
 * Base of what the map draws with GL: a colour (RGBA, 0 to 1, as glUniform4fv takes it) and a
 * visibility flag. Subclasses that draw with an MVP matrix override draw(float[]).
 */
public abstract class GLObject {

    private final float[] color = {0f, 0f, 0f, 1f};
    private boolean visible = true;

    /**
     * An Android ARGB colour int, e.g. 0x80FF0000 gives {1, 0, 0, 0.5}.
     */
    public void setColor(int argb) {
        color[0] = ((argb >> 16) & 0xFF) / 255f;
        color[1] = ((argb >> 8) & 0xFF) / 255f;
        color[2] = (argb & 0xFF) / 255f;
        color[3] = ((argb >>> 24) & 0xFF) / 255f;
    }

    /**
     * The live array, in the order red, green, blue, alpha.
     */
    public float[] getColor() {
        return color;
    }

    public boolean visible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Draws with the given model-view-projection matrix. Objects that draw themselves some other
     * way keep this default, which draws nothing.
     */
    public void draw(float[] mvpMatrix) {
    }
}
