/*
 * Removes every local trace of one edition branch on the IO dispatcher: its tracking record, its
 * preferences, its files on disk and its database for the current locale.
 */
package com.syrivel.container.domain.editionmanagement

import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.container.data.local.edition.EditionTrackingRepository
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.database.DatabaseRepository
import com.syrivel.editionsmanager.utils.PathHelper
import com.syrivel.sharedpreferences.data.LocalePreferences
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteEditionUseCase(
    private val editionRepository: EditionTrackingRepository,
    private val databaseRepository: DatabaseRepository,
    private val editionPreferences: EditionPreferences
) {
    suspend operator fun invoke(code: String, branch: String) {
        withContext(Dispatchers.IO) {
            editionRepository.delete(code,branch)
            val parameters = EditionParameters(code,branch)
            // The combined full name keys the preferences, the root folder and the database, while
            // the tracking repository takes code and branch separately.
            val fullName = parameters.fullName
            editionPreferences.deleteEditionPreference(fullName)
            val edition = File(PathHelper.getRootPath(fullName))
            edition.deleteRecursively()

            // Only the database for the locale active now is deleted.
            val currentLocale = LocalePreferences.currentLocale
            databaseRepository.delete(fullName, currentLocale)
        }
    }
}
