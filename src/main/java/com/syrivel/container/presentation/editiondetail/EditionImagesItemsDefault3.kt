/*
 * Adapts a per-item content-type function to index access, returning its result for items at that
 * index, null included.
 */
package com.syrivel.container.presentation.editiondetail

private class EditionImagesItemsDefault3(private val contentType: (Any?) -> Any?,
                                private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
