/*
 * Groups two string constants, usable as the type argument of AnalyticsUtils.send.
 */
package com.syrivel.common.analytics

object AnalyticsAction {
    const val BUTTON = "Button"
    const val SCREENVIEW = "ScreenView"
}
