/*
 * A RecyclerView decoration that gives every item the same offsets, resolved in pixels from
 * optional dimension resources, with a missing resource counting as 0. It can optionally double
 * the leading offset of the first item and the trailing offset of the last item along one axis.
 * That mode is switched on and off through the enable and disable methods, which share the
 * doubleBounds and orientation fields read during each layout pass.
 */
package com.syrivel.presentation.widgets

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingsDecoration(
    @DimenRes val startSpacing: Int? = null,
    @DimenRes val endSpacing: Int? = null,
    @DimenRes val topSpacing: Int? = null,
    @DimenRes val bottomSpacing: Int? = null
) : RecyclerView.ItemDecoration() {

    /**
     * While this is false, orientation is not read.
     */
    private var doubleBounds = false
    private var orientation = DEFAULT_ORIENTATION

    /**
     * Same DimenRes for start and end as well as top and bottom paddings
     */
    constructor(@DimenRes horizontalSpacing: Int? = null, @DimenRes verticalSpacing: Int? = null) :
            this(
                horizontalSpacing,
                horizontalSpacing,
                verticalSpacing,
                verticalSpacing
            )

    fun enableDoubleSpacingsAtBounds(orientation: Int = DEFAULT_ORIENTATION) {
        // Any other value throws IllegalArgumentException and leaves the current settings
        // unchanged.
        require(orientation == HORIZONTAL || orientation == VERTICAL) {
            "Invalid orientation. It should be either HORIZONTAL or VERTICAL"
        }

        doubleBounds = true
        this.orientation = orientation
    }

    fun disableDoubleSpacingsAtBounds() {
        doubleBounds = false
        orientation = DEFAULT_ORIENTATION
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A new Rect is built on every call, so doubling never compounds across layout passes.
        // Start maps to left and end maps to right.
        var rect = Rect(
            startSpacing?.let { view.context.resources.getDimensionPixelSize(it) } ?: 0,
            topSpacing?.let { view.context.resources.getDimensionPixelSize(it) } ?: 0,
            endSpacing?.let { view.context.resources.getDimensionPixelSize(it) } ?: 0,
            bottomSpacing?.let { view.context.resources.getDimensionPixelSize(it) } ?: 0
        )

        if (doubleBounds) {
            rect = applyDoubleSpacingsAtBounds(rect, parent, view, state)
        }

        outRect.set(rect)
    }

    private fun applyDoubleSpacingsAtBounds(
        rect: Rect,
        parent: RecyclerView,
        view: View,
        state: RecyclerView.State
    ): Rect {
        // For a view with no adapter position this is NO_POSITION (-1), so it is treated as
        // neither first nor last. That guard keeps an empty state, where itemCount - 1 is also -1,
        // from matching.
        val adapterPosition = parent.getChildAdapterPosition(view)
        val firstItem = adapterPosition == 0
        val lastItem = adapterPosition != RecyclerView.NO_POSITION && adapterPosition == state.itemCount - 1

        if (firstItem || lastItem) {
            // Only one branch runs. For a single item that is both first and last, only top
            // (vertical) or left (horizontal) is doubled. For example, a top spacing of 8px
            // becomes 16px.
            when {
                orientation == VERTICAL && firstItem -> {
                    rect.top *= 2
                }
                orientation == VERTICAL && lastItem -> rect.bottom *= 2

                orientation == HORIZONTAL && firstItem -> rect.left *= 2

                orientation == HORIZONTAL && lastItem -> rect.right *= 2
            }
        }

        return rect
    }

    companion object {
        /**
         * These alias the LinearLayoutManager constants, so callers pass the same values they give
         * the layout manager.
         */
        const val HORIZONTAL = LinearLayoutManager.HORIZONTAL
        const val VERTICAL = LinearLayoutManager.VERTICAL
        private const val DEFAULT_ORIENTATION = VERTICAL
    }
}
