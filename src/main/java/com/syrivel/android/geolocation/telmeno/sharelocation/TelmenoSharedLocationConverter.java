/*
 * Turns shared location data back into a map position labelled with the user's full name. It
 * parses the geolocation JSON and passes its five values to a Telmeno position converter. A
 * missing key or malformed JSON produces a null position instead of an exception.
 */
package com.syrivel.android.geolocation.telmeno.sharelocation;

import android.content.Context;

import com.syrivel.android.common.json.JSONUtils;
import com.syrivel.android.geolocation.telmeno.position.TelmenoPositionConverterFactory;
import com.syrivel.atouch.domain.geolocalization.peoplefinder.SharedLocationConverter;
import com.syrivel.common.extensions.NumberExtensionsKt;
import com.syrivel.domain.entity.userdata.SharedLocationData;
import com.syrivel.domain.map.coordinate.MapPosition;

import org.json.JSONException;
import org.json.JSONObject;

public class TelmenoSharedLocationConverter implements SharedLocationConverter {
    private final Context context;

    public TelmenoSharedLocationConverter(Context context) {
        this.context = context;
    }

    @Override
    public MapPosition fromData(SharedLocationData sharedLocationData) {
        try {
            final JSONObject jsonObject = new JSONObject(JSONUtils.convertStandardJSONString(sharedLocationData.getGeolocationJSON()));
            final double accuracy = NumberExtensionsKt.toDoubleSafe(jsonObject.getString("accuracy"));
            final double altitude = NumberExtensionsKt.toDoubleSafe(jsonObject.getString("altitude"));
            final float bearing = NumberExtensionsKt.toFloatSafe(jsonObject.getString("bearing"));
            final double latitude = NumberExtensionsKt.toDoubleSafe(jsonObject.getString("latitude"));
            final double longitude = NumberExtensionsKt.toDoubleSafe(jsonObject.getString("longitude"));

            // A new converter is built from the stored context on each call.
            return MapPosition.newPosition(
                    new TelmenoPositionConverterFactory()
                            .newConverter(context)
                            .convert(latitude, longitude, altitude, accuracy, bearing, false),
                    sharedLocationData.getFullName());
        } catch (JSONException e) {
            return MapPosition.newNullPosition();
        }
    }
}
