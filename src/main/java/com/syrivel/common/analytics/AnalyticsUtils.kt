/*
 * Sends Firebase Analytics events: send logs its arguments, then on an IO coroutine logs an event
 * named by type; sendDebug does nothing.
 */
package com.syrivel.common.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

object AnalyticsUtils : KoinComponent {

    /**
     * Created lazily on the first send, taking the Context from Koin.
     */
    private val firebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(get<Context>())
    }

    /**
     * For example, send("Button", "home") puts only stat_action and stat_action_from in the
     * bundle; null arguments are skipped.
     */
    fun send(type: String, from: String? = null, param1: String? = null, param2: String? = null) {
        Timber.i("Sending analytics - Screen Name : $type $from $param1 $param2")
        // The try wraps only the launch; exceptions thrown inside the coroutine, including in the
        // lazy Firebase lookup, are not caught here.
        try {
            CoroutineScope(Dispatchers.IO).launch {
                firebaseAnalytics.logEvent(type, Bundle().apply {
                    putString("stat_action", type)
                    from?.let {
                        putString("stat_action_from", it)
                    }
                    param1?.let {
                        putString("stat_action_parameter_1", it)
                    }
                    param2?.let {
                        putString("stat_action_parameter_2", it)
                    }
                })
            }
        } catch (e: Exception) {
            Timber.e("Error while sending analytics : ${e.message}")
        }
    }

    fun sendDebug(type: String, from: String?, param1: String? = null, param2: String? = null) {
        // Debug events are not sent
    }
}
