/*
 * Turns a scan reply into a ScanHistory stamped with the current time, and throws with the error
 * text when result is not ok.
 */
@file:JvmName("ScanResponseKt")

package com.syrivel.features.qrcode.data.response

import com.syrivel.domain.entity.userdata.ScanHistory
import java.util.Date

@Throws(Exception::class)
fun ScanResponse.toScanHistory(): ScanHistory {
  if (result != "ok") {
    throw Exception(error)
  }
  return ScanHistory(
      plStr1, plStr2, plStr3, Date(), plInt1, targetType, targetId
  )
}
