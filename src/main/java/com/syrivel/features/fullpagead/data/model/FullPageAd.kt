/*
 * Holds one full-page ad's identifiers, display weight, close delay and action string.
 */
package com.syrivel.features.fullpagead.data.model

data class FullPageAd(
    var exhibitorId: Int = 1,
    var promoSlotId: Int,
    var purchasedPromoID: Int,
    var displayWeight: Int,
    var closeDelay: Int,
    var smartAction: String = ""
)
