/*
 * Describes where an analytics action came from: a page id, a custom location, or nothing.
 * toString returns that value as plain text.
 */
package com.syrivel.nomad.shared.analytics

sealed class ActionFrom {
    class Page(val pageId: String) : ActionFrom()
    class Custom(val location: String) : ActionFrom()
    object Empty : ActionFrom()

    override fun toString(): String {
        return when (this) {
            is Page -> this.pageId
            is Custom -> this.location
            Empty -> ""
        }
    }
}
