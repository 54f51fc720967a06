/*
 * Reads lattice point data from an object stream: coordinates, biases, IDs and connection lists.
 * It then hands them to the given serializer.
 */
package com.syrivel.infrastructure.android.floorplan.serializing;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import timber.log.Timber;

public class LatticesPointsDeserializer {

    public static void deserialize(InputStream in, LatticePointSerializer retValue) throws IOException {
        try (ObjectInputStream stream = new ObjectInputStream(in)) {
            float[] x = SerializerHelper.deserialiseFloatArray(stream);
            float[] y = SerializerHelper.deserialiseFloatArray(stream);
            float[] bias = SerializerHelper.deserialiseFloatArray(stream);
            String[] bothIDs = SerializerHelper.deserialiseStringArray(stream);
            short[][] connectedPoints = SerializerHelper.deserialiseArrayOfShortArray(stream);

            // Writes happen only after all five arrays are read, so a ClassNotFoundException from
            // the ID strings leaves the target untouched.
            retValue
                    .writeX(x)
                    .writeY(y)
                    .writeBias(bias)
                    .writeBoothID(bothIDs)
                    .writeConnectedPoints(connectedPoints)
            ;

        } catch (ClassNotFoundException e) {
            Timber.e(e);
        }
    }

}
