/*
 * A key function that returns null for every item given.
 */
package com.syrivel.android.messaging.conversation

internal object ItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
