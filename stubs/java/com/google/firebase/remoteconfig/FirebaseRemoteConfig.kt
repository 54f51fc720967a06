// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, not served
// by the registry here). There is no Remote Config backend: fetchAndActivate activates nothing and
// every value is read from the in-app defaults set with setDefaultsAsync.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor(private val context: Context) {

    private val defaults = mutableMapOf<String, String>()

    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        // The settings are only stored here, so the minimum fetch interval has no effect because
        // nothing is ever fetched.
        this.settings = settings
        return Tasks.forResult(null)
    }

    /**
     * Reads a defaults XML resource: `<defaultsMap><entry><key/><value/></entry>...</defaultsMap>`.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parsed = mutableMapOf<String, String>()
        context.resources.getXml(resourceId).use { parser ->
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text
                        "value" -> value = parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry" && key != null && value != null) {
                            parsed[key] = value
                        }
                        if (parser.name == "entry") {
                            key = null
                            value = null
                        }
                        tag = null
                    }
                }
                parser.next()
            }
        }
        // New defaults are merged into earlier ones here, while in the library each call to set
        // defaults replaces the previous set.
        synchronized(defaults) { defaults.putAll(parsed) }
        return Tasks.forResult(null)
    }

    fun getBoolean(key: String): Boolean {
        val value = synchronized(defaults) { defaults[key] } ?: return false
        return value.lowercase() in TRUE_VALUES
    }

    /**
     * Nothing is fetched, so nothing new is activated: the task result is false.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")

        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig =
            instance ?: synchronized(this) {
                instance ?: FirebaseRemoteConfig(FirebaseApp.getInstance().applicationContext)
                    .also { instance = it }
            }
    }
}
