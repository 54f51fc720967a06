/*
 * Shows a rounded horizontal chip with a booth number beside a pin icon, or an uppercased
 * localized no-booth label without the icon. The init block inflates the child layout and sets the
 * background and vertical padding, and the boothNumber setter then switches icon visibility, text
 * and left padding.
 */
package com.syrivel.android.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.syrivel.android.R
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.presentation.extensions.setGone
import com.syrivel.presentation.extensions.setVisible

/**
 * Produces a booth location chip, showing the booth number when available.
 */
class BoothLocationChip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Lazy lookups run on first access, after init has inflated the layout, so the child views
     * exist by then.
     */
    private val locationPinIcon by lazy { findViewById<ImageView>(R.id.locationPinIcon) }
    private val boothNumberTextView by lazy { findViewById<TextView>(R.id.booth_location) }
    /**
     * Resolved and uppercased once on first use, then cached for this view.
     */
    private val noBoothText by lazy { LocalizableResourceUtils.getLocalizedString("map_no_booth").uppercase() }

    /**
     * Content of the booth number text view.
     */
    var boothNumber: String?
        get() = boothNumberTextView?.text?.toString()
        set(value) {
            // Null and empty both count as no booth, and the getter then returns the no-booth
            // label rather than null.
            if (value.isNullOrEmpty()) {
                locationPinIcon.setGone()
                boothNumberTextView?.text = noBoothText
                // With the icon gone, left padding becomes spacing_small, and the other sides keep
                // their current values.
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.spacing_small),
                    paddingTop,
                    paddingRight,
                    paddingBottom
                )
            } else {
                locationPinIcon.setVisible()
                boothNumberTextView?.text = value
                // With the icon shown, left padding drops to zero.
                setPadding(0, paddingTop, paddingRight, paddingBottom)
            }
        }

    init {
        inflate(context, R.layout.booth_location_chip_layout, this)
        background = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.booth_location_chip_shape,
            context.theme
        )
        gravity = Gravity.CENTER_VERTICAL
        val paddingVertical = resources.getDimensionPixelSize(R.dimen.spacing_thin)
        // Only top and bottom are set here, and left and right keep the values the view already
        // had.
        setPadding(paddingLeft, paddingVertical, paddingRight, paddingVertical)
    }
}
