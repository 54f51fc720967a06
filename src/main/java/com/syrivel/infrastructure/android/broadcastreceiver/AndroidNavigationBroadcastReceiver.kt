/*
 * Handles a navigation broadcast in two stages. First, a non-empty "editionCode" extra makes it
 * look up that edition, switch to it and restart the home activity. Second, it wraps the broadcast
 * intent in a chain of decorators and runs the outermost one's processIntent. The decorators
 * chosen depend on first-launch and loading flags. If an activity is on the stack, processing is
 * deferred until ForceUpdate's pending-update callback runs; otherwise it runs right away.
 */
package com.syrivel.infrastructure.android.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.syrivel.android.uicomponents.menu.FullUserDataSyncChecker
import com.syrivel.android.uicomponents.menu.NotificationCounterChecker
import com.syrivel.android.updater.ForceUpdate
import com.syrivel.atouch.infrastructure.android.AppState
import com.syrivel.atouch.infrastructure.android.StackManager
import com.syrivel.atouch.infrastructure.android.intentdecorator.ApplicationStartupDecorator
import com.syrivel.atouch.infrastructure.runtime.PluginFactory
import com.syrivel.container.data.local.edition.EditionTrackingRepository
import com.syrivel.container.domain.editionmanagement.SwitchEditionUseCase
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.ConsumerDecoratedIntent
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.sharedpreferences.repository.ApplicationPreferences
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class AndroidNavigationBroadcastReceiver :
    BroadcastReceiver(),
    KoinComponent {
    /**
     * Both dependencies are resolved lazily through Koin on first use, so nothing is looked up
     * until a broadcast with an edition code arrives.
     */
    private val editionDatabaseRepository: EditionTrackingRepository by inject()
    private val switchEditionUseCase: SwitchEditionUseCase by inject()

    override fun onReceive(
        context: Context,
        broadcastedIntent: Intent,
    ) {
        // A missing or empty extra skips edition switching entirely. An unknown code logs and
        // returns, so the intent is then neither decorated nor processed.
        broadcastedIntent.getStringExtra("editionCode")?.takeIf { it.isNotEmpty() }?.let { editionCode ->
            val editionParameters = editionDatabaseRepository.getEditionParameters(editionCode)
            if (editionParameters == null) {
                Timber.e("Edition is not available: %s", editionCode)
                return
            }
            // Blocks the receiving thread until the suspend switch completes. After a switch,
            // success or failure, execution still falls through to the decoration below.
            runBlocking {
                val switchingEdition = switchEditionUseCase.invoke(editionParameters)
                if (switchingEdition) {
                    val homeIntent = NavigationIntentFactory.getResetHomeActivityIntent(context)
                    context.startActivity(homeIntent)
                } else {
                    Timber.e("Cannot switch to edition: %s", editionParameters.editionCode)
                }
            }
        }

        // Each decorate call receives the current chain and returns a new DecoratedIntent, so
        // later decorators wrap earlier ones and only the final value is processed.
        var pluginIntentDecorator: DecoratedIntent = ConsumerDecoratedIntent(broadcastedIntent)

        // On first launch only the startup decorator is applied, and the update download and both
        // checkers are skipped.
        if (ApplicationPreferences.getFirstLaunch()) {
            pluginIntentDecorator = ApplicationStartupDecorator().decorate(pluginIntentDecorator, context)
        } else {
            for (intentDecorator in PluginFactory.createAllIntentDecorator()) {
                pluginIntentDecorator = intentDecorator.decorate(pluginIntentDecorator, context)
            }
            val forceUpdate = ForceUpdate()
            forceUpdate.executeDownload(context, true, false)
            NotificationCounterChecker.getInstance().check(context, false)
            FullUserDataSyncChecker.getInstance().check(context, false)
        }
        // This check is independent of the first-launch branch, so on a first launch with loading
        // in progress the startup decorator is applied twice.
        if (!AppState.applicationLoaded && ApplicationPreferences.getLoadingInProgress()) {
            pluginIntentDecorator = ApplicationStartupDecorator().decorate(pluginIntentDecorator, context)
        }
        // Each branch processes the chain: directly, or from the callback passed to
        // executeApplyPendingUpdates.
        if (StackManager.currentActivity != null) {
            applyUpdates(context, pluginIntentDecorator)
        } else {
            pluginIntentDecorator.processIntent(context)
        }
    }

    // Applies pending updates from the current activity, then processes the intent.
    private fun applyUpdates(
        context: Context,
        pluginIntentDecorator: DecoratedIntent,
    ) {
        val forceUpdate = ForceUpdate()
        forceUpdate.executeApplyPendingUpdates(
            StackManager.currentActivity,
            {
                pluginIntentDecorator.processIntent(context)
            },
            false,
        )
    }
}
