/*
 * Turns a map position into a GPS location and shares it through a ShareRequestAggregate, or
 * cancels the request. share first resolves the hall configuration by floor plan name. It then
 * scales the map coordinates back to original image pixels and inverts the configuration's linear
 * pixel mapping to get latitude and longitude. Next it looks the configuration up again by the
 * resulting altitude. That lookup checks that the position lies near a lattice point, within a
 * distance read from the edition database or from a resource fallback.
 */
package com.syrivel.android.geolocation.telmeno.sharelocation;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.geolocation.telmeno.configuration.ConfigurationProviderFactory;
import com.syrivel.android.geolocation.telmeno.configuration.TelmeNoHallConfiguration;
import com.syrivel.atouch.domain.geolocalization.GPSLocation;
import com.syrivel.atouch.domain.geolocalization.peoplefinder.ShareRequestAggregate;
import com.syrivel.atouch.domain.geolocalization.peoplefinder.SharedUserLocation;
import com.syrivel.atouch.infrastructure.map.mapprovider.MapSizeFactory;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.utils.MapPositionResolver;
import com.syrivel.domain.map.utils.PositionResolver;
import com.syrivel.domain.map.utils.Rect;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import org.json.simple.JSONObject;

public class TelmenoSharedLocation implements SharedUserLocation {

    private final MapPosition position;

    public TelmenoSharedLocation(MapPosition position) {
        this.position = position;
    }

    /**
     * Returns GPSLocation.NULL when no configuration matches the floor plan. Otherwise accuracy
     * and bearing are 0 and the altitude comes from the configuration.
     */
    private GPSLocation resolveGpsLocationFromPosition(Context context, MapPosition position) {
        final TelmeNoHallConfiguration configuration =
                ConfigurationProviderFactory.newConfigurationProvider()
                        .resolveConfigurationFromFloorplan(position.getFloorplanName());

        GPSLocation location = GPSLocation.NULL;

        if (configuration != null) {
            final Rect floorplanRect = MapSizeFactory.newProvider(context).getFloorplanRect(position.getFloorplanName());

            // This is the displayed floor plan size over the original image size. For example, a
            // 2000-wide rect over a 1000-wide image gives scaleX 2, so a position x of 500 maps to
            // imageX 250.
            final double scaleX = floorplanRect.width() / configuration.getOriginalImageWidth();
            final double scaleY = floorplanRect.height() / configuration.getOriginalImageHeight();

            final double imageX = position.getX() / scaleX;
            final double imageY = position.getY() / scaleY;

            final double altitude = configuration.getAltitude();
            final double longitude = getLongitude(imageX, imageY, configuration);
            final double latitude = getLatitude(imageX, imageY, configuration);
            final double accuracy = 0;
            final double bearing = 0;

            location = GPSLocation.newGPSLocation(accuracy, latitude, altitude, longitude, bearing);
        }

        return location;
    }

    // Solved from both pixel equations, as the longitude is: the x one alone divides by lat_x, which
    // is 0 for a floor plan whose x axis runs east-west.
    private double getLatitude(double imageX, double imageY, TelmeNoHallConfiguration configuration) {
        return ((imageY - configuration.getOffsetY()) * configuration.getLonX() -
                (imageX - configuration.getOffsetX()) * configuration.getLonY()) /
                (configuration.getLatY() * configuration.getLonX() - configuration.getLatX() * configuration.getLonY());
    }

    /**
     * The configuration models image pixels as offset plus latitude times (latX, latY) plus
     * longitude times (lonX, lonY). This solves that system for longitude by Cramer's rule, using
     * the same determinant as getLatitude with the opposite sign.
     */
    private double getLongitude(double imageX, double imageY, TelmeNoHallConfiguration configuration) {
        return (
                (imageY * configuration.getLatX()) -
                        (imageX * configuration.getLatY()) +
                        (configuration.getOffsetX() * configuration.getLatY()) -
                        (configuration.getOffsetY() * configuration.getLatX())) /
                (configuration.getLonY() * configuration.getLatX() -
                        configuration.getLatY() * configuration.getLonX());
    }

    private static boolean isNotCloseToLatticePoint(Context context, GPSLocation location, MapPosition position) {
        return !isCloseToLatticePoint(context, location, position);
    }

    /**
     * The distance is measured in displayed map pixels, turned into original image pixels by
     * scale, then into meters by pixelsPerMeter. For example, a 2000-wide rect, a 1000-wide image,
     * 10 pixels per meter and 40 map pixels to the nearest lattice point give 2 meters. Returns
     * false when no configuration matches the altitude, which makes share cancel.
     */
    private static boolean isCloseToLatticePoint(Context context, GPSLocation location, MapPosition position) {
        PositionResolver mapPositionResolver = new MapPositionResolver(context);
        final TelmeNoHallConfiguration configuration = ConfigurationProviderFactory.newConfigurationProvider().resolveConfigurationFromAltitude(location.getAltitude());

        boolean isCloseToLatticePoint = false;
        if (configuration != null) {
            final Rect floorplanRect = MapSizeFactory.newProvider(context).getFloorplanRect(position.getFloorplanName());

            // Only the width ratio is used here, unlike the separate x and y scales used when
            // resolving the location.
            final float scale = floorplanRect.width() / (float) configuration.getOriginalImageWidth();
            final float distance = mapPositionResolver.distanceFromClosestLatticePoint(position) / scale / (float) configuration.getPixelsPerMeter();

            isCloseToLatticePoint = (distance <= getMaxDistanceFromDB(context));
        }

        return isCloseToLatticePoint;
    }

    /**
     * The query runs on every call. Any exception, not only a missing value, falls back to the
     * integer resource.
     */
    private static float getMaxDistanceFromDB(Context context) {
        int defaultMaxDistance;

        try {
            defaultMaxDistance = CurrentEditionQueryFactory.INSTANCE
                    .buildShowDataQuery(R.string.sql_req_select_share_location_minimal_distance)
                    .execForInt();
        } catch (Exception e) {
            defaultMaxDistance = context.getResources().getInteger(R.integer.telmeno_max_distance_from_lattice_point);
        }

        return defaultMaxDistance;
    }

    @Override
    public void share(Context context, ShareRequestAggregate aggregate) {
        final GPSLocation location = resolveGpsLocationFromPosition(context, position);

        // The lattice check runs only for a resolved location, because the || stops at a NULL one.
        if (location.equals(GPSLocation.NULL) || isNotCloseToLatticePoint(context, location, position)) {
            aggregate.cancel();
        } else {
            // These are the five keys that TelmenoSharedLocationConverter reads back when it turns
            // shared data into a map position.
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("latitude", location.getLatitude());
            jsonObject.put("accuracy", location.getAccuracy());
            jsonObject.put("altitude", location.getAltitude());
            jsonObject.put("bearing", location.getBearing());
            jsonObject.put("longitude", location.getLongitude());
            aggregate
                    .putArg("geoloc", jsonObject.toJSONString())
                    .send();
        }
    }
}
