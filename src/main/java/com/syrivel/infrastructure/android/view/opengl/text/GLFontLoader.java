package com.syrivel.infrastructure.android.view.opengl.text;

import android.content.Context;

import com.syrivel.editionsmanager.utils.PathHelper;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Helper class for loading fonts.
 */
public class GLFontLoader
{

    private static final String LOG_TAG = "GLFontLoader";
    public final static String MAP_FONT_PATH = "map_font.bff";
    /**
     * One cache per font name. The garbage collector may clear an entry's font, and the font is
     * then reloaded.
     */
    private final static Map<String, SoftReference<GLFont>> fontRefs = new HashMap<>();

    /**
     * Avoid loading the many permutation of font several times.
     *
     * @param context The current application context.
     * @param fontName The name of the font to load.
     * @return The parsed font.
     */
    public static GLFont loadMapFont(Context context, String fontName)
    {
        try
        {
            GLFont font = null;

            // The key can remain while its referent has been cleared. A null result triggers a
            // reload that replaces the entry.
            if (fontRefs.containsKey(fontName))
                font = fontRefs.get(fontName).get();

            if (font == null)
            {
                font = load(fontName);
                fontRefs.put(fontName, new SoftReference<>(font));
            }


            return font;
        }
        catch (IOException e)
        {
            // Rethrown unchecked, so callers need no IOException handling.
            throw new RuntimeException(e);
        }
    }


    /**
     * Loads the bitmap font from the specified .bff file.
     *
     * @param fontName Name of the font file to load.
     * @return A new GLFont object with the specified font.
     * @throws IOException if the font file cannot be read or has an invalid header.
     */
    @Deprecated
    private static GLFont load(String fontName) throws IOException
    {
        // Expected layout: 2 magic bytes, four little-endian ints (texture width and height, cell
        // width and height), a BPP byte, a first-char byte, 256 width bytes, then pixel rows.
        int i, j;
        GLFont font = new GLFont();

        // Read font's binary file
        DataInputStream instream = new DataInputStream(new FileInputStream(PathHelper.INSTANCE.getFilePath(fontName)));
        try
        {

        // Verify file's "magic number"
        int b1 = instream.readUnsignedByte();
        int b2 = instream.readUnsignedByte();
        if (!(b1 == 191 && b2 == 242))
        { // BFF as a little endian short
            instream.close();
            throw new IOException("Bad font header in " + fontName);
        }

        // Read in font size information
        font.fntTexWidth = flipEndian(instream.readInt());
        font.fntTexHeight = flipEndian(instream.readInt());
        font.fntCellWidth = flipEndian(instream.readInt());
        font.fntCellHeight = flipEndian(instream.readInt());

        // Checked before the cell width is used as a divisor. For example, a 256-wide texture with
        // 16-wide cells gives 16 columns.
        if (font.fntCellWidth <= 0 || font.fntCellHeight <= 0)
        { // sanity test
            instream.close();
            throw new IOException("Invalid font header data in " + fontName);
        }
        font.colCount = font.fntTexWidth / font.fntCellWidth;

        // Get bitmap type: 8, 24, or 32 bits per pixel
        font.BPP = instream.readUnsignedByte();

        // Get ASCII index of first character in font
        font.firstCharOffset = instream.readUnsignedByte();

        // Read in character widths
        for (i = 0; i < 256; i++)
            font.charWidth[i] = instream.readUnsignedByte();

        // For example, a 256x256 texture at 32 BPP takes 4 bytes per pixel, 1024 bytes per row and
        // 262144 bytes in total.
        int bitmapSize = font.fntTexHeight * font.fntTexWidth * (font.BPP / 8);
        int rowSize = font.fntTexWidth * (font.BPP / 8);
        // Read in bitmap data, flipping the rows vertically
        byte[] bitmapData = new byte[bitmapSize];
        // The first row read is stored last, which flips the image vertically.
        for (i = font.fntTexHeight - 1; i >= 0; i--)
        {
            // A short read logs and stops. Rows not yet filled stay zero.
            int dataLen = instream.read(bitmapData, i * rowSize, rowSize);
            if(dataLen != rowSize)
            {
                Timber.e("Font %s file contains less data than expected. It may be corrupted.", fontName);
                break;
            }
        }
        instream.close();
        font.bitmapData = bitmapData;

        return font;
        }
        finally
        {
            instream.close();
        }
    }

    /**
     * Reverses byte order to turn DataInputStream's big-endian read into little-endian: 0x11223344
     * becomes 0x44332211.
     */
    private static int flipEndian(int signedInt)
    {
        return
            ((signedInt << 24) |                // << 24
             ((signedInt << 8) & 0x00ff0000) |  // << 8
             ((signedInt >> 8) & 0x0000ff00) |  // >> 8
             (signedInt >>> 24));               // >>> 24
    }


}
