/*
 * Loads a floorplan's lattice points from a file under the floorplans folder, then takes their
 * coordinates from the database by foreign id. deserialize feeds the file to the deserializer,
 * which pushes arrays into a LatticePointReader. The reader turns these into a collection whose
 * ids are padded to the x count. findAll binds those ids into an SQL query and builds a new
 * collection from the returned rows. findAllInArea applies a booth-in-area filter to that result.
 * An IOException while opening or reading the file is rethrown as CannotRetreiveGeoZonesException.
 */
package com.syrivel.suggestion.geozone.repository.latticepoint;

import com.syrivel.activtouch.common.io.IoUtils;
import com.syrivel.android.R;
import com.syrivel.common.util.ApacheBridge;
import com.syrivel.database.extensions.SQLiteQueryExtensionsKt;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.floorplan.serializing.LatticePointSerializer;
import com.syrivel.infrastructure.android.floorplan.serializing.LatticesPointsDeserializer;
import com.syrivel.suggestion.geozone.CannotRetreiveGeoZonesException;
import com.syrivel.suggestion.geozone.filter.GeoZoneFilter;
import com.syrivel.suggestion.geozone.filter.GeoZoneFilterFactory;
import com.syrivel.suggestion.geozone.repository.GeoZoneCollection;
import com.syrivel.suggestion.geozone.repository.GeoZoneRepository;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

class LatticePointRepository implements GeoZoneRepository {

    private static final String LATTICE_POINT_FILE_PREFIX = "lp.";
    private static final String FILE_EXTENSION = ".compile";
    private static final String FOREIGN_IDS_TOKEN = ":foreignids";

    private final String releaseRootPath;

    public LatticePointRepository(String rootPath) {
        // Every lattice file is looked up beneath the floorplans folder of the given root.
        releaseRootPath = PathHelper.INSTANCE.appendPath(rootPath, "floorplans");
    }

    @Override
    public GeoZoneCollection findAll(String mapForeignId) {
        // Only the ids from the file are used here; the coordinates read from the file are
        // replaced by database values.
        GeoZoneCollection allPoints = deserialize(mapForeignId);
        String[] foreignIds = allPoints.getForeignIds();

        // Arrays are sized to the id count, which limits how many rows the loop below can store;
        // slots with no row keep 0 and null.
        float[] x = new float[foreignIds.length];
        float[] y = new float[foreignIds.length];
        String[] finalForeignIds = new String[foreignIds.length];

        // The whole id array is bound to the :foreignids token of the query, and the query text
        // comes from a string resource.
        SQLiteQueryExtensionsKt.addParam(
                CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_select_geozone_coordinates_by_foreignids),
                FOREIGN_IDS_TOKEN, foreignIds)
                .applyTemplate(cursor -> {
                    int i = 0;
                    // The do-while reads the current row before advancing, so it expects the
                    // cursor to already sit on the first row. Rows are stored in the order the
                    // query returns them, not the order of the ids passed in.
                    do {
                        x[i] = cursor.getFloat(cursor.getColumnIndex("x"));
                        y[i] = cursor.getFloat(cursor.getColumnIndex("y"));
                        finalForeignIds[i] = cursor.getString(cursor.getColumnIndex("foreignId"));
                        i++;

                    } while(cursor.moveToNext());

                    // The return value is unused; the lambda only fills the arrays captured above.
                    return null;
                }, null);

        return new LatticePointCollection(x, y, finalForeignIds);
    }

    @Override
    public GeoZoneCollection findAllInArea(long range, float areaX, float areaY, String mapForeignId) {
        GeoZoneCollection points = findAll(mapForeignId);
        // Range and the area centre configure the booth-in-area filter, which is applied to all
        // points of the map.
        GeoZoneFilter filter = new GeoZoneFilterFactory().newBoothInAreaFilter(range, areaX, areaY);

        return points.filter(filter);
    }

    private GeoZoneCollection deserialize(String floorplanForeignId) {
        LatticePointReader latticePointReader = new LatticePointReader();

        // The file name is built as prefix + id + extension; for example, id F1 gives
        // lp.F1.compile, joined onto the floorplans path.
        final String fullPath = PathHelper.INSTANCE.appendPath(releaseRootPath, LATTICE_POINT_FILE_PREFIX + floorplanForeignId + FILE_EXTENSION);
        FileInputStream pointsInputStream = null;
        try {
            pointsInputStream = new FileInputStream(fullPath);
            LatticesPointsDeserializer.deserialize(pointsInputStream, latticePointReader);

        } catch (IOException e) {
            throw new CannotRetreiveGeoZonesException(e);

        } finally {
            // The stream is closed whether reading succeeded or threw.
            IoUtils.INSTANCE.closeQuietly(pointsInputStream);
        }

        return latticePointReader.asCollection();
    }

    /**
     * Receives the arrays the deserializer pushes; bias and connected points are ignored.
     */
    private static class LatticePointReader implements LatticePointSerializer {

        private float[] xCoords;
        private float[] yCoords;
        private String[] foreignIds;

        @Override
        public LatticePointSerializer writeX(float[] xCoords) {
            this.xCoords = xCoords;
            return this;
        }

        @Override
        public LatticePointSerializer writeY(float[] yCoords) {
            this.yCoords = yCoords;
            return this;
        }

        @Override
        public LatticePointSerializer writeBoothID(String[] foreignIds) {
            this.foreignIds = foreignIds;
            return this;
        }

        @Override
        public LatticePointSerializer writeBias(float[] bias) {

            return this;
        }

        @Override
        public LatticePointSerializer writeConnectedPoints(short[][] connectedPoints) {
            return this;
        }

        /**
         * Call this only after the deserializer has supplied x and ids. Ids are padded to the x
         * length so that every point has an id slot.
         */
        LatticePointCollection asCollection() {
            return new LatticePointCollection(xCoords, yCoords,
                    expandArray(foreignIds, xCoords.length));
        }

        // Pads the array with empty strings up to newSize
        public static String[] expandArray(final String[] oldArray, final int newSize) {
            // Example: 3 ids and newSize 5 give a 2-slot filler of "" appended after the
            // originals. newSize must be at least oldArray.length, because a negative array size
            // throws.
            String[] addedArray = new String[newSize - oldArray.length];
            Arrays.fill(addedArray, "");
            return ApacheBridge.Array.INSTANCE.addAllElements(oldArray, addedArray);
        }
    }
}
