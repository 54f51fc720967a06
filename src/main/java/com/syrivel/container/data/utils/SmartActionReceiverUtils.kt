/*
 * Registers one shared receiver for intents scoped to an edition code, and on reset posts a reset
 * event, unregisters it and clears global edition state. The Context is fetched from Koin on each
 * call.
 */
package com.syrivel.container.data.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.syrivel.atouch.infrastructure.android.AppState
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus
import com.syrivel.atouch.infrastructure.android.application.event.OnEditionResetEvent
import com.syrivel.common.edition.EditionValues
import com.syrivel.smartaction.android.SmartActionReceiver
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

object SmartActionReceiverUtils : KoinComponent {

    var smartActionReceiver = SmartActionReceiver()
    private fun getContext(): Context = get()


    fun registerReceivers(editionCode: String) {
        ContextCompat.registerReceiver(getContext(), smartActionReceiver, IntentFilter("com.syrivel.intent.action.SMART_ACTION").apply {
            addDataScheme(editionCode)
        }, ContextCompat.RECEIVER_NOT_EXPORTED)

        // A second filter, for view intents with the same scheme, routes to the same receiver
        // instance, so one unregister call removes both registrations.
        ContextCompat.registerReceiver(getContext(), smartActionReceiver, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(editionCode)
        }, ContextCompat.RECEIVER_NOT_EXPORTED)

    }

    private fun unregister() {
        try {
            getContext().unregisterReceiver(smartActionReceiver)
        } catch (e: Exception) {
            Timber.w(e.message ?: "")
        }
    }

    fun reset() {
        BaseEventBus.post(OnEditionResetEvent())
        unregister()
        AppState.applicationLoaded = false
        EditionValues.currentEdition = null
    }
}
