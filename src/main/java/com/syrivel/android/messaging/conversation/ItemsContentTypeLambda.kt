/*
 * Turns a per-item content type function into a lookup by index over items.
 */
package com.syrivel.android.messaging.conversation

internal class ItemsContentTypeLambda(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
