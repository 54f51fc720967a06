/*
 * Holds the per-edition values that configure one AeroGear push registrar.
 */
package com.syrivel.atouch.plugin.pushnotification

data class AerogearRegistrationData(
        val edition: String,
        val pushServerUrl: String,
        val variantId: String,
        val variantSecret: String
)
