/*
 * Shared string key constants for full-page ad parameters, plus the name of an intent extra.
 */
package com.syrivel.features.fullpagead

const val CLOSE_DELAY: String = "closeDelay"
const val PROMO_SLOT_ID_KEY: String = "promoslotid"
const val EXHIBITOR_ID_KEY: String = "exhibitorId"
const val SMART_ACTION_KEY: String = "smartAction"
const val PURCHASED_PROMO_ID_KEY: String = "purchasedPromoID"
const val FROM_AD_INTENT_EXTRA_PARAMETER = "fromAd"
