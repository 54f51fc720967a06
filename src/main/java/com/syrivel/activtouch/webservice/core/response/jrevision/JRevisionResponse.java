/*
 * Reads a revision payload made of a plain header followed by a GZIP-compressed sequence of SQL
 * strings. It copies every statement that does not start with SELECT to the response stream, then
 * adds statements that record the remote revision id. writeContent drives the flow, while
 * ResponseHeader parses the uncompressed prefix whose count bounds the copy loop.
 */
package com.syrivel.activtouch.webservice.core.response.jrevision;

import com.syrivel.activtouch.webservice.core.response.WebServiceResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

class JRevisionResponse implements WebServiceResponse {
    private final String url;
    private final OutputStream responseStream;

    JRevisionResponse(final String url, final OutputStream responseStream) {
        this.url = url;
        this.responseStream = responseStream;
    }

    @Override
    public void writeContent(InputStream requestStream) throws IOException {
        final DataInputStream requestDataStream = new DataInputStream(requestStream);
        final ResponseHeader header = new ResponseHeader();

        // The header has to be read before GZIPInputStream wraps the stream, because those bytes
        // come before the compressed data. GZIPInputStream starts reading the gzip header as soon
        // as it is constructed.
        header.read(requestDataStream);

        final GZIPInputStream zipStream = new GZIPInputStream(requestDataStream);
        final DataInputStream zipDataStream = new DataInputStream(zipStream);
        final DataOutputStream out = new DataOutputStream(this.responseStream);

        // copy valid revisions
        for (int i = 0; i < header.revisionCount; i++) {
            // Each entry is a readUTF string, a two-byte length followed by modified UTF-8.
            // Reading exactly revisionCount entries keeps the stream aligned.
            String entry = zipDataStream.readUTF();
            if (isQueryValid(entry)) {
                out.writeUTF(entry);
            }
        }

        // When the count is zero, no revision statements are written.
        if (header.revisionCount > 0) {
            writeRevisionNumber(header, out);
        }

        // Closing the DataOutputStream also closes the wrapped responseStream.
        out.close();
    }

    private void writeRevisionNumber(ResponseHeader header, DataOutputStream out) throws IOException {
        out.writeUTF("DELETE FROM synced_revision;");
        // For example, remoteRevisionId 42 gives INSERT INTO synced_revision(id) VALUES(42); right
        // after the delete statement.
        out.writeUTF("INSERT INTO synced_revision(id) VALUES(" + header.remoteRevisionId + ");");
    }

    public boolean isQueryValid(final String entry) {
        // This is a case-sensitive prefix test: "SELECT x" is dropped, but "select x" or " SELECT
        // x" with a leading space is kept.
        return !entry.startsWith("SELECT");
    }

    @Override
    public void close() {

    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("JRevisionResponse{");
        sb.append("url='").append(url).append('\'');
        sb.append('}');
        return sb.toString();
    }

    private class ResponseHeader {
        int revisionCount;
        int remoteRevisionId;

        public void read(final DataInputStream stream) throws IOException {
            // The first int is read and discarded. The three ints must be read in this order to
            // reach the id and the count.
            stream.readInt();
            remoteRevisionId = stream.readInt();
            revisionCount = stream.readInt();

            // skip the remaining header strings
            stream.readUTF();
            stream.readUTF();
            stream.readUTF();
        }
    }
}
