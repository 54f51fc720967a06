/*
 * Finds the geo zones around a point on a given map, using the current near-me range as the search
 * radius. Each lookup creates a new lattice point repository from the stored context and delegates
 * the area search to it.
 */
package com.syrivel.suggestion;

import android.content.Context;

import com.syrivel.suggestion.geozone.repository.GeoZoneCollection;
import com.syrivel.suggestion.geozone.repository.latticepoint.LatticePointRepositoryFactory;

public class NearMeGeoZoneRepository {

  private final Context context;

  public NearMeGeoZoneRepository(Context context) {
    this.context = context;
  }

  public GeoZoneCollection findAllGeoZoneIdsInArea(float x, float y, String mapForeignId) {
    // The range is read on every call, so a change applies to the next lookup.
    long range = NearMeRangeLogic.INSTANCE.getRange();
    return findAllGeoZoneInCurrentArea(range, x, y, mapForeignId);
  }

  private GeoZoneCollection findAllGeoZoneInCurrentArea(long range,
                                                        float x, float y, String mapForeignId) {
    LatticePointRepositoryFactory factory = new LatticePointRepositoryFactory();
    return factory.newLatticePointRepository(context)
      .findAllInArea(range, x, y, mapForeignId);
  }
}
