/*
 * Keeps the scanner camera settings as boolean properties. Each property is stored in the edition
 * preferences under its own key and defaults to false.
 */
package com.syrivel.features.qrcode.data.local.sharedpreferences

import android.content.SharedPreferences
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.sharedpreferences.BoolPreference

object CameraPreferences {

    /**
     * Renaming these keys would orphan values already saved under the old names.
     */
    private const val KEY_FRONT_LIGHT = "preferences_front_light"
    private const val KEY_REVERSE_IMAGE = "preferences_reverse_image"
    private const val KEY_DECODE_1D = "preferences_decode_1D"
    private const val KEY_DECODE_QR = "preferences_decode_QR"
    private const val KEY_DECODE_DATA_MATRIX = "preferences_decode_Data_Matrix"

    /**
     * Each call of this lambda asks EditionPreferences.get() again rather than keeping one
     * instance, and the result may be null.
     */
    private val preferences: () -> SharedPreferences? = { EditionPreferences.get() }

    var frontLight by BoolPreference(KEY_FRONT_LIGHT, false, preferences)

    var reverseImage by BoolPreference(KEY_REVERSE_IMAGE, false, preferences)

    var decode1D by BoolPreference(KEY_DECODE_1D, false, preferences)

    var decodeQR by BoolPreference(KEY_DECODE_QR, false, preferences)

    var decodeDataMatrix by BoolPreference(KEY_DECODE_DATA_MATRIX, false, preferences)
}
