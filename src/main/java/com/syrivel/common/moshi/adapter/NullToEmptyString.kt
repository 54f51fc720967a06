/*
 * Runtime-retained Moshi qualifier that marks String values whose JSON null should be read as an
 * empty string.
 */
package com.syrivel.common.moshi.adapter

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NullToEmptyString
