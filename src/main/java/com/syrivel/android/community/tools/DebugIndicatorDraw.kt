/*
 * Draws the composable's content first. When foreground is set it adds a translucent primary-blue
 * overlay. It then draws the uppercased text in the bottom-right corner over a filled box, using
 * the shared textPaint. Null or empty text skips the label.
 */
package com.syrivel.android.community.tools

import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import com.syrivel.android.design.community.theme.Community

internal class DebugIndicatorDraw(
    private val foreground: Boolean,
    private val text: String?
) : (ContentDrawScope) -> Unit {

    override fun invoke(contentDrawScope: ContentDrawScope) {

        // draw
        contentDrawScope.drawContent()

        // overlay
        if (foreground)
            contentDrawScope.drawRect(color = Community.Colors.primaryBlue.copy(alpha = 0.3f))


        // text in the bottom right corner
        if (text.isNullOrEmpty()) return
        val canvas = contentDrawScope.drawContext.canvas.nativeCanvas

        val textUp = text.toUpperCase(Locale.current)
        val textBounds = Rect(0, 0, canvas.width, canvas.height)

        // getTextBounds overwrites the canvas-sized start values with the text's extent relative
        // to its baseline, so top is negative.
        textPaint.getTextBounds(textUp, 0, textUp.length, textBounds)

        // The box reaches 10px beyond the text's width and height. For example, a 200x100 canvas
        // with bounds right 60 and top -20 gives left 130 and top 70.
        val textBgRect = Rect(
            canvas.width - textBounds.right - 10,
            canvas.height + textBounds.top - 10,
            canvas.width,
            canvas.height
        )

        // A default Paint fills the box in opaque black.
        canvas.drawRect(textBgRect, Paint())
        // Because textPaint is right-aligned, this x is where the text ends, 5px in from the edge.
        canvas.drawText(textUp, canvas.width.toFloat() - 5, canvas.height.toFloat() - 5, textPaint)

    }

}
