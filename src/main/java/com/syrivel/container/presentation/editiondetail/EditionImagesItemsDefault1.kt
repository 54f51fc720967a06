/*
 * Default that returns null for any item passed in.
 */
package com.syrivel.container.presentation.editiondetail

private object EditionImagesItemsDefault1 : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
