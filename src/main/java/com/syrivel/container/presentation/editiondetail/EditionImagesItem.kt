/*
 * Builds a lazy-list item lambda that shows the image string at the given index with a fixed
 * width. An index outside items throws.
 */
package com.syrivel.container.presentation.editiondetail

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

private fun editionImagesItem(items: List<String>, itemWidth: Dp)
    : @Composable LazyItemScope.(Int) -> Unit = {
        index ->
        EditionImage(
            items[index],
            modifier = Modifier.width(itemWidth)
        )
    }
