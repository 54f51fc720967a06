/*
 * Declares how banner-ad and full-page-ad image resource providers are built, each from a display
 * context provider and an Android context.
 */
package com.syrivel.atouch.infrastructure.android.ad

import android.content.Context

import com.syrivel.atouch.domain.ad.ImageResourceProvider
import com.syrivel.atouch.domain.resource.DisplayContextProvider

interface ImageResourceProviderFactory {
    fun createBannerAdResourceProvider(
        displayContextProvider: DisplayContextProvider,
        context: Context
    ): ImageResourceProvider

    fun createFullPageAdResourceProvider(
        displayContextProvider: DisplayContextProvider,
        context: Context
    ): ImageResourceProvider
}
