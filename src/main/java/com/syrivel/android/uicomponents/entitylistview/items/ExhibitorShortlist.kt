/*
 * Holds one exhibitor row for the shortlist list: flags, hall and booth text, colors and a logo
 * path. The cursor constructor reads these from named columns, while the no-argument constructor
 * keeps the defaults. Neither constructor reads a distance, so it stays at Int.MAX_VALUE, which
 * the adapter treats as unknown. The entity reports the exhibitor data type and is not
 * shortlistable.
 */
package com.syrivel.android.uicomponents.entitylistview.items

import android.database.Cursor
import android.text.TextUtils

import com.syrivel.database.utils.SQLiteUtils
import com.syrivel.features.appdriver.data.model.DataTypeEnum

class ExhibitorShortlist : AbstractEntity {

    /**
     * Distance to the booth in meters, Int.MAX_VALUE if unknown.
     */
    var distance: Int = Integer.MAX_VALUE

    var isFeatured: Boolean = false

    /**
     * True if the exhibitor is marked as visited.
     */
    var isVisited: Boolean = false
    var exhibitHall: String? = null
    var booth: String? = null
    var boothId: String? = null
    private var iconIndex: Int = 0
    var boothTextColor: String? = null
    var boothBackgroundColor: String? = null
    private var hallTextColor: String? = null
    var path: String? = null

    override fun getDataType(): DataTypeEnum = DataTypeEnum.EXHIBITOR

    override fun getIconIndex(): Int = iconIndex


    override fun isShortlistable(): Boolean {
        return false
    }

    constructor()

    /**
     * Reads each field from its named column after the base entity has taken its own values from
     * the same cursor.
     */
    constructor(cursor: Cursor) : super(cursor) {
        isFeatured = SQLiteUtils.getBoolean(cursor, "featured")
        isVisited = SQLiteUtils.getBoolean(cursor, "visited")
        this.exhibitHall = SQLiteUtils.getStringFromFieldName(cursor, EXHIBIT_HALL)
        this.booth = SQLiteUtils.getStringFromFieldName(cursor, "booth")
        this.boothId = SQLiteUtils.getStringFromFieldName(cursor, "booth_id")
        this.iconIndex = SQLiteUtils.getInt(cursor, ICON_INDEX)
        this.boothTextColor = SQLiteUtils.getStringFromFieldName(cursor, "boothTextColor")
        this.boothBackgroundColor = SQLiteUtils.getStringFromFieldName(cursor, "boothBackgroundColor")
        this.hallTextColor = SQLiteUtils.getStringFromFieldName(cursor, "hallTextColor")

        // An empty or null filename gives an empty path; otherwise the full-path column is
        // prefixed, so a directory "logos/" and a file "a.png" give "logos/a.png".
        path = SQLiteUtils.getStringFromFieldName(cursor, "file_resource_filename_full")

        path =
            if (TextUtils.isEmpty(path)) "" else SQLiteUtils.getStringFromFieldName(cursor, "file_resource_full_path") + path
    }

    companion object {
        private const val EXHIBIT_HALL = "exhibitHall"
        private const val ICON_INDEX = "icon_index"
    }
}
