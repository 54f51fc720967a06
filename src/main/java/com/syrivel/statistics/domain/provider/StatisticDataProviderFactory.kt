package com.syrivel.statistics.domain.provider

import android.content.Context
import com.syrivel.statistics.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Only the name passed on the first getInstance call picks the database file; later calls return
 * that provider whatever name they pass.
 */
object StatisticDataProviderFactory : KoinComponent {

    /** Cached provider instance
     */
    private var dataProvider: StatisticsDataProvider? = null

    private val rawName by lazy { context.resources.getString(R.string.statistics_database_name) }

    private val context: Context
        get() = get()

    /**
     * Create a [StatisticsDataProvider] with the given [name]
     */
    private fun create(name: String): StatisticsDataProvider {
        // For example, raw name "stats" and name "full" give "stats_full.sqlite".
        val computedName = rawName + "_" + name + ".sqlite"

        return StatisticsDataProvider(context, computedName, 1)
    }

    /**
     * @return Cached provider, created with the given [name] on first call
     */
    @Synchronized
    fun getInstance(name: String) = dataProvider ?: create(name).also { dataProvider = it }

}
