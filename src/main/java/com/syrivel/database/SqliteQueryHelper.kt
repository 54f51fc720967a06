package com.syrivel.database

import android.content.Context
import android.database.sqlite.SQLiteDoneException
import android.widget.Toast
import com.syrivel.common.presentation.utils.showToast
import com.syrivel.sharedpreferences.repository.ApplicationPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Helper for executing SQL queries against a specified [DataProvider].
 */
object SqliteQueryHelper : KoinComponent {
    private val context: Context by inject()

    /**
     * Returns a raw SQLite query over the passed-in provider.
     */
    fun buildSQLQuery(
        dataProvider: DataProvider,
        request: String
    ): SQLiteQuery {
        return SQLiteQuery(dataProvider, request)
    }

    fun execSql(
        db: DataProvider,
        query: String,
        args: List<Any?>
    ) {

        Timber.i("Executing query with $db, thread: ${Thread.currentThread()}")

        // runBlocking holds the calling thread until the IO work ends; every error is logged and
        // swallowed, so callers never see a failure.
        runBlocking(Dispatchers.IO) {
            try {
                val writableDb = db.writableDatabase
                // A closed database makes this return silently without running the query.
                if (!writableDb.isOpen) {
                    return@runBlocking
                }
                // The database stays open: it is the one handle that every thread of the app
                // shares, and closing it here failed their queries running meanwhile.
                if (args.isNotEmpty()) {
                    writableDb.execSQL(query, args.toTypedArray())
                } else {
                    writableDb.execSQL(query)
                }
            } catch (e: Exception) {
                if (ApplicationPreferences.showDebugToast) {
                    context.showToast(e.message.toString(), Toast.LENGTH_LONG)
                }
                Timber.e(e, "Error while executing SQL query : %s", query)
            }
        }
    }

    /**
     * Returns the first row/column of the result of the specified query, expecting a long.
     */
    fun simpleQueryForLong(db: DataProvider, query: String): Long {
        return runBlocking(Dispatchers.IO) {
            try {
                Timber.i("Running $query")
                db.writableDatabase.compileStatement(query).use { it.simpleQueryForLong() }
            } catch (e: SQLiteDoneException) {
                Timber.e(e, "Error while executing SQL query : %s", query)
                0L
            } catch (e: Exception) {
                Timber.e(e, "Error while executing SQL query : %s", query)
                if (ApplicationPreferences.showDebugToast) {
                    context.showToast(e.message.toString(), Toast.LENGTH_LONG)
                }
                0L
            }
        }
    }

    /**
     * Returns the first row/column of the result of the specified query, expecting a String.
     */
    fun simpleQueryForString(db: DataProvider, query: String): String {
        // No rows yields an empty string, without logging or a toast.
        return runBlocking(Dispatchers.IO) {
            try {
                db.writableDatabase.compileStatement(query).use { it.simpleQueryForString() }
            } catch (e: SQLiteDoneException) {
                ""
            } catch (e: Exception) {
                Timber.e(e, "Error while executing SQL query : %s", query)
                if (ApplicationPreferences.showDebugToast) {
                    context.showToast(e.message.toString(), Toast.LENGTH_LONG)
                }
                ""
            }
        }
    }

    /**
     * Execute query on IO thread and apply a template to the first result of the query
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> applyTemplate(
        db: IDataProvider, template: SQLiteQuery.SqliteTemplate<T>, request: String, defaultValue: T
    ): T {
        return runBlocking(Dispatchers.IO) {
            try {
                // A null cursor yields null rather than the default value
                return@runBlocking db.rawQuery(request)?.use {
                    if (it.moveToFirst()) {
                        // A null from the template falls back to defaultValue, the same as an
                        // empty result.
                        template.execute(it) ?: defaultValue
                    } else {
                        defaultValue
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Error while querying database")
                return@runBlocking defaultValue
            }
        } as T
    }

    /**
     * Execute query on IO thread and apply a template to each result of the query
     */
    fun <T> list(
        db: IDataProvider, template: SQLiteQuery.SqliteTemplate<T>, request: String, args: Array<String>
    ): List<T> {
        return runBlocking(Dispatchers.IO) {
            try {
                val list = ArrayList<T>()
                // A null cursor leaves the list empty.
                db.rawQuery(request, args)?.use {
                    if (it.moveToFirst()) {
                        do {
                            // Rows for which the template returns null are skipped, so the list
                            // can be shorter than the row count.
                            template.execute(it)?.let { item ->
                                list.add(item)
                            }
                        } while (it.moveToNext())
                    }
                }
                list
            } catch (e: Exception) {
                Timber.e(e, "Error while querying database")
                emptyList()
            }
        }
    }
}
