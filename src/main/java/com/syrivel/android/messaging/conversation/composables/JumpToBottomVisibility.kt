/*
 * A private two-value visibility state, usable only by code in this file.
 */
package com.syrivel.android.messaging.conversation.composables

private enum class JumpToBottomVisibility {
    VISIBLE,
    GONE,
}
