/*
 * A mutable date record, where @JvmOverloads lets Java callers omit the defaulted caption and
 * flag.
 */
package com.syrivel.domain.entity

import java.util.Date

data class AgendaDay @JvmOverloads constructor(
    var dayTime: Date,
    var caption: String = "",
    var isDayShow: Boolean = false
)
