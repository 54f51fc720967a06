/*
 * A product row built from a cursor, holding an image path, an exhibitor name and an icon index;
 * unlike the exhibitor shortlist entry, it reports itself as shortlistable.
 */
package com.syrivel.android.uicomponents.entitylistview.items

import android.database.Cursor

import com.syrivel.database.utils.SQLiteUtils
import com.syrivel.features.appdriver.data.model.DataTypeEnum

class LargeProduct : AbstractEntity {
    val imagePath: String
    val exhibitorName: String?
    private val iconRes: Int

    constructor(cursor: Cursor) : super(cursor) {
        var path: String? = SQLiteUtils.getStringFromFieldName(cursor, "path")
        // An empty path column leaves imagePath empty; otherwise the full-path column is put in
        // front of the relative path.
        if (path!!.length <= 0) {
            path = null
        }
        imagePath = if (path == null) "" else {
            SQLiteUtils.getStringFromFieldName(cursor, "file_resource_full_path") + path
        }
        exhibitorName = SQLiteUtils.getStringFromFieldName(cursor, "exhibitor")
        iconRes = SQLiteUtils.getInt(cursor, "icon_index")
    }

    override fun getDataType(): DataTypeEnum = DataTypeEnum.LARGE_PRODUCT

    override fun getIconIndex(): Int = iconRes

    override fun isShortlistable(): Boolean {
        return true
    }
}
