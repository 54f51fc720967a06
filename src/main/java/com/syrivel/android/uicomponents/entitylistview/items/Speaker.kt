/*
 * Builds one speaker list entry from the cursor's current row when it is constructed. The
 * constructor reads the job title, employer and logo file name. It also joins a display name as
 * "Last, First" and falls back to the row's title when both name parts are empty. Every value is
 * read in the constructor, so the cursor must already sit on the right row.
 */
package com.syrivel.android.uicomponents.entitylistview.items

import android.database.Cursor
import android.text.TextUtils

import com.syrivel.database.utils.SQLiteUtils
import com.syrivel.features.appdriver.data.model.DataTypeEnum

class Speaker(cursor: Cursor) : AbstractEntity(cursor) {

    // Strings
    val jobTitle: String
    val employerName: String
    private val logoIconFilenameFull: String?
    private val logoFullPath: String? by lazy {
        SQLiteUtils.getStringFromFieldName(cursor, "file_resource_full_path")
    }
    val logoPath: String

    init {
        jobTitle = SQLiteUtils.getStringFromFieldName(cursor, "jobTitle") ?: ""
        employerName = SQLiteUtils.getStringFromFieldName(cursor, "employerName") ?: ""
        logoIconFilenameFull = SQLiteUtils.getStringFromFieldName(cursor, "file_resource_filename_full")
        // The logo path is the directory column followed by the file name, or empty when there is
        // no file name.
        logoPath = if (logoIconFilenameFull.isNullOrEmpty()) "" else "$logoFullPath$logoIconFilenameFull"

        name = buildSpeakerNameString(
            firstName = SQLiteUtils.getStringFromFieldName(cursor, "firstName"),
            lastName = SQLiteUtils.getStringFromFieldName(cursor, "lastName")
        )
        // Example: when firstName and lastName are both empty, the joined name is "" and the title
        // column is used instead.
        if (name.isEmpty()) {
            name = SQLiteUtils.getStringFromFieldName(cursor, "title") ?: ""
        }
    }

    override fun getDataType(): DataTypeEnum = DataTypeEnum.SPEAKER

    override fun getIconIndex(): Int {
        return 0
    }

    override fun isShortlistable(): Boolean {
        return true
    }

    /**
     * Example: "Ada"/"Lovelace" gives "Lovelace, Ada", and "Ada"/null gives "Ada". The separator
     * is added only when both parts are non-empty.
     */
    private fun buildSpeakerNameString(firstName: String?, lastName: String?): String {
        val speakerName = StringBuilder()
        if (!TextUtils.isEmpty(lastName)) speakerName.append(lastName)
        if (!TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(firstName)) speakerName.append(", ")
        if (!TextUtils.isEmpty(firstName)) speakerName.append(firstName)

        return speakerName.toString()
    }
}
