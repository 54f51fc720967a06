package com.syrivel.atouch.infrastructure.android.application

import android.content.Context

/**
 * Represents a component that can be registered to receive application-wide events.
 */
interface ApplicationEventListener {
    /**
     * Registers this listener to the given application context.
     */
    fun registerTo(applicationContext: Context)
}
