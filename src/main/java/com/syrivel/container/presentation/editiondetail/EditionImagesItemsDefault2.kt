/*
 * Adapts a per-item key function to index access by reading items at that index.
 */
package com.syrivel.container.presentation.editiondetail

private class EditionImagesItemsDefault2(private val key: (Any?) -> Any,
                                private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
