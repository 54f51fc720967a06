/*
 * Chooses metres or feet from a stored user preference, or else from the device locale. Formats a
 * distance given in metres as localized text in that unit.
 */
package com.syrivel.android.map.renderer.providers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.os.ConfigurationCompat;

import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.sharedpreferences.repository.AppPreferences;

import java.util.Locale;

public class UnitTypeProvider {
    private static final String PREF_UNIT_TYPE = "IsMetricUnitType";
    private static final float FEET_PER_METER = 3.28084f;

    public static boolean unitTypeIsMetric(Context context) {
        SharedPreferences shared = AppPreferences.INSTANCE.get();

        // A stored choice always wins over the locale; the false default is never reached because
        // contains was checked first.
        if (shared.contains(PREF_UNIT_TYPE)) {
            return shared.getBoolean(PREF_UNIT_TYPE, false);
        }

        return isMetric(context);
    }

    public static String getDistanceInUserUnitsAsString(Context context, int distInMetres) {
        String distanceUnitsText;

        if (unitTypeIsMetric(context)) {
            distanceUnitsText = LocalizableResourceUtils.INSTANCE.getLocalizedString("map_distance_m");
        } else {
            distanceUnitsText = LocalizableResourceUtils.INSTANCE.getLocalizedString("map_distance_ft");
        }

        // The localized pattern gets the converted whole number first and the unit label second.
        return String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("map_distance_and_units"),
                getDistanceInUserUnits(context, distInMetres), distanceUnitsText);
    }

    private static boolean isMetric(Context context) {
        Locale current = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);

        // Only the country of the first configured locale counts: US, LR and MM give feet, and
        // every other country gives metres.
        switch (current.getCountry().toUpperCase()) {
            case "US": // USA
            case "LR": // Liberia
            case "MM": // Myanmar
                return false;
            default:
                return true;
        }
    }

    private static int getDistanceInUserUnits(Context context, int distInMetres) {
        // Feet are found by multiplying and truncating, so 100 m becomes 328 ft (328.084 cut
        // down); metric input is returned unchanged.
        return !unitTypeIsMetric(context) ? (int) (distInMetres * FEET_PER_METER) : distInMetres;
    }
}
