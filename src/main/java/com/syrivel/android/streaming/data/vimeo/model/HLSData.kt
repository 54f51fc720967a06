/*
 * Moshi qualifier with runtime retention that sends marked Files.Hls values through HLSAdapter.
 */
package com.syrivel.android.streaming.data.vimeo.model

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class HLSData
