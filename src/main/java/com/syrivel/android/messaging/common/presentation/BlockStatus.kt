/*
 * Block relation states, with blockingStates grouping the two states where a block exists.
 */
package com.syrivel.android.messaging.common.presentation

enum class BlockStatus {
    BLOCKED_BY_ME,
    BLOCKED_BY_THEM,
    NOT_BLOCKED,
    NOT_APPLICABLE;

    companion object {
        val blockingStates = arrayOf(BLOCKED_BY_ME, BLOCKED_BY_THEM)
    }
}
