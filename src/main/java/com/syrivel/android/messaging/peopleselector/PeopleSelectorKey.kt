/*
 * Wraps a per-item key function as an index lookup over a fixed list.
 */
package com.syrivel.android.messaging.peopleselector

internal class PeopleSelectorKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = key(items[index])
}
