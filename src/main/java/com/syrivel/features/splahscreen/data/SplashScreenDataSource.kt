/*
 * Reads all splashscreen rows for the current edition off the calling thread and maps each cursor
 * row to a Splashscreen. fetch runs the query on the injected dispatcher, which is IO by default.
 * The private cursor extension turns the current row into a model.
 */
package com.syrivel.features.splahscreen.data

import android.database.Cursor
import com.syrivel.android.R
import com.syrivel.common.util.applyIf
import com.syrivel.features.splahscreen.data.model.Splashscreen
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import timber.log.Timber

open class SplashScreenDataSource(
        private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : KoinComponent {

    /**
     * Any exception is logged and becomes an empty list. That includes the !! on a null template
     * result and a null filename.
     */
    internal suspend fun fetch(): List<Splashscreen> = withContext(defaultDispatcher) {
        try {
            val query = CurrentEditionQueryFactory.buildShowDataQuery(R.string.sql_req_get_all_splashscreen)
            return@withContext query.applyTemplate({ cursor ->
                mutableListOf<Splashscreen>().applyIf(cursor.moveToFirst()) {
                    // do-while reads the row moveToFirst landed on before advancing, so the first
                    // row is not skipped.
                    do {
                        add(cursor.toSplashScreen())
                    } while (cursor.moveToNext())
                }
            }, emptyList<Splashscreen>())!!
        } catch (e: Exception) {
            Timber.e(e)
        }
        return@withContext emptyList<Splashscreen>()
    }

    private fun Cursor.toSplashScreen(): Splashscreen {
        val id = getInt(getColumnIndex("id"))
        val fileName = getString(getColumnIndex("filename"))
        val closeDelay = getInt(getColumnIndex("close_delay"))
        val sequence = getInt(getColumnIndex("sequence"))
        val weight = getInt(getColumnIndex("weight"))
        // Any stored value other than 1 counts as not random.
        val isRandom = getInt(getColumnIndex("is_random")) == 1
        return Splashscreen(id, fileName!!, closeDelay, sequence, isRandom, weight)
    }
}
