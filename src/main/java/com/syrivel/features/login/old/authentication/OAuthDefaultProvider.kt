/*
 * Reads the login provider id for the current edition by running a resource SQL query on that
 * edition's show database. It returns -1 when there is no edition, the cursor is null, the row
 * check fails, or anything throws.
 */
package com.syrivel.features.login.old.authentication

import android.content.Context
import com.syrivel.android.R
import com.syrivel.common.edition.EditionValues
import com.syrivel.container.data.local.edition.DatabaseProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

object OAuthDefaultProvider: KoinComponent {

    // Resolved lazily on first use
    private val loginProviderQuery by lazy {
        get<Context>().resources.getString(R.string.sql_req_get_login_provider)
    }

    fun get(): Int {
        return try {
            EditionValues.currentEdition?.let { edition ->
                DatabaseProvider.getShowDatabase(edition).rawQuery(loginProviderQuery)?.use {
                    // Zero rows or several rows both give null, which becomes -1.
                    if (it.moveToFirst() && it.count == 1) {
                        it.getInt(it.getColumnIndex("id"))
                    } else {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        } ?: -1
    }

}
