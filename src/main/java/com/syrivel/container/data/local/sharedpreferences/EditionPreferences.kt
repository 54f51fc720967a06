/*
 * Keeps per-edition settings in a SharedPreferences file named after the current edition, and
 * keeps download and branch state in the app-wide AppPreferences, which can be read with no
 * edition open. The delegated properties get ::get as their source for the file. The locale
 * revision and string array helpers call get() directly. When no edition is current, get() logs,
 * resets SmartActionReceiverUtils and returns null, so those helpers fall back to 0 or an empty
 * array, or skip the write. deleteEditionPreference builds the file name from the name it is
 * given, so it can clear any edition's file.
 */
package com.syrivel.container.data.local.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.syrivel.common.edition.EditionValues
import com.syrivel.container.data.utils.SmartActionReceiverUtils
import com.syrivel.sharedpreferences.BoolPreference
import com.syrivel.sharedpreferences.LongPreference
import com.syrivel.sharedpreferences.repository.AppPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

object EditionPreferences: KoinComponent {

    private const val PARAM_LAST_FULL_SYNCHRONIZATION_TIME = "param_last_synchronization_time"
    private const val KEY_DISPLAYED_SPLASHSCREEN = "key_displayed_splashscreen"
    private const val PARAM_ONBOARDING_WAS_DISPLAYED = "onboarding_displayed"
    private const val PREFERENCE_EDITION_DOWNLOADED = "com.syrivel.edition-downloaded-"
    private const val PREFERENCE_EDITION_SELECTED_BRANCH = "com.syrivel.edition-selected-branch-"
    private const val DB_VERSION = "DB_VERSION"
    private const val PARAM_SHOW_LOGIN_PAGE_IN_FIRST_LAUNCH = "show_login_page_in_first_launch"
    private const val PUSH_PREF_KEY_SOUND = "push_pref_key_sound"
    private const val PUSH_PREF_KEY_VIBRATE = "push_pref_key_vibrate"
    private const val PARAM_AGENDA_REMINDER_SOUND = "param_agenda_reminder_sound"
    private const val PARAM_AGENDA_REMINDER_VIBRATION = "param_agenda_reminder_vibration"

    /**
     * Injected lazily by Koin; it is used both to open preference files and to read the preference
     * name prefix resource.
     */
    private val context: Context by inject()

    var splashscreenDisplayed by BoolPreference(
        KEY_DISPLAYED_SPLASHSCREEN, false, ::get)

    var onBoardingDisplayed by BoolPreference(
        PARAM_ONBOARDING_WAS_DISPLAYED, false, ::get)

    /**
     * Unlike the splash and onboarding flags, this one defaults to true, so the login page shows
     * until it is set to false.
     */
    var shouldDisplayLogin by BoolPreference(
        PARAM_SHOW_LOGIN_PAGE_IN_FIRST_LAUNCH, true, ::get
    )

    /**
     * A stored 0L is indistinguishable from "never synchronized".
     */
    var lastFullSyncTime by LongPreference(
        PARAM_LAST_FULL_SYNCHRONIZATION_TIME, 0L, ::get)

    var isAgendaReminderSoundActivated by BoolPreference(
        PARAM_AGENDA_REMINDER_SOUND, true, ::get
    )

    var isAgendaReminderVibrationActivated by BoolPreference(
        PARAM_AGENDA_REMINDER_VIBRATION, true, ::get
    )

    var notificationSoundEnabled by BoolPreference(
        PUSH_PREF_KEY_SOUND, true, ::get
    )

    var notificationVibrationEnabled by BoolPreference(
        PUSH_PREF_KEY_VIBRATE, true, ::get
    )


    /**
     * Suffixes go between the resource prefix and the edition name, so suffixes "a", "b" open
     * "<preference>-a-b-<fullName>", and no suffixes open "<preference>-<fullName>".
     */
    fun get(vararg suffixes: String = arrayOf()): SharedPreferences? {
        return if (EditionValues.hasCurrentEdition()) {
            context.getSharedPreferences(
                resolvePreferenceFileName(EditionValues.fullName, *suffixes),
                Context.MODE_PRIVATE
            )
        } else {
            Timber.e(
                NoCurrentEditionException("invalid access when no edition is opened, resetting SmartActionReceiverUtils")
            )
            // This side effect runs on every edition-less call, including each property access
            // routed through ::get.
            SmartActionReceiverUtils.reset()
            null
        }
    }

    fun isEditionDownloaded(editionCode: String, githubBranch: String): Boolean {
        // Read from AppPreferences, not the edition file, so this works with no edition open. Key
        // example: code "abc", branch "main" gives "com.syrivel.edition-downloaded-abc-main".
        return AppPreferences.get().getBoolean("$PREFERENCE_EDITION_DOWNLOADED$editionCode-$githubBranch", false)
    }

    /**
     * Builds the same key as isEditionDownloaded; both must change together or reads will miss
     * writes.
     */
    fun setEditionDownloaded(editionCode: String, githubBranch: String, downloaded: Boolean) {
        AppPreferences.get().edit {
            putBoolean("$PREFERENCE_EDITION_DOWNLOADED$editionCode-$githubBranch", downloaded)
        }
    }

    fun getSelectedBranch(editionCode: String): String? {
        return AppPreferences.get().getString("$PREFERENCE_EDITION_SELECTED_BRANCH$editionCode", null)
    }

    fun setSelectedBranch(editionCode: String, branch: String) {
        AppPreferences.get().edit() {
            putString("$PREFERENCE_EDITION_SELECTED_BRANCH$editionCode", branch)
        }
    }

    fun resolveLastLocaleRevision(localeAsString: String): Int {
        // Locale "fr" reads key "DB_VERSION_fr"; the result is 0 both when no edition is open and
        // when nothing was stored.
        return get()?.getInt("$DB_VERSION" + "_" + localeAsString, 0) ?: run {
            Timber.e("Cannot resolve last revision, returning 0")
            0
        }
    }

    /**
     * Returns null when no edition is open and nothing is written; a non-numeric revision makes
     * toInt throw NumberFormatException before any write.
     */
    fun storeLastLocaleRevision(localeAsString: String, revision: String): Unit? {
        return get()?.edit {
            putInt("$DB_VERSION" + "_" + localeAsString, revision.toInt())
        }
    }

    fun deleteEditionPreference(name: String, vararg suffixes: String = arrayOf()) {
        val preferenceFileName = resolvePreferenceFileName(name, *suffixes)
        // Given the same suffixes as get(), this clears the same file get() would open for that
        // edition name.
        context.getSharedPreferences(
            preferenceFileName,
            Context.MODE_PRIVATE
        )
            .edit()
            .clear()
            .apply()
    }

    /**
     * Get a string array stored in shared preferences.
     * It is actually stored as a comma separated String, so there is a conversion between both.
     * Conversion will mess up if the value itself contains commas.
     *
     * TODO: can't we store a true array or json?
     */
    fun getStringArray(key: String): Array<String> {
        // dropLastWhile strips trailing empty pieces, so a stored "" yields an empty array and
        // "a,b," yields ["a", "b"].
        return get()?.getString(key, "")?.split(Regex(","))?.dropLastWhile(String::isEmpty)?.toTypedArray()
            ?: arrayOf()
    }

    /**
     * Store a string array into shared preferences.
     * It is actually stored as a comma separated String, so there is a conversion between both.
     * Conversion will mess up if the value itself contains commas.
     *
     * TODO: can't we store a true array or json?
     */
    fun storeStringArray(key: String, vararg values: String) {
        // With no values this stores "", which getStringArray reads back as an empty array.
        val commaSeparatedValues: String = values.joinToString(",")
        get()?.edit {
            putString(key, commaSeparatedValues)
        }
    }

    /**
     * Builds the preference file name as "<preference>-<suffix>...-<name>".
     */
    private fun resolvePreferenceFileName(name: String, vararg suffixes: String): String {
        // Name "Ed" with suffixes "x", "y" gives "<preference>-x-y-Ed".
        return StringBuilder()
            .append(
                context
                    .getString(com.syrivel.android.R.string.preference)
            ).also { builder ->
                if (suffixes.isNotEmpty()) {
                    suffixes.forEach {
                        builder.append("-").append(it)
                    }
                }
            }
            .append("-")
            .append(name)
            .toString()
    }
}
