package com.syrivel.suggestion;

import android.content.Context;

import com.syrivel.suggestion.geozone.repository.GeoZoneCollection;
import com.syrivel.suggestion.geozone.repository.latticepoint.LatticePointRepositoryFactory;

public class NearMeGeoZoneRepository {

  private final Context context;

  public NearMeGeoZoneRepository(Context context) {
    this.context = context;
  }

  public GeoZoneCollection findAllGeoZoneIdsInArea(float latitude, float longitude, String categoryId) {
    // The search radius is taken from the shared near-me range on every call.
    long range = NearMeRangeLogic.INSTANCE.getRange();
    return findAllGeoZoneInCurrentArea(range, latitude, longitude, categoryId);
  }

  private GeoZoneCollection findAllGeoZoneInCurrentArea(long range,
                                                        float latitude, float longitude, String categoryId) {
    // A new lattice point repository is created per query. Nothing is cached between calls.
    LatticePointRepositoryFactory factory = new LatticePointRepositoryFactory();
    return factory.newLatticePointRepository(context)
      .findAllInArea(range, latitude, longitude, categoryId);
  }
}
