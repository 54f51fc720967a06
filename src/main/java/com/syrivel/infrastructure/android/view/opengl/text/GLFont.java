/*
 * Holds one bitmap font: its texture size, cell size, the code of its first character,
 * per-character widths and raw pixel bytes. The public fields are filled in by the caller before
 * use. loadIntoGLContext then uploads the bytes as a 2D texture whose format follows BPP and
 * returns the texture name.
 */
package com.syrivel.infrastructure.android.view.opengl.text;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds information about a single GLText bitmap font: The font texture itself
 * and the glyph mappings along with other information required for rendering.
 */
public class GLFont
{

    public int textureID;
    public int fntTexWidth, fntTexHeight;
    public int fntCellWidth, fntCellHeight;
    public int firstCharOffset;
    public int colCount;
    public int BPP;
    /**
     * Holds 256 entries, one advance width per character code from 0 to 255.
     */
    public final int[] charWidth;
    public byte[] bitmapData;

    public GLFont()
    {
        charWidth = new int[256];
    }

    public int loadIntoGLContext(GL10 gl)
    {
        // Each call generates a fresh texture name and overwrites textureID, so callers should
        // load once per GL context.
        int[] textureIDs = new int[1];
        gl.glGenTextures(1, textureIDs, 0);
        textureID = textureIDs[0];

        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);

        // Nearest filtering stops sampling from mixing texels of neighbouring glyph cells, and
        // clamping keeps edge cells from wrapping.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        // 8 bits uploads alpha only, 24 uploads RGB and 32 uploads RGBA. bitmapData must hold
        // fntTexWidth * fntTexHeight * BPP / 8 bytes. Any other BPP uploads nothing, but a name is
        // still returned.
        switch (BPP)
        {
            case 8:
                gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0,
                        GL10.GL_ALPHA, fntTexWidth,
                        fntTexHeight, 0, GL10.GL_ALPHA,
                        GL10.GL_UNSIGNED_BYTE,
                        ByteBuffer.wrap(bitmapData));
                break;
            case 24:
                gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0,
                        GL10.GL_RGB, fntTexWidth,
                        fntTexHeight, 0, GL10.GL_RGB,
                        GL10.GL_UNSIGNED_BYTE,
                        ByteBuffer.wrap(bitmapData));
                break;
            case 32:
                gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0,
                        GL10.GL_RGBA, fntTexWidth,
                        fntTexHeight, 0, GL10.GL_RGBA,
                        GL10.GL_UNSIGNED_BYTE,
                        ByteBuffer.wrap(bitmapData));
                break;
        }

        // Unbinding leaves texture unit state as it was, so later draws do not pick up the font
        // texture.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);

        return textureID;
    }

}
