/*
 * Wraps the Material buttons in the community look. CommunityButtonColors supplies the filled
 * colour sets, and Button draws a flat, rounded filled button with them. TextButton draws a
 * borderless button coloured by CommunityTextButtonColors. Both give their content the community
 * button text style.
 */
package com.syrivel.android.design.community.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ProvideTextStyle
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrivel.android.design.community.theme.Community

/**
 * Colours of the community filled buttons: primary blue by default, light grey for the secondary
 * choice of a pair.
 */
object CommunityButtonColors {
    @Composable
    fun default(): ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = Community.Colors.primaryBlue,
        contentColor = Color.White,
        disabledBackgroundColor = Community.Colors.disable,
        disabledContentColor = Community.Colors.placeholder
    )

    /**
     * The disabled colours are the same as in default(), so a disabled button looks alike in
     * either set.
     */
    @Composable
    fun lightGrey(): ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = Community.Colors.background,
        contentColor = Community.Colors.darkInk,
        disabledBackgroundColor = Community.Colors.disable,
        disabledContentColor = Community.Colors.placeholder
    )
}

/**
 * The community filled button: flat, rounded, button text style.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = CommunityButtonColors.default(),
    content: @Composable RowScope.() -> Unit
) {
    // A null elevation removes the shadow in every state, which keeps the button flat. The 8 dp
    // corners give the rounded shape.
    androidx.compose.material.Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = null,
        shape = RoundedCornerShape(8.dp),
        colors = colors
    ) {
        // Provided inside the Material button, so this style replaces the text style that the
        // Material button gives its content.
        ProvideTextStyle(Community.Type.Styles.button) { content() }
    }
}

/**
 * The community text button, coloured by [CommunityTextButtonColors.default].
 */
@Composable
fun TextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = CommunityTextButtonColors.default,
    content: @Composable RowScope.() -> Unit
) {
    androidx.compose.material.TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors
    ) {
        // As in the filled button, the community style overrides the text style Material gives its
        // content.
        ProvideTextStyle(Community.Type.Styles.button) { content() }
    }
}
