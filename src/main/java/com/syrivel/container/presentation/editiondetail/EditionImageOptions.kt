/*
 * Supplies Glide request options that center-crop edition images.
 */
package com.syrivel.container.presentation.editiondetail

import androidx.compose.runtime.Composable
import com.bumptech.glide.request.RequestOptions

internal val EditionImageOptions: @Composable () -> RequestOptions =
    {
        RequestOptions()
            .centerCrop()
    }
