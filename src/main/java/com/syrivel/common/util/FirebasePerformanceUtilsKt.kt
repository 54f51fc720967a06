@file:JvmName("FirebasePerformanceUtilsKt")

package com.syrivel.common.util

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance

// Runs the block inside a performance trace named after id, with spaces replaced by underscores
fun monitor(id: String, block: () -> Unit) {
  // For example, "load home" becomes the trace "load_home".
  val trace = Firebase.performance.newTrace(id.replace(" ", "_"))
  trace.start()
  // The trace times only block's synchronous run and stops once it returns.
  block()
  trace.stop()
}
