package com.syrivel.atouch.infrastructure.android

import org.koin.dsl.module

/**
 * Koin module exposing one shared ActivityStackManager for the whole app.
 */
val activityStackManagerModule = module {
    single { ActivityStackManager() }
}
