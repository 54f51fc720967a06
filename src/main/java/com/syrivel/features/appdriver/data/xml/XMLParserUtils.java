/*
 * Checks whether buffered data is gzip by peeking at its first two bytes, then restores the stream
 * position.
 */
package com.syrivel.features.appdriver.data.xml;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import timber.log.Timber;

public class XMLParserUtils {

    public static boolean isGZipped(BufferedInputStream reader) {

        reader.mark(2);

        int magic = 0;
        try {
            // The first byte becomes the low byte, so 0x1f then 0x8b gives 0x8b1f. At end of
            // stream, -1 yields 0xffff, which never matches.
            magic = reader.read() & 0xff | ((reader.read() << 8) & 0xff00);
            reader.reset();
        } catch (IOException e) {
            Timber.e(e);
            return false;
        }
        return magic == GZIPInputStream.GZIP_MAGIC;
    }
}
