@file:JvmName("FirebaseCrashlyticsUtilsKt")

package com.syrivel.common.util

import timber.log.Timber

// Logs the throwable without letting a failure of the logging itself propagate
fun recordExceptionSafe(throwable: Throwable) {
  try {
    Timber.e(throwable)
  } catch (e: Exception) {
    Timber.e("Exception recording", "Cannot send : $throwable")
  }
}
