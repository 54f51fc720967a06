/*
 * Reads one exhibitor row from a database cursor during construction and copies its columns into
 * fields, of which only isVisited stays mutable. The logo path joins the full-path and filename
 * columns. The visited flag is read only when the cursor has that column.
 */
package com.syrivel.android.uicomponents.entitylistview.items

import android.database.Cursor
import com.syrivel.database.utils.SQLiteUtils
import com.syrivel.features.appdriver.data.model.DataTypeEnum

open class Exhibitor(data: Cursor) : AbstractEntity(data) {

    val isFeatured: Boolean
    val exhibitHall: String?
    val booth: String
    private val logoIconFilenameFull: String?
    private val logoFullPath: String? by lazy {
        SQLiteUtils.getStringFromFieldName(data, "file_resource_full_path")
    }
    @Suppress("PropertyName")
    val logoPath: String
    val country: String
    val categories: String
    private val visitedColumnIndex: Int
    private var iconIndex: Int
    var isVisited: Boolean

    fun visitedColumnExists(): Boolean = visitedColumnIndex != -1

    override fun getDataType(): DataTypeEnum {
        return DataTypeEnum.EXHIBITOR
    }

    override fun getIconIndex(): Int {
        return iconIndex
    }

    companion object {
        private const val EXHIBIT_HALL = "exhibitHall"
        private const val ICON_INDEX = "icon_index"
    }

    init {
        iconIndex = SQLiteUtils.getInt(data, ICON_INDEX)
        isFeatured = SQLiteUtils.getBoolean(data, "featured")
        exhibitHall = SQLiteUtils.getStringFromFieldName(data, EXHIBIT_HALL)
        // A missing booth, country or categories value becomes "", while exhibitHall stays
        // nullable.
        booth = SQLiteUtils.getStringFromFieldName(data, "booth") ?: ""
        logoIconFilenameFull = SQLiteUtils.getStringFromFieldName(data, "file_resource_filename_full")
        // For example, a full path "logos/" and a filename "a.png" give "logos/a.png". A null or
        // empty filename gives "" without reading the full path.
        logoPath = if (logoIconFilenameFull.isNullOrEmpty())
            ""
        else
            logoFullPath + logoIconFilenameFull
        country = SQLiteUtils.getStringFromFieldName(data, "countryIso") ?: ""
        categories = SQLiteUtils.getStringFromFieldName(data, "categories") ?: ""
        // getColumnIndex returns -1 for an absent column, and visitedColumnExists checks for that
        // value before the flag is read.
        visitedColumnIndex = data.getColumnIndex("visited")
        // The visited column is optional in the cursor.
        isVisited = visitedColumnExists() && SQLiteUtils.getBoolean(data, visitedColumnIndex)
    }

    override fun isShortlistable(): Boolean = true
}
