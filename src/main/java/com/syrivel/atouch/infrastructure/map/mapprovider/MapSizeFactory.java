package com.syrivel.atouch.infrastructure.map.mapprovider;

import android.content.Context;

import com.syrivel.infrastructure.android.floorplan.AndroidFloorplanProvider;

/**
 * Builds the provider of floorplan sizes: the sizes are read from the compiled floorplan files
 * and kept once read.
 */
public class MapSizeFactory {

    public static MapAreaSizeProvider newProvider(Context context) {
        return new CachedMapSizeProvider(new AndroidFloorplanProvider(context)::getFloorplanRect);
    }
}
