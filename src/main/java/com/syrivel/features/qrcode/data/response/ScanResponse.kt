/*
 * Holds one scan reply: result, targetId, targetType and plInt1 are required, while the three
 * plStr fields and error may be null.
 */
package com.syrivel.features.qrcode.data.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanResponse(
    val result: String, val plStr1: String?, val plStr2: String?, val plStr3: String?, val targetId: Int, val targetType: String, val plInt1: Int, val error: String?
)
