package com.syrivel.infrastructure.android.view.opengl.text;

import com.syrivel.infrastructure.android.view.map.utils.ColorUtils;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Draws bitmap font text in OpenGL ES using the draw texture extension.
 */

public class GLText
{
    public float redVal, greenVal, blueVal;             // color for text
    public float yScale, xScale;                         // text scale
    public int textureID;

    public final GLFont font;
    private boolean isInit;
    /**
     * The crop rectangle as x, y, width, height. Width and height are set once per printAt call; x
     * and y are set per glyph.
     */
    public final int[] UVarray = new int[4];
    public GLText(GLFont font)
    {
        redVal = greenVal = blueVal = 1f;                // default color is white
        xScale = yScale = 1f;                            // default scale is one-to-one
        this.font = font;
        isInit = false;
    }

    /**
     * Set the color for the text being drawn with the next call to draw().
     *
     * @param r The red value.
     * @param g The green value.
     * @param b The blue value.
     */
    public void setColor(float r, float g, float b)
    {
        redVal = r;
        greenVal = g;
        blueVal = b;
    }

    public void setColor(int color)
    {
        this.redVal = ColorUtils.getRedFloat(color);
        this.greenVal = ColorUtils.getGreenFloat(color);
        this.blueVal = ColorUtils.getBlueFloat(color);
    }

    /**
     * Forces the font to be uploaded again as a new texture on the next printAt.
     */
    public void reset()
    {
        isInit = false;
    }

    /**
     * Draws the given text at the location specified by x and y.
     *
     * @param gl   GL interface
     * @param text The text to draw
     * @param x    The X position to place the text at (specified in pixels, with 0 at
     *             the left edge of the view, and increasing to the right)
     * @param y    The Y position to place the text at (specified in pixels, with 0 at
     *             the BOTTOM edge of the view, and increasing upward)
     */
    public void printAt(GL10 gl, String text, float x, float y)
    {
        // The upload is deferred until a GL context is at hand.
        if (!isInit)
        {
            textureID = font.loadIntoGLContext(gl);
            isInit = true;
        }

        // Initialize required variables
        float drawX = x;
        float drawY = y;
        float chrHeight = font.fntCellHeight * yScale;    // image height
        float chrWidth = font.fntCellWidth * xScale;    // image width

        UVarray[2] = font.fntCellWidth;
        UVarray[3] = font.fntCellHeight;
        // Set the text color and turn on texture mapping
        gl.glColor4f(redVal, greenVal, blueVal, 1);

        gl.glEnable(GL10.GL_TEXTURE_2D);

        // Loop to draw each character of the test
        char[] cArray = text.toCharArray();
        for (char ch : cArray)
        {
            int c = ch;
            // Chars at or below 0 and chars of 256 or above are skipped without advancing drawX.
            if (c <= 0)
                continue;
            if (c < font.charWidth.length)
            {
                // Select the correct ASCII character in the texture
                int cx = (c - font.firstCharOffset) % font.colCount;
                int cy = ((c - font.firstCharOffset) / font.colCount) + 1;
                UVarray[0] = cx * font.fntCellWidth;
                UVarray[1] = font.fntTexHeight - (cy * font.fntCellHeight);

                // Binds the texture's UV coordinates to the otherwise empty rectangular buffers
                ((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, UVarray, 0);

                // Selects the cut out sprite and renders it to the framebuffer
                ((GL11Ext) gl).glDrawTexfOES(drawX, drawY, 0, chrWidth, chrHeight);

                // Advances by the glyph's own width, not by the cell width.
                drawX += (font.charWidth[c] * xScale);
            }
        }
    }

    /**
     * Set the scale of the text. Defaults to 1.0, which is the default cell size for the font.
     *
     * @param scale
     */
    public void setScale(float scale)
    {
        xScale = yScale = scale;
    }

    public void setScale(float scaleX, float scaleY)
    {
        xScale = scaleX;
        yScale = scaleY;
    }

    public void setPolyColor(float r, float g, float b)
    {
        redVal = r;
        greenVal = g;
        blueVal = b;
    }

    public int getTextLength(String text)
    {
        float len = 0;
        for (int i = 0; i != text.length(); i++)
        {
            // Chars beyond charWidth are skipped here, as printAt skips them.
            int c = text.charAt(i);
            if (c >= font.charWidth.length)
                continue;
            len += (font.charWidth[c] * xScale);
        }
        return (int) len;
    }

    public int getTextHeight()
    {
        // The cell height scaled by yScale and truncated to an int.
        return (int) (font.fntCellHeight * yScale);
    }
}
