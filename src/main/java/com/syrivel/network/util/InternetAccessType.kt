package com.syrivel.network.util

/**
 * All possibles internet access types.
 */
enum class InternetAccessType {
    OFFLINE,
    /**
     * Also reported for Ethernet.
     */
    WIFI,
    CELLULAR,
    /**
     * An active network with none of the cellular, Wi-Fi or Ethernet transports.
     */
    UNKNOWN
}
