package com.syrivel.container

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.syrivel.android.R
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.container.data.local.edition.EditionTrackingRepository
import com.syrivel.editionsmanager.utils.PathHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Delete of an installed edition from its details screen (EditionDetailViewModel.deleteEdition,
 * DeleteEditionUseCase): its folder, tracking row, preference and show database go, and the details
 * offer the download again.
 */
class DeleteEditionTest : BackendAppTest() {

    @Test
    fun theDetailsScreenDeletesAnInstalledEdition() {
        // demo2 downloaded and opened to its home, then the list (the link's edition, demo, is current again)
        val selection = AppRunner(app).run("demo://editionselection", start = downloadSecondEdition(app)).last()
        val demo2 = EditionParameters("demo2", "main")
        val folder = File(PathHelper.getRootPath(demo2.fullName))
        val preference = app.getSharedPreferences(app.getString(R.string.preference) + "-" + demo2.fullName, 0)
        val databases = { app.databaseList().filter { it.startsWith(demo2.fullName + ".") } }
        assertTrue("${folder.isDirectory} ${preference.all} ${app.databaseList().toList()}",
            folder.isDirectory && preference.all.isNotEmpty() && databases().isNotEmpty())

        // demo2's details offer Open and Delete
        ScreenTexts.waitForTexts(selection, "Demo Expo Autumn")
        assertTrue(ScreenTexts.tap(selection, "Demo Expo Autumn"))
        assertTrue(ScreenTexts.waitForTexts(selection, "Open", "Delete").toString(), ScreenTexts.tap(selection, "Delete"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val texts = ScreenTexts.waitForTexts(selection, "Download")
        assertTrue(texts.toString(), "Download" in texts && "Delete" !in texts)
        assertFalse(folder.exists())
        assertNull(get<EditionTrackingRepository>(EditionTrackingRepository::class.java).getEditionParameters("demo2"))
        assertTrue(preference.all.toString(), preference.all.isEmpty())
        assertEquals(listOf<String>(), databases())
    }
}
