/*
 * Reads one modified-UTF-8 string at a time from the wrapped stream, and returns an empty string
 * when the stream reports no bytes available.
 */
package com.syrivel.database.revision;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseRevisionsStreamReader {

    public final DataInputStream stream;

    public DatabaseRevisionsStreamReader(InputStream stream) {
        this.stream = new DataInputStream(stream);
    }

    public String read() throws IOException {
        if (dataIsAvailable()) {
            String data = stream.readUTF();

            if (data != null) {
                return data;
            }
        }

        return "";
    }

    /**
     * available() is an estimate, so a stream that reports 0 is treated as empty even if more data
     * could still arrive.
     */
    private boolean dataIsAvailable() throws IOException {
        return stream.available() > 0;
    }

}
