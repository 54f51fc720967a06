/*
 * Decodes length-prefixed arrays from an ObjectInputStream for the floorplan readers. Every array
 * starts with a signed short count followed by that many elements. Nested arrays store an outer
 * count and then each inner array in the same form, so these methods call each other and must be
 * used in the file's exact order.
 */
package com.syrivel.infrastructure.android.floorplan.serializing;

import java.io.IOException;
import java.io.ObjectInputStream;

public class SerializerHelper {
    public static String[] deserialiseStringArray(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // Strings are read with readObject and cast, so a non-String object ends in a
        // ClassCastException.
        short length = stream.readShort();
        String[] retValue = new String[length];
        for(int i=0; i < length; i++){
            retValue[i] = (String)stream.readObject();
        }

        return retValue;
    }

    public static String[][] deserialiseArrayOfStringArray(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // Example: count 2, followed by two string arrays of lengths 1 and 3, gives a jagged
        // String[2][] with inner lengths 1 and 3.
        short length = stream.readShort();
        String[][] retValue = new String[length][];
        for(int i=0; i < length; i++){
            retValue[i] = deserialiseStringArray(stream);
        }

        return retValue;
    }

    public static boolean[][] deserialiseArrayOfBooleanArray(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        short length = stream.readShort();
        boolean[][] retValue = new boolean[length][];
        for(int i=0; i < length; i++){
            retValue[i] = deserialiseBooleanArray(stream);
        }

        return retValue;
    }

    public static boolean[] deserialiseBooleanArray(ObjectInputStream stream) throws IOException {
        // A short count caps arrays at 32767 elements. A negative count makes the array allocation
        // throw NegativeArraySizeException before the loop runs.
        short length = stream.readShort();
        boolean[] retValue = new boolean[length];
        for(int i=0; i != length; i++){
            retValue[i] = stream.readBoolean();
        }

        return retValue;
    }

    public static float[] deserialiseFloatArray(ObjectInputStream stream) throws IOException {
        // Example: count 2, then two 4-byte floats 1.5 and 2.0, yields {1.5f, 2.0f}. A stream that
        // ends early throws EOFException.
        short length = stream.readShort();
        float[] retValue = new float[length];
        for(int i=0; i != length; i++){
            retValue[i] = stream.readFloat();
        }

        return retValue;
    }

    public static byte[] deserialiseByteArray(ObjectInputStream stream) throws IOException {
        short length = stream.readShort();
        byte[] retValue = new byte[length];
        for(int i=0; i != length; i++){
            retValue[i] = stream.readByte();
        }
        return retValue;
    }

    public static float[][] deserialiseArrayOfFloatArray(ObjectInputStream stream) throws IOException {
        short length = stream.readShort();
        float[][] retValue = new float[length][];
        for(int i=0; i != length; i++){
            retValue[i] = deserialiseFloatArray(stream);
        }

        return retValue;
    }

    public static short[] deserialiseShortArray(ObjectInputStream stream) throws IOException {
        short length = stream.readShort();
        short[] retValue = new short[length];
        for(int i=0; i != length; i++){
            retValue[i] = stream.readShort();
        }

        return retValue;
    }

    public static short[][] deserialiseArrayOfShortArray(ObjectInputStream stream) throws IOException {
        // Reads the outer count first, then one length-prefixed short array per slot via
        // deserialiseShortArray.
        short length = stream.readShort();
        short[][] retValue = new short[length][];
        for(int i=0; i != length; i++){
            retValue[i] = deserialiseShortArray(stream);
        }

        return retValue;
    }

    public static int[] deserialiseIntegerArray(ObjectInputStream stream) throws IOException {
        // Uses the same count prefix as the other readers, but each element takes four bytes
        // through readInt.
        short length = stream.readShort();
        int[] retValue = new int[length];
        for(int i=0; i != length; i++){
            retValue[i] = stream.readInt();
        }

        return retValue;
    }
}
