package com.syrivel.domain.map.utils;

import android.content.Context;

import com.syrivel.data.local.sharedpreferences.MapPositionPersistentStorage;
import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.entity.Geozone;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.dataprovider.BoothDataProvider;
import com.syrivel.infrastructure.android.dataprovider.GeozoneDataProvider;
import com.syrivel.infrastructure.android.floorplan.AndroidFloorplanProvider;

/**
 * Builds map positions from booth or geozone ids by finding the entity, then its lattice point on
 * that floorplan. Every miss returns a null position rather than null.
 */
public class MapPositionResolver implements PositionResolver {

    private final Context context;

    public MapPositionResolver(Context context) {
        this.context = context;
    }

    /**
     * Creates a MapPosition from a booth
     *
     * @param boothForeignId id of the booth
     * @return a MapPosition object
     */
    @Override
    public MapPosition newPositionFromBooth(final String boothForeignId) {
        // Fresh data and floorplan providers are created on each call; nothing is cached in this
        // class.
        final BoothDataProvider boothDataProvider = new BoothDataProvider();
        final Booth booth = boothDataProvider.getBoothByForeignID(boothForeignId);
        // An unknown booth id gives a null position, so callers don't need a null check.
        if (booth == null) {
            return MapPosition.newNullPosition();
        }
        final LatticePointNodeProvider provider = new AndroidFloorplanProvider(context).getLatticePointProvider(booth.getFloorplanName());
        // The title is the localized "booth" format filled with the booth id. Without a
        // placeholder in that string, the id is silently dropped from the title.
        return selectPosition(
            provider.getGeozonePointOID(boothForeignId),
            provider,
            booth.getFloorplanName(),
            String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("booth"), boothForeignId),
            boothForeignId);
    }

    /**
     * Returns a {@link MapPosition} from the argument
     * <p>
     * Note: a negative pointOID is treated as unrouteable and yields a null position.
     *
     * @param pointOID point id
     * @return a map position
     */
    private MapPosition selectPosition(final short pointOID, final LatticePointNodeProvider provider, final String floorplanName,
                                       final String title, final String foreignId) {
        // X and Y both come from the same OID, so a non-null position always sits exactly on a
        // lattice node.
        return pointOID < 0 ? MapPosition.newNullPosition() : MapPosition.newPosition(
                provider.getNodeX(pointOID),
                provider.getNodeY(pointOID),
                floorplanName,
                title,
                foreignId
        );
    }

    /**
     * Get the distance between a position and its closest point
     */
    @Override
    public float distanceFromClosestLatticePoint(final MapPosition position) {
        // The lattice is chosen by the position's own floorplan name, so the distance is only
        // meaningful on that floorplan.
        final LatticePointNodeProvider latticePointNodeProvider =
            new AndroidFloorplanProvider(context).getLatticePointProvider(position.getFloorplanName());
        return latticePointNodeProvider.getClosestPointOIDDistance(position.getX(), position.getY());
    }

    /**
     * Creates a MapPosition from a geozone
     *
     * @param foreignID id of the geozone
     * @return a MapPosition object
     */
    @Override
    public MapPosition newPositionFromGeozone(final String foreignID, final String exhibitorName) {
        // "My position" is recognised by matching the caller's name against the localized button
        // label. On a match, foreignID is ignored and the stored user location is returned.
        if (exhibitorName != null && exhibitorName.equals(LocalizableResourceUtils.INSTANCE.getLocalizedString("map_wayfinding_my_position_button"))) {
            return MapPositionPersistentStorage.INSTANCE.loadAsMapPosition();
        }
        final Geozone geozone = GeozoneDataProvider.getGeozoneByForeignID(foreignID);
        if (geozone == null) {
            return MapPosition.newNullPosition();
        }
        final LatticePointNodeProvider provider = new AndroidFloorplanProvider(context).getLatticePointProvider(geozone.getFloorplanName());
        // Unlike the booth path, the title is the exhibitor name as passed, and the foreign id
        // comes from the geozone record.
        return selectPosition(provider.getGeozonePointOID(foreignID), provider, geozone.getFloorplanName(), exhibitorName, geozone.getForeignID());

    }
}
