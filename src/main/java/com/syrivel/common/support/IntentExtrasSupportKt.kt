/*
 * Reads a serializable intent extra as T. On API 33 and later it calls the getter that takes the
 * class; on older versions it falls back to a nullable cast, which yields null when the type does
 * not match.
 */
@file:JvmName("IntentExtrasSupportKt")

package com.syrivel.common.support

import android.content.Intent
import android.os.Build
import java.io.Serializable

inline fun <reified T: Serializable> Intent.getSerializableExtra(key:String): T? {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    this.getSerializableExtra(key, T::class.java)
  } else {
    @Suppress("DEPRECATION")
    this.getSerializableExtra(key) as? T
  }
}
