/*
 * Wraps a single integer tally in its own value type.
 */
package com.syrivel.android.community.data.model

data class Count(
  val count: Int
)
