package com.syrivel.android.design.community.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Colors not named here, such as surface and the on-colors, keep the lightColors defaults.
 */
private val LightColorPalette = lightColors(
    primary = Community.Colors.PrimaryBlue,
    primaryVariant = Community.Colors.DarkBlue,
    secondary = Community.Colors.PrimaryBlue,
    secondaryVariant = Community.Colors.DarkBlue,
    background = Community.Colors.Background,
    error = Community.Colors.PrimaryRed
)

/**
 * defaultFontFamily only fills styles with no family set, so here it reaches just caption and
 * overline.
 */
private val Typography = Typography(
    defaultFontFamily = Community.Type.InterFontFamily,
    h1 = Community.Type.Styles.T1,
    h2 = Community.Type.Styles.T2,
    h3 = Community.Type.Styles.T3,
    h4 = Community.Type.Styles.T4,
    h5 = Community.Type.Styles.T5,
    h6 = Community.Type.Styles.T6,
    subtitle1 = Community.Type.Styles.Label1,
    subtitle2 = Community.Type.Styles.Label2,
    body1 = Community.Type.Styles.Paragraph1,
    body2 = Community.Type.Styles.Paragraph2,
    button = Community.Type.Styles.Button,
)

@Composable
fun CommunityTheme(content: @Composable () -> Unit) {
    // Typography here is the private value above, not the Material class.
    MaterialTheme(
        colors = LightColorPalette,
        typography = Typography,
        content = content
    )
}
