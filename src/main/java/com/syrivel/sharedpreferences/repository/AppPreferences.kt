/*
 * Opens the app's private SharedPreferences files: get uses the file named by the show_code string
 * resource, and getEditionSharedPreferences adds the current edition's code to that name so each
 * edition keeps its own file. If the Koin edition scope yields no edition, it falls back to the
 * base file instead of failing.
 */
package com.syrivel.sharedpreferences.repository

import android.content.Context
import android.content.SharedPreferences
import com.syrivel.common.di.KoinScopes
import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.sharedpreferences.R
import org.koin.core.component.KoinComponent
import org.koin.core.error.InstanceCreationException
import timber.log.Timber

object AppPreferences : KoinComponent {

    const val PARAM_UNKNOWN = "unknown"

    fun get(): SharedPreferences {
        val context: Context = getKoin().get()
       return context.getSharedPreferences(context.getString(R.string.show_code), Context.MODE_PRIVATE)
    }

    fun getEditionSharedPreferences(): SharedPreferences {
        try {
            // The !! turns a missing EditionParameters into a NullPointerException, which the
            // handlers below catch.
            val editionParameters: EditionParameters = KoinScopes.editionPackage().getOrNull<EditionParameters>()!!
            val context: Context = getKoin().get()
            // For an edition code of "B", the file name is the base name followed by "_B".
            return context.getSharedPreferences(context.getString(R.string.show_code) + "_" + editionParameters.editionCode, Context.MODE_PRIVATE)
        } catch (exception: IllegalStateException) {
            // Falls back without logging.
            return get()
        } catch (exception: NullPointerException) {
            Timber.e(exception)
            return get()
        } catch (exception: InstanceCreationException) {
            // Koin hands on the scoped definition's NullPointerException wrapped in this.
            Timber.e(exception)
            return get()
        }

    }

}
