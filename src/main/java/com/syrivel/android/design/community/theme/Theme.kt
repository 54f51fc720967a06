/*
 * Wraps content in a MaterialTheme built from the Community tokens. The light palette and the
 * typography are created once at file level and reused on every call, so there is no dark variant.
 */
package com.syrivel.android.design.community.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Only six colours are set here, and the others, such as surface and the on-colours, keep the
 * lightColors defaults.
 */
private val LightColorPalette = lightColors(
    primary = Community.Colors.primaryBlue,
    primaryVariant = Community.Colors.darkBlue,
    secondary = Community.Colors.primaryBlue,
    secondaryVariant = Community.Colors.darkBlue,
    background = Community.Colors.background,
    error = Community.Colors.primaryRed
)

/**
 * Unset slots such as caption and overline keep the Material defaults, drawn in Inter through
 * defaultFontFamily.
 */
private val Typography = Typography(
    defaultFontFamily = Community.Type.InterFontFamily,
    h1 = Community.Type.Styles.t1,
    h2 = Community.Type.Styles.t2,
    h3 = Community.Type.Styles.t3,
    h4 = Community.Type.Styles.t4,
    h5 = Community.Type.Styles.t5,
    h6 = Community.Type.Styles.t6,
    subtitle1 = Community.Type.Styles.label1,
    subtitle2 = Community.Type.Styles.label2,
    body1 = Community.Type.Styles.paragraph1,
    body2 = Community.Type.Styles.paragraph2,
    button = Community.Type.Styles.button,
)

@Composable
fun CommunityTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = LightColorPalette,
        typography = Typography,
        content = content
    )
}
