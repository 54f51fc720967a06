/*
 * Sink for login results given either as a JSONObject or as a raw JSON string; both write methods
 * may throw JSONException.
 */
package com.syrivel.atouch.domain.login

import org.json.JSONException
import org.json.JSONObject

interface LoginResultWriter {

    @Throws(JSONException::class)
    fun write(jsonObject: JSONObject?)

    @Throws(JSONException::class)
    fun write(json: String)

    companion object {

        // Discards both forms; it is a var, so reassigning it changes the default for every caller
        // that reads it.
        var emptyWriter: LoginResultWriter = object : LoginResultWriter {
            override fun write(jsonObject: JSONObject?) {}

            override fun write(json: String) {
            }
        }
    }
}
