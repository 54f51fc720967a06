/*
 * Reports a location fix as statistic events only while geolocation is available and the fix
 * either moved more than 3 m from the stored position or 30 s passed since the last report. One
 * fix can trigger both events. The stored position is updated before sending, and the timer
 * restarts afterwards.
 */
package com.syrivel.android.geolocation.telmeno;

import android.location.Location;

import com.syrivel.android.common.timer.IntervalTimer;
import com.syrivel.atouch.domain.geolocalization.GeolocationPreferences;
import com.syrivel.atouch.infrastructure.android.timer.TimerFactory;
import com.syrivel.features.statistics.StatisticBridge;
import com.syrivel.statistics.data.model.StatisticEvents;

public class LocationStatsSender {
    /**
     * The timer's state is persisted in shared preferences under this key, so the 30 s interval
     * carries across separate send calls.
     */
    private static final String TIMER_SHARE_PREF_KEY =
            "com.syrivel.android.statistics.decorator.geolocation.GeoLocationUserPositionListener.timer";

    private static final int MIN_TIME_BETWEEN_STAT_MILLIS = 30000;
    private static final int MIN_VALID_DISTANCE_IN_METERS = 3;


    public void send(Location location) {
        // A new timer object is created on every call. Continuity comes only from the
        // shared-preference key.
        IntervalTimer timer = TimerFactory.createSharedPrefTimer(TIMER_SHARE_PREF_KEY, MIN_TIME_BETWEEN_STAT_MILLIS);
        boolean isValidMovement = isMovementValid(location.getLatitude(), location.getLongitude());
        boolean isTimeElapsed = timer.isElapsed();

        if (isGeolocationActivated() && (isValidMovement || isTimeElapsed)) {
            // The position is stored as a float, so the next distance is measured from a rounded
            // position.
            LocationPreferences.INSTANCE.setLastLatitude((float) location.getLatitude());
            LocationPreferences.INSTANCE.setLastLongitude((float) location.getLongitude());

            // Example: a fix 5 m away only 10 s after the last report sends USER_LOCATION_CHANGED
            // alone.
            if (isValidMovement) {
                sendPositionStats(location, StatisticEvents.USER_LOCATION_CHANGED);
            }

            if (isTimeElapsed) {
                sendPositionStats(location, StatisticEvents.USER_LOCATION_UPDATED);
            }

            // The timer restarts only when something was sent. While geolocation is off, it keeps
            // running and counts as elapsed once geolocation returns.
            timer.restart();
        }
    }

    private void sendPositionStats(Location location, StatisticEvents userLocationEvent) {
        // The keys are unquoted, so this text is not strict JSON.
        final String details = "{latitude: " + location.getLatitude() +
                ",longitude: " + location.getLongitude() +
                ",altitude: " + location.getAltitude() +
                ",bearing: " + location.getBearing() +
                ",accuracy: " + location.getAccuracy() + "}";
        StatisticBridge.INSTANCE.sendFromCurrentPage(userLocationEvent, details);
    }

    private boolean isGeolocationActivated() {
        return GeolocationPreferences.INSTANCE.getGeolocationAvailable();
    }

    private boolean isMovementValid(double latitude, double longitude) {
        float[] distanceBetween = new float[1];

        Location.distanceBetween(LocationPreferences.INSTANCE.getLastLatitude(),
                LocationPreferences.INSTANCE.getLastLongitude(), latitude, longitude, distanceBetween);

        // The comparison is strict, so a move of exactly 3 m does not count as movement.
        return distanceBetween[0] > MIN_VALID_DISTANCE_IN_METERS;
    }
}
