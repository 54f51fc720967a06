package com.syrivel.android.geolocation.telmeno.position;

import android.content.Context;

import com.syrivel.atouch.domain.geolocalization.PositionConverter;

/**
 * Builds the converter from indoor-location coordinates to map positions.
 */
public interface PositionConverterFactory {

    PositionConverter newConverter(Context context);
}
