/*
 * Creates the string-based serialization streams used by the bundle adapters: an empty one for
 * writing, or one over Base64 text for reading. It also builds a PreferenceBundle over the
 * location preference store.
 */
package com.syrivel.infrastructure.android.utils;

import android.content.SharedPreferences;

import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.SerializeStream;

public class SerializerFactory {
    private static final String LOCATION_PREFERENCES = "LocationPreferences";


    public static SerializeStream createStringStream() {
        return new StringSerializerStream();
    }

    public static SerializeStream createStringStream(String data) {
        return new StringSerializerStream(data);
    }

    public static IBundle createLocationSerializer() {
        // EditionPreferences resolves the store by its name.
        SharedPreferences preferences = EditionPreferences.INSTANCE.get(LOCATION_PREFERENCES);
        return new PreferenceBundle(preferences);
    }
}
