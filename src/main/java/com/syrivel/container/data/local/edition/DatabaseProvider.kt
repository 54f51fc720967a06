package com.syrivel.container.data.local.edition

import android.content.Context
import com.syrivel.android.core.db.SQLiteTransaction
import com.syrivel.common.edition.EditionValues
import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.common.util.LocaleUtils
import com.syrivel.common.util.LocaleUtils.localeToString
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.container.data.local.sharedpreferences.NoCurrentEditionException
import com.syrivel.database.DataProvider
import com.syrivel.database.DatabaseRepository
import com.syrivel.database.exceptions.DatabaseException
import com.syrivel.database.revision.DatabaseRevisionsStreamReader
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.editionsmanager.utils.PathHelper
import com.syrivel.sharedpreferences.data.LocalePreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Provides a singleton access to the edition's local SQLite databases.
 */
object DatabaseProvider : KoinComponent {
    private const val DB_DIR_NAME = "sqlite"

    /**
     * The magic construct that allows a dependency injection of a given field
     */
    private val context by inject<Context>()

    /**
     * Built on first access only, and that first caller blocks until the tracking database
     * provider exists at schema version 1.
     */
    val editionsTrackingDatabase: EditionTrackingDatabaseProvider by lazy {
        runBlocking(Dispatchers.IO) {
            EditionTrackingDatabaseProvider(context, 1)
        }
    }

    /**
     * Creates fresh, empty SQLite databases for the given edition.
     *
     * Note: this method will create databases for EVERY locale of the nomad configuration.
     */
    suspend fun createEditionDatabases(edition: EditionParameters) {
        // Runs in background do not force main thread
        try {
            // One database per configured locale. Its directory under "sqlite" and its name both
            // come from the same locale string.
            withContext(Dispatchers.IO) {
                for (locale in ConfigurationRepository.getNomadConfigurationProvider().getLocales()) {
                    val filePath = PathHelper.getFilePath(
                            PathHelper.appendPath(DB_DIR_NAME, locale.localeToString())
                    )

                    // manually create fresh, empty databases
                    getShowDatabase(edition, locale.localeToString()).create(filePath)
                }
            }
        } catch (e: Exception) {
            // A failure for any locale surfaces as one DatabaseException with the cause attached.
            // Databases already created for earlier locales stay in place.
            throw DatabaseException("Error creating database", e)
        }
    }

    /**
     * Gets the database for the current edition and current locale
     *
     * @return the unique, managed instance of this database
     *
     * @throws NoCurrentEditionException if no current edition can be found
     */
    @Synchronized
    @JvmStatic
    @Throws(NoCurrentEditionException::class)
    fun getShowDatabase(): DataProvider {
    	// Uses the current locale; a missing current edition is the only case that throws here.
    	return EditionValues.currentEdition?.let {
            return getShowDatabase(it)
        } ?: throw NoCurrentEditionException("No current edition, cannot retrieve show database")
    }

    /**
     * Gets the database for a given edition INSTALLED and current locale
     *
     * @return the unique, managed instance of this database
     */
    @Synchronized
    @JvmStatic
    @JvmOverloads
    fun getShowDatabase(edition: EditionParameters, locale : String = LocalePreferences.currentLocale.localeToString()): DataProvider {
        return runBlocking(Dispatchers.IO) {
            // For example, edition fullName "show" and locale "fr" give "show.fr.sqlite".
            val dbFullName : String = "${edition.fullName}.$locale.sqlite"
            // Asks for the version one past the last revision recorded for this locale, e.g. last
            // revision 4 requests 5.
            DatabaseRepository.get(dbFullName, EditionPreferences.resolveLastLocaleRevision(locale) + 1)
        }
    }

    /**
     * Executes the queries read from the provided reader
     *
     * @param reader - the reader that contains the queries to execute
     */
    fun executeQueries(reader : DatabaseRevisionsStreamReader) {
    	val edition = EditionValues.currentEdition
    	// Without a current edition nothing is read from the reader; only an error is logged.
    	if (edition == null) {
    	    Timber.e("Cannot execute queries, no current edition")
        } else {
    	    // SQLite transaction wraps the sql execution
    	    SQLiteTransaction(edition).execute {
                val queries = ArrayList<String>()
                var line: String

                // Reads queries until an empty line is returned
                do {
                    // Reading stops at the first empty line; a null from the reader throws
                    // NullPointerException inside the transaction.
                    line = reader.read()!!
                    if (line.isNotEmpty()) {
                        queries.add(line)
                    }
                } while (line.isNotEmpty())

                // All queries are read before any run. A failing query is logged and skipped, so
                // the rest still execute in the same transaction.
                for (query in queries) {
                    try {
                        it.execSQL(query)
                    } catch (e: Exception) {
                        Timber.e(e, "ERROR executing SQL query $query")
                    }
                }
            }
        }
    }

}
