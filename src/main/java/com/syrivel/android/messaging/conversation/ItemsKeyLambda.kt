/*
 * Turns a per-item key function into a lookup by index over items.
 */
package com.syrivel.android.messaging.conversation

internal class ItemsKeyLambda(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
