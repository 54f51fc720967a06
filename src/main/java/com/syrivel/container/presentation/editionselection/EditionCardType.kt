/*
 * Maps the two edition card variants to Community theme text styles for title, date and location,
 * plus a width ratio.
 */
package com.syrivel.container.presentation.editionselection

import androidx.compose.ui.text.TextStyle
import com.syrivel.android.design.community.theme.Community

enum class EditionCardType(
    val titleStyle: TextStyle,
    val dateStyle: TextStyle,
    val locationStyle: TextStyle,
    val widthRatio: Float,
) {
    Current(Community.Type.Styles.headline, Community.Type.Styles.label1, Community.Type.Styles.label1, 0.9f),
    /**
     * Past cards use smaller label styles and a narrower ratio than Current.
     */
    Past(Community.Type.Styles.label1, Community.Type.Styles.label3, Community.Type.Styles.label3, 0.55f),
}
