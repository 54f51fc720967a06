/*
 * Reads the floor-plan binary format, in which every array is a short element count followed by
 * that many elements. Nested arrays are an outer count followed by each inner array in the same
 * form. openFloorPlanStream opens a named file under the floor-plan folder as an
 * ObjectInputStream. The typed readers then pull arrays from it one after another, so callers must
 * call them in the order the data was written.
 */
package com.syrivel.android.map.floorplan.loader;

import com.syrivel.editionsmanager.utils.PathHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class DeserializeHelper {

    public static final String FLOOR_PLAN_FOLDER = "floorplans";

    /**
     * The ObjectInputStream constructor reads and checks the serialization stream header at once,
     * so a file without one fails here with an exception. The caller owns the returned stream and
     * must close it.
     */
    public static ObjectInputStream openFloorPlanStream(String fileName) throws IOException {
        // The folder is prefixed to the name first, and the result is then resolved through
        // PathHelper.getFilePath before becoming a Path.
        String filePath = PathHelper.INSTANCE.appendPath(FLOOR_PLAN_FOLDER, fileName);
        filePath = PathHelper.INSTANCE.getFilePath(filePath);
        Path path = Paths.get(filePath);
        return new ObjectInputStream(new BufferedInputStream(Files.newInputStream(path)));
    }

    public static String[] deserialiseStringArray(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // The count is a signed short, so no array longer than 32767 can be read. A negative count
        // makes the allocation throw NegativeArraySizeException, and a zero count yields an empty
        // array without reading further.
        short arrayLength = stream.readShort();
        String[] stringArray = new String[arrayLength];
        for (int i = 0; i < arrayLength; i++) {
            // Strings are stored as serialized objects, unlike the primitive arrays. A non-String
            // object here throws ClassCastException, and a null stays null in the array.
            stringArray[i] = (String) stream.readObject();
        }
        return stringArray;
    }

    /**
     * Example: a stream holding the count 2, then 1 and "a", then 0, yields {{"a"}, {}}.
     */
    public static String[][] deserialiseArrayOfStringArray(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        short arrayLength = stream.readShort();
        String[][] stringArrayArray = new String[arrayLength][];
        for (int i = 0; i < arrayLength; i++) {
            stringArrayArray[i] = deserialiseStringArray(stream);
        }
        return stringArrayArray;
    }

    public static boolean[][] deserialiseArrayOfBooleanArray(ObjectInputStream stream) throws IOException {
        short arrayLength = stream.readShort();
        boolean[][] booleanArrayArray = new boolean[arrayLength][];
        for (int i = 0; i < arrayLength; i++) {
            booleanArrayArray[i] = deserialiseBooleanArray(stream);
        }
        return booleanArrayArray;
    }

    public static boolean[] deserialiseBooleanArray(ObjectInputStream stream) throws IOException {
        short arrayLength = stream.readShort();
        boolean[] booleanArray = new boolean[arrayLength];
        // Uses != rather than <; with a negative count the allocation above already throws, so the
        // loop never runs with one.
        for (int i = 0; i != arrayLength; i++) {
            booleanArray[i] = stream.readBoolean();
        }
        return booleanArray;
    }

    public static float[] deserialiseFloatArray(ObjectInputStream stream) throws IOException {
        short arrayLength = stream.readShort();
        float[] floatArray = new float[arrayLength];
        for (int i = 0; i < arrayLength; i++) {
            floatArray[i] = stream.readFloat();
        }
        return floatArray;
    }

    public static byte[] deserialiseByteArray(ObjectInputStream stream) throws IOException {
        short arrayLength = stream.readShort();
        byte[] byteArray = new byte[arrayLength];
        for (int i = 0; i != arrayLength; i++) {
            byteArray[i] = stream.readByte();
        }
        return byteArray;
    }

    /**
     * Reads the outer count, then calls deserialiseFloatArray once per entry, so each inner array
     * keeps its own length and rows can differ in size.
     */
    public static float[][] deserialiseArrayOfFloatArray(ObjectInputStream stream) throws IOException {
        short arrayLength = stream.readShort();
        float[][] floatArrayArray = new float[arrayLength][];
        for (int i = 0; i != arrayLength; i++) {
            floatArrayArray[i] = deserialiseFloatArray(stream);
        }
        return floatArrayArray;
    }

    public static short[] deserialiseShortArray(ObjectInputStream stream) throws IOException {
        short arrayLength = stream.readShort();
        short[] shortArray = new short[arrayLength];
        for (int i = 0; i != arrayLength; i++) {
            shortArray[i] = stream.readShort();
        }
        return shortArray;
    }

    public static short[][] deserialiseArrayOfShortArray(ObjectInputStream stream) throws IOException {
        short arrayLength = stream.readShort();
        short[][] shortArrayArray = new short[arrayLength][];
        for (int i = 0; i != arrayLength; i++) {
            shortArrayArray[i] = deserialiseShortArray(stream);
        }
        return shortArrayArray;
    }

    public static int[] deserialiseIntegerArray(ObjectInputStream stream) throws IOException {
        short arrayLength = stream.readShort();
        int[] integerArray = new int[arrayLength];
        for (int i = 0; i != arrayLength; i++) {
            integerArray[i] = stream.readInt();
        }
        return integerArray;
    }

    public static int[][] deserialiseArrayOfIntegerArray(ObjectInputStream stream) throws IOException {
        short arrayLength = stream.readShort();
        int[][] integerArrayArray = new int[arrayLength][];
        for (int i = 0; i != arrayLength; i++) {
            integerArrayArray[i] = deserialiseIntegerArray(stream);
        }
        return integerArrayArray;
    }
}
