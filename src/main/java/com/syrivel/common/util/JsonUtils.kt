package com.syrivel.common.util

import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts nested objects to maps and arrays to lists at any depth; JSONObject.NULL becomes Kotlin
 * null.
 */
fun JSONObject.toMap(): Map<String, Any?> {
    return keys().asSequence().associateWith { key ->
        val value = get(key)
        when {
            // Arrays are turned into an index-keyed object, converted, and read back as a list
            value is JSONArray -> JSONObject(
                (0 until value.length()).associate { index -> index.toString() to value.get(index) }
            ).toMap().values.toList()
            value is JSONObject -> value.toMap()
            value == JSONObject.NULL -> null
            else -> value
        }
    }
}
