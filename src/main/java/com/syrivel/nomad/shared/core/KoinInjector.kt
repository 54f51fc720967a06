package com.syrivel.nomad.shared.core

import org.koin.core.component.KoinComponent

/**
 * Functionally, it can be used to inject dependencies in an entity (class, object)
 * that is not an Activity/Fragment/Context
 */
val injector: KoinComponent = object : KoinComponent {}
