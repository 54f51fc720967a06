/*
 * Supplies the Community text-button colors: a transparent background, primary-blue content, and
 * the placeholder color for disabled content.
 */
package com.syrivel.android.design.community.composables

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrivel.android.design.community.theme.Community

object CommunityTextButtonColors {
    /**
     * A getter rather than a stored value, because ButtonDefaults.textButtonColors is composable
     * and must be read inside a composition.
     */
    val default: ButtonColors
        @Composable
        get() = ButtonDefaults.textButtonColors(
            backgroundColor = Color.Transparent,
            contentColor = Community.Colors.primaryBlue,
            disabledContentColor = Community.Colors.placeholder
        )
}
