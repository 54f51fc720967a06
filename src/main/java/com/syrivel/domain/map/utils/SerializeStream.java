/*
 * Declares boxed read and write calls for strings, ints, floats and booleans, plus close to end
 * the stream.
 */
package com.syrivel.domain.map.utils;

/**
 * Sequential reader or writer of primitive fields.
 */
public interface SerializeStream {

    String readString();

    Integer readInt();

    Float readFloat();

    Boolean readBoolean();

    void writeInt(Integer value);

    void writeString(String value);

    void writeFloat(Float value);

    void writeBoolean(Boolean value);

    void close();
}
