/*
 * Resets the active edition and opens the edition selection screen. A coroutine on the main
 * dispatcher removes the active entry for the current edition code from the tracking data source.
 * Because launch returns at once, the activity is started without waiting for that removal to run.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.common.edition.EditionValues
import com.syrivel.container.data.local.edition.EditionTrackingDataSource
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Go to the edition selection page. The current selected edition is reset.
 *
 */
class GoToEditionSelection : SmartActionJob, KoinComponent {
    private val editionDatabaseDataSource by inject<EditionTrackingDataSource>()

    override fun execute(context: Context, extras: Bundle) {
        // Any exception from the removal reaches this handler and is dropped, so a failed reset
        // never stops the screen from opening.
        CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            // We silently catch the exception
        }).launch {
            editionDatabaseDataSource.removeActiveEdition(EditionValues.editionCode)
        }
        context.startActivity(NavigationIntentFactory.buildEditionSelectionActivityIntent(context))
    }
}
