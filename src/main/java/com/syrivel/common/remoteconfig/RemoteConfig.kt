/*
 * Lazily sets up the Firebase Remote Config singleton with a minimum fetch interval and XML
 * defaults, then exposes one flag and a fetch that activates new values. Until a fetch has been
 * activated, isForceShowLive returns the default from remote_config_defaults, or false if that key
 * is absent.
 */
package com.syrivel.common.remoteconfig

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import timber.log.Timber

object RemoteConfig {

    private const val CACHE_EXPIRATION = 3600L
    private const val CACHE_EXPIRATION_DEV = 600L

    /**
     * This always resolves to 3600 seconds, which is one hour; the lazy wrapper only defers
     * reading it.
     */
    private val cacheExpiration: Long by lazy { CACHE_EXPIRATION }

    /**
     * The settings and the defaults are applied through tasks that are not awaited here.
     */
    private val config: FirebaseRemoteConfig by lazy {
        Firebase.remoteConfig.also { config ->
            config.setConfigSettingsAsync(remoteConfigSettings {
                minimumFetchIntervalInSeconds = cacheExpiration
            })
            config.setDefaultsAsync(com.syrivel.common.R.xml.remote_config_defaults)
        }
    }

    val isForceShowLive: Boolean
        get() = config.getBoolean("force_show_live")

    /**
     * Within the minimum interval, a fetch is served from the cache, and activation makes the
     * fetched values visible to the getters.
     */
    fun fetch() {
        config.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Timber.d("Config params updated: ${task.result}")
                } else {
                    // Failures and cancellations are only logged, and the previously active or
                    // default values stay in use.
                    Timber.e(FirebaseRemoteConfigClientException(
                        task.exception?.toString() ?: "Task has been canceled"
                    ))
                }
            }
    }
}
