/*
 * Registers the navigation receiver in Koin as a single BroadcastReceiver, retrievable by the
 * "AndroidNavigationBroadcast" qualifier.
 */
package com.syrivel.infrastructure.android.broadcastreceiver

import android.content.BroadcastReceiver
import org.koin.core.qualifier.named
import org.koin.dsl.module

val broadcastReceiverModule =
    module {
        single<BroadcastReceiver>(named("AndroidNavigationBroadcast")) { AndroidNavigationBroadcastReceiver() }
    }
