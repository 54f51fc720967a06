package com.syrivel.editionsmanager.domain

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The loader's choice between the selection screen and the current edition, on the app's own resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferredEditionUseCaseTest {

    @Before
    fun startDi() {
        startKoin { androidContext(ApplicationProvider.getApplicationContext()) }
    }

    @After
    fun stopDi() = stopKoin()

    @Test
    fun selectionScreenOnlyWithoutCurrentEditionOrForAnotherPreferredOne() {
        // The bundled resources name no preferred edition: an installed edition is opened directly.
        assertEquals(false, PreferredEditionUseCase.shouldNavigateToEditionSelectionScreen("DEMO"))
        assertEquals(true, PreferredEditionUseCase.shouldNavigateToEditionSelectionScreen(null, ""))
        assertEquals(true, PreferredEditionUseCase.shouldNavigateToEditionSelectionScreen("DEMO", "OTHER"))
        assertEquals(false, PreferredEditionUseCase.shouldNavigateToEditionSelectionScreen("DEMO", "DEMO"))
    }
}
