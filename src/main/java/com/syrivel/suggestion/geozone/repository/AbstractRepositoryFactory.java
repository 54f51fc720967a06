/*
 * Caches geo zones per map: the wrapper from newCachedRepository loads a map on its first findAll,
 * and findAllInArea filters that cached collection without calling the wrapped repository again.
 */
package com.syrivel.suggestion.geozone.repository;

import android.content.Context;

import com.syrivel.suggestion.geozone.filter.GeoZoneFilterFactory;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractRepositoryFactory {

    /**
     * Wraps a repository so that each map's geo zones are loaded once per returned repository;
     * area queries filter the loaded zones.
     */
    protected GeoZoneRepository newCachedRepository(GeoZoneRepository repository, Context context) {
        return new CachedGeoZoneRepository(repository);
    }

    private static class CachedGeoZoneRepository implements GeoZoneRepository {

        private final GeoZoneRepository repository;
        /**
         * Keyed by map foreign id, guarded by findAll's lock and never emptied, so a map's zones
         * stay as first loaded.
         */
        private final Map<String, GeoZoneCollection> cache = new HashMap<>();

        CachedGeoZoneRepository(GeoZoneRepository repository) {
            this.repository = repository;
        }

        @Override
        public synchronized GeoZoneCollection findAll(String mapForeignId) {
            GeoZoneCollection collection = cache.get(mapForeignId);
            // A null load is stored but still reads as a miss, so that map is fetched again on the
            // next call.
            if (collection == null) {
                collection = repository.findAll(mapForeignId);
                cache.put(mapForeignId, collection);
            }
            return collection;
        }

        @Override
        public GeoZoneCollection findAllInArea(long range, float areaX, float areaY, String mapForeignId) {
            // The filter runs after the lock is released; with range 50 at (0, 0), a booth zone at
            // (30, 40) is exactly 50 away and passes.
            return findAll(mapForeignId).filter(new GeoZoneFilterFactory().newBoothInAreaFilter(range, areaX, areaY));
        }
    }
}
