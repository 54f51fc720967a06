/*
 * Turns a JSON object string into a variables map, with nested objects becoming nested maps. For
 * example, {"a":{"b":1}} gives {a={b=1}}, while arrays stay org.json values. Empty input or
 * malformed JSON gives an empty map.
 */
package com.syrivel.network.util

import org.json.JSONException
import org.json.JSONObject

/**
 * Graph QL Utils
 */
object GraphQLUtils {
    /**
     * Get variables.
     */
    fun getVariables(value: String): Map<String, @JvmSuppressWildcards Any> {
        return try {
            val map = mutableMapOf<String, Any>()
            if (value.isNotEmpty()) {
                convertToMap(map, JSONObject(value))
            }
            map
        } catch (e: JSONException) {
            mutableMapOf()
        }
    }

    private fun convertToMap(map: MutableMap<String, Any>, jsonObject: JSONObject) {
        for (key in jsonObject.keys()) {
            // A JSON null comes back as JSONObject.NULL and is stored as that object, not as
            // Kotlin null.
            val value: Any = jsonObject.get(key)
            if (value is JSONObject) {
                val mapValue = mutableMapOf<String, Any>()
                convertToMap(mapValue, value)
                map[key] = mapValue
                continue
            }
            map.putIfAbsent(key, value)
        }
    }
}
