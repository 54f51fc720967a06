/*
 * Adapts DebugIndicatorDraw for drawWithCache. Each cache pass returns an onDrawWithContent result
 * that builds a new DebugIndicatorDraw, with the same flag and text, on every draw.
 */
package com.syrivel.android.community.tools

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult

internal class DebugIndicatorCacheDraw(
    private val foreground: Boolean,
    private val text: String?
) : (CacheDrawScope) -> DrawResult {

    override fun invoke(cacheDrawScope: CacheDrawScope): DrawResult {
        return cacheDrawScope.onDrawWithContent { DebugIndicatorDraw(foreground, text).invoke(this) }
    }

}
