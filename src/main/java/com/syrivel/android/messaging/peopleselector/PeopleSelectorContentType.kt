/*
 * Wraps a per-item content-type function as an index lookup over a fixed item list.
 */
package com.syrivel.android.messaging.peopleselector

internal class PeopleSelectorContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
