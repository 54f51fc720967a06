/*
 * Moshi adapter that carries BigDecimal values as JSON strings and passes null through unchanged
 * in both directions.
 */
package com.syrivel.common.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

class BigDecimalAdapter {
    @FromJson
     fun bigDecimalFromJson(amount: String?): BigDecimal? {
        // A non-null string that is not a valid decimal makes the BigDecimal constructor throw
        // NumberFormatException.
        return amount?.let { BigDecimal(amount) }
    }

    @ToJson
     fun bigDecimalToJson(amount: BigDecimal?): String? {
        return amount?.toString()
    }
}
