package com.syrivel.android.community.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrivel.android.community.R

@Composable
internal fun SearchEmptyIllustration() {
    // Arguments are positional, so the caption string has to stay after the modifier.
    Illustration(
        R.drawable.illustration_search,
        R.string.search_empty_results_title,
        Modifier.fillMaxSize(),
        R.string.search_empty_results_caption
    )
}
