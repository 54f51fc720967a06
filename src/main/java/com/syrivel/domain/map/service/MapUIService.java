package com.syrivel.domain.map.service;

import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.factory.MapDataProviderFactory;
import com.syrivel.domain.map.provider.FloorplanProvider;

/**
 * Exposes the providers the map UI works with, plus a deprecated lookup turning a booth id into a
 * map position.
 */
public interface MapUIService {

    /**
     *
     * @return the {@code MapDataProviderFactory} of this service.
     */
    MapDataProviderFactory getProviderFactory();

    /**
     *
     * @return the {@code FloorplanProvider} of this service.
     */
    FloorplanProvider getFloorplanProvider();

    /**
     * Resolves a {@code MapPosition} for the given booth.
     * @param boothForeignId the id of the booth to resolve.
     * @return the associated {@code MapPosition}.
     */
    @Deprecated
    MapPosition resolveBoothPosition(String boothForeignId);

}
