/*
 * Global mutable app flags shared across components; StackManager writes backButtonPressed and
 * hasSlideView.
 */
package com.syrivel.atouch.infrastructure.android

object AppState {

    var backButtonPressed = false
    var applicationLoaded = false
    var currentShowingActivityCount = 0
    var currentPageId = "Application"
    var hasSlideView = false
}
