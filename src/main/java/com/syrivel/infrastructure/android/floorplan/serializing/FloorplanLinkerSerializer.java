/*
 * Reads the floorplan linker file, which holds the floorplan names followed by parallel warp
 * arrays, and stores them all in the given provider.
 */
package com.syrivel.infrastructure.android.floorplan.serializing;

import com.syrivel.domain.map.route.astar.FloorplanLinkerNodeProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import timber.log.Timber;

public class FloorplanLinkerSerializer {

    public static void deserialize(InputStream in
            , FloorplanLinkerNodeProvider retValue) throws IOException {

        try (ObjectInputStream stream = new ObjectInputStream(in)) {
            // The read order is the file layout. Each array is length-prefixed, so swapping two
            // reads shifts every later value.
            String[] floorplanNames = SerializerHelper.deserialiseStringArray(stream);
            float[] warpX = SerializerHelper.deserialiseFloatArray(stream);
            float[] warpY = SerializerHelper.deserialiseFloatArray(stream);
            byte[] warpFloorplanID = SerializerHelper.deserialiseByteArray(stream);
            short[] warpSource = SerializerHelper.deserialiseShortArray(stream);
            short[] warpDestination = SerializerHelper.deserialiseShortArray(stream);

            // Setters run only after every read succeeds, so a failed read leaves the provider
            // unchanged.
            retValue.setFloorplanNames(floorplanNames);
            retValue.setWarpX(warpX);
            retValue.setWarpY(warpY);
            retValue.setWarpFloorplanMap(warpFloorplanID);
            retValue.setWarpSource(warpSource);
            retValue.setWarpDestination(warpDestination);

        } catch (ClassNotFoundException e) {
            // Only the string reads can raise this. It is logged, not rethrown, while IOException
            // reaches the caller.
            Timber.e(e);
        }
    }
}
