/*
 * Looks up a deal's name by its id with a show-data query that binds the id and reads back a
 * single string.
 */
package com.syrivel.infrastructure.android.dataprovider

import com.syrivel.android.R
import com.syrivel.database.extensions.addParam
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory

object DealDataProvider {

    fun getName(id: Int): String {
        return CurrentEditionQueryFactory
            .buildShowDataQuery(R.string.sql_req_deal_name)
            .addParam(":id", id)
            .execForString()
    }
}
