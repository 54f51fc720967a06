/*
 * Maps shape coordinates to LatLng by first rescaling them to the floor's original image pixels,
 * then inverting the configuration's affine pixel-from-geo relation.
 */
package com.syrivel.android.map.floorplan;

import com.google.android.gms.maps.model.LatLng;
import com.syrivel.android.map.floorplan.loader.CompiledShapeBounds;

public final class PositionConverter {
    private final FloorGeoConfiguration configuration;
    private final double scaleFactorX;
    private final double scaleFactorY;

    public PositionConverter(FloorGeoConfiguration configuration, CompiledShapeBounds mapBounds) {
        this.configuration = configuration;

        // Shape extent plus equal margins on both sides, over image size: left 10, width 980 and
        // image width 500 give factor 2.
        scaleFactorX = (mapBounds.width() + mapBounds.left * 2) / configuration.getOriginalImageWidth();
        scaleFactorY = (mapBounds.height() + mapBounds.top * 2) / configuration.getOriginalImageHeight();
    }

    public LatLng fromWeirdUnits(double lon, double lat) {
        return toWorldPosition(lon, lat, configuration.getLatX(), configuration.getLatY(),
                configuration.getOffsetX(), configuration.getOffsetY(), configuration.getLonX(), configuration.getLonY(),
                scaleFactorX, scaleFactorY);
    }

    private static LatLng toWorldPosition(double lon, double lat, double latX, double latY, double lonOffset, double latOffset, double lonX, double lonY, double factorX, double factorY) {
        lat /= factorY;
        lon /= factorX;
        double productOfLatitudeAndLongY = lat * latX;
        double longX = lon * latY;
        double offsetX = latOffset * latX;
        double offsetY = lonOffset * latY;
        double diffX = lonY * latX;
        double diffY = lonX * latY;
        // With rescaled x (lon) and y (lat), solves x = offsetX + lat*latX + lng*lonX and y =
        // offsetY + lat*latY + lng*lonY for lng, then lat. A zero denominator or zero latY gives
        // non-finite results.
        double lgtUnknown = (productOfLatitudeAndLongY - longX - offsetX + offsetY) / (diffX - diffY);
        double latUnknown = (lat - (lgtUnknown * lonY) - latOffset) / latY;
        return new LatLng(latUnknown, lgtUnknown);
    }
}
