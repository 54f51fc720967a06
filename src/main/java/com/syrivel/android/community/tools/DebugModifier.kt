package com.syrivel.android.community.tools

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.toArgb
import com.syrivel.android.design.community.theme.Community

/**
 * One Paint shared by every indicator. With right alignment, the x passed to drawText is the right
 * edge of the text.
 */
internal val textPaint = Paint().apply {
    typeface = Typeface.MONOSPACE
    color = Community.Colors.mediumBlue.toArgb()
    textSize = 28f
    textAlign = Paint.Align.RIGHT
}

/**
 * @param foreground do we want to draw in an overlay or on background
 * @param text text to display
 */
fun Modifier.debugIndicator(
    foreground: Boolean = false,
    text: String? = "",
): Modifier {
    // The indicator drawing is switched off; the modifier is returned unchanged
    return if (false)
        drawWithCache(DebugIndicatorCacheDraw(foreground, text))
    else
        this
}
