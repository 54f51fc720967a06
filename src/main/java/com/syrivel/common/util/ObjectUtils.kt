/*
 * Runs block on the receiver only when check is true, and returns the receiver either way.
 */
package com.syrivel.common.util

inline fun <T> T.applyIf(
    check: Boolean,
    block: T.() -> Unit
): T {
    if (check) {
        block(this)
    }
    return this
}
