/*
 * Stores lattice points as three parallel arrays (x, y and foreign id) and filters them by
 * position. filter passes every point through one reused view object and collects the indexes the
 * filter accepts. It then copies the values at those indexes into new arrays and wraps them in a
 * new collection. The length of the x array sets how many points are visited. The id array may be
 * shorter, and any point past its end reads as an empty id.
 */
package com.syrivel.suggestion.geozone.repository.latticepoint;

import com.syrivel.suggestion.geozone.filter.GeoZoneFilter;
import com.syrivel.suggestion.geozone.repository.GeoZone;
import com.syrivel.suggestion.geozone.repository.GeoZoneCollection;

import java.util.ArrayList;
import java.util.Iterator;

class LatticePointCollection implements GeoZoneCollection {

    private final float[] xCoords;
    private final float[] yCoords;
    private final String[] foreignIds;

    LatticePointCollection(float[] xCoords, float[] yCoords, String[] foreignIds) {

        this.xCoords = xCoords;
        this.yCoords = yCoords;
        this.foreignIds = foreignIds;
    }

    @Override
    public GeoZoneCollection filter(GeoZoneFilter filter) {
        ArrayList<Integer> filteredIndexes = filterIndexes(filter);
        return filterGeoZones(filteredIndexes);
    }

    @Override
    public String[] getForeignIds() {
        // Returns the stored array itself, so a caller who writes into it changes this collection.
        return foreignIds;
    }

    private ArrayList<Integer> filterIndexes(GeoZoneFilter filter) {
        ArrayList<Integer> indexes = new ArrayList<>();
        // One mutable point is reused for every index, so a filter must not keep a reference to it
        // after accept returns.
        LatticePoint latticePoint = new LatticePoint();

        for (int i = 0; i < xCoords.length; i++) {
            populateLatticePoint(latticePoint, i);

            if (filter.accept(latticePoint)) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    private GeoZoneCollection filterGeoZones(ArrayList<Integer> filteredIndexes) {
        float[] filteredXCoords = new float[filteredIndexes.size()];
        float[] filteredYCoords = new float[filteredIndexes.size()];
        String[] filteredForeignIds = new String[filteredIndexes.size()];

        Iterator<Integer> iterator = filteredIndexes.iterator();

        // Accepted indexes are stored in ascending order, so the copies keep the original order;
        // for example, accepted indexes [1, 4] put point 4 at position 1.
        for (int i = 0; i < filteredIndexes.size(); i++) {
            Integer originalIndex = iterator.next();
            filteredXCoords[i] = xCoords[originalIndex];
            filteredYCoords[i] = yCoords[originalIndex];
            filteredForeignIds[i] = foreignIds[originalIndex];
        }
        return new LatticePointCollection(filteredXCoords, filteredYCoords, filteredForeignIds);
    }

    private void populateLatticePoint(LatticePoint point, int i) {
        point.x = xCoords[i];
        point.y = yCoords[i];

        // A point past the end of the id array gets an empty id; with 5 x values and 3 ids, points
        // 3 and 4 get "".
        if (i < foreignIds.length) {
            point.foreignId = foreignIds[i];
        } else {
            point.foreignId = "";
        }
    }

    /**
     * Mutable GeoZone view whose three fields populateLatticePoint overwrites for each index.
     */
    private static class LatticePoint implements GeoZone {

        float x;
        float y;
        String foreignId;

        @Override
        public float getX() {
            return x;
        }

        @Override
        public float getY() {
            return y;
        }

        @Override
        public String getForeignId() {
            return foreignId;
        }
    }
}
