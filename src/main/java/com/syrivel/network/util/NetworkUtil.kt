package com.syrivel.network.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * [NetworkUtil] contains methods for interacting of the device state such as the state of the network and the state of the internet.
 */
object NetworkUtil : KoinComponent {

    /**
     * Determines the type of the active internet access using the connectivity manager of [Context.CONNECTIVITY_SERVICE].
     *
     * @return the access type of the active network, or [InternetAccessType.OFFLINE] if there is none.
     */
    fun getInternetAccessType(): InternetAccessType {
        val currentCapabilities = getActiveNetworkCapabilities()
        return if (currentCapabilities != null) {
            // Cellular is checked first, so a network with both cellular and Wi-Fi transports
            // reports CELLULAR.
            when {
                currentCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    InternetAccessType.CELLULAR
                }
                // Ethernet is reported as WIFI, not as a separate type.
                currentCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || currentCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    InternetAccessType.WIFI
                }
                else -> {
                    InternetAccessType.UNKNOWN
                }
            }
        } else {
            // No active network, or no capabilities for it.
            InternetAccessType.OFFLINE
        }
    }

    /**
     * Checks if the internet connection is available using the connectivity manager of [Context.CONNECTIVITY_SERVICE].
     *
     * @return true if the device has internet connection, otherwise false.
     */
    fun isNetworkAvailable(): Boolean {
        val currentCapabilities = getActiveNetworkCapabilities()
        // Only the transport is checked. Any other transport counts as unavailable even if the
        // network is connected.
        return currentCapabilities != null
            && (currentCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            || currentCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            || currentCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
    }

    /**
     * @return the active network capabilities.
     */
    private fun getActiveNetworkCapabilities(): NetworkCapabilities? {
        // Takes the Context from this component's own scope if it has one, otherwise from the Koin
        // root scope. Koin throws if no Context is registered there.
        val koinScope = if (this is KoinScopeComponent) {
            scope
        } else {
            getKoin().scopeRegistry.rootScope
        }
        val context = koinScope.get<Context>()
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork is null when nothing is connected, and getNetworkCapabilities then returns
        // null, which callers read as offline.
        return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    }

}
