/*
 * Defines the selector modes, both multi-select, each with optional prefix string resources; it is
 * Serializable so the state Saver can store it.
 */
package com.syrivel.android.messaging.peopleselector

import androidx.annotation.StringRes

import com.syrivel.android.messaging.R

import java.io.Serializable

enum class PeopleSelectorType(val selectMultiple: Boolean, @StringRes val prefixIcon: Int? = null, @StringRes val prefixText: Int? = null) : Serializable {
    CreateConversation(true, prefixText = R.string.new_conversation_search_label),
    AddMembers(true, prefixText = null);

    companion object {
        const val serialVersionUID = 1L
    }
}
