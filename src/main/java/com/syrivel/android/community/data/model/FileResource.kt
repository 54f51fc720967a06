/*
 * App-side file reference with three required string fields.
 */
package com.syrivel.android.community.data.model

data class FileResource(
  val schemaCode: String,
  val path: String,
  val createdTime: String,
)
