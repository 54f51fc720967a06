/*
 * Serializes values to and from a compact string. Writes go through a DataOutputStream into a byte
 * buffer, which toString encodes as Base64 without line breaks. Reads decode such a string and
 * pull values back with a DataInputStream. An instance works in one direction only, chosen by the
 * constructor that built it. Values must be read in the same order and types they were written.
 */
package com.syrivel.infrastructure.android.utils;

import android.util.Base64;

import com.syrivel.domain.map.utils.SerializeStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UTFDataFormatException;

import timber.log.Timber;

public class StringSerializerStream implements SerializeStream {
    private ByteArrayOutputStream bytesOutput;
    private DataOutputStream output;
    private DataInputStream input;

    public StringSerializerStream() {
        this.bytesOutput = new ByteArrayOutputStream();
        this.output = new DataOutputStream(bytesOutput);
    }

    public StringSerializerStream(String data) {
        // NO_WRAP matches the flag used by toString, so the text round-trips.
        byte[] buffer = Base64.decode(data, Base64.NO_WRAP);
        this.input = new DataInputStream(new ByteArrayInputStream(buffer));
    }

    @Override
    public String toString() {
        try {
            // Flushing first puts everything written so far into the byte buffer. toString can be
            // called repeatedly, and each call encodes all the bytes so far.
            this.output.flush();
        }
        catch (IOException io) {
            Timber.e(io);
        }

        return Base64.encodeToString(this.bytesOutput.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public String readString() {
        String buffer = "";
        try {
            // readUTF expects a two-byte length prefix followed by modified UTF-8. Past the end,
            // or on bad data, the empty string is returned.
            buffer = this.input.readUTF();
        }
        catch (Exception ignored) {
        }
        return buffer;
    }

    @Override
    public Integer readInt() {
        try {
            // Ints are four big-endian bytes, and at the end of input 0 is returned.
            return this.input.readInt();
        }
        catch (IOException ignored) {
        }
        return 0;
    }

    @Override
    public Float readFloat() {
        try {
            return this.input.readFloat();
        }
        catch (IOException ignored) {
        }
        return 0.f;
    }

    @Override
    public Boolean readBoolean() {
        // Booleans are stored as ints: true is written as 1 (bytes 00 00 00 01), and only 1 reads
        // back as true.
        return this.readInt() == 1;
    }

    @Override
    public void writeInt(Integer value) {
        try {
            this.output.writeInt(value);
        }
        catch (IOException ignored) {
        }
    }

    /**
     * writeUTF rejects strings over 65535 encoded bytes with an IOException. That exception is
     * logged here and an empty string is written in its place, so later fields stay aligned.
     */
    @Override
    public void writeString(String value) {
        try {
            this.output.writeUTF(value);
        }
        catch (UTFDataFormatException tooLong) {
            Timber.e(tooLong);
            try {
                this.output.writeUTF("");
            }
            catch (IOException ignored) {
            }
        }
        catch (IOException ignored) {
        }
    }

    @Override
    public void writeFloat(Float value) {
        try {
            this.output.writeFloat(value);
        }
        catch (IOException ignored) {
        }
    }

    @Override
    public void writeBoolean(Boolean value) {
        this.writeInt((value) ? 1 : 0);
    }

    @Override
    public void close() {
        if (this.output != null) {
            try {
                this.output.close();
            }
            catch (IOException ignored) {
            }
        }

        if (this.input != null) {

            try {
                this.input.close();
            }
            catch (IOException ignored) {
            }
        }

        if (this.bytesOutput != null) {

            try {
                this.bytesOutput.close();
            }
            catch (IOException ignored) {
            }
        }
    }
}
