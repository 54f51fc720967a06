/*
 * Holds seven composable lambdas as fields of a single object, so each is built once and every
 * reference reuses the same instance. Two are row-scoped content slots, two run inside an animated
 * visibility scope, and three take no receiver. lambda_5 and lambda_7 draw nothing at all.
 */
package com.syrivel.container.presentation.editiondetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.syrivel.android.R
import com.syrivel.android.design.community.theme.Community

@Suppress("ObjectPropertyName", "ktlint:standard:property-naming")
internal object EditionDetailComposableSingletons {
    //region lambdas
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(id = R.drawable.cr_ic_image_add), contentDescription = "add image", modifier = Modifier.wrapContentSize(Alignment.BottomEnd), tint = Color.White)
    }

    /**
     * Shows EditionBackgroundImage with no community item, stretched to fill its bounds, with a
     * click handler that does nothing.
     */
    internal val lambda_2: @Composable AnimatedVisibilityScope.() -> Unit = {
        EditionBackgroundImage(communityItem = null, modifier = Modifier, contentScale = ContentScale.FillBounds, onClickImage = {})
    }

    /**
     * Tints the back arrow with the theme's white.
     */
    @Suppress("ktlint:standard:max-line-length")
    internal val lambda_3: @Composable () -> Unit = {
        Icon(painter = painterResource(id = R.drawable.ic_baseline_arrow_back_24px), contentDescription = "Go back", tint = Community.Colors.white)
    }

    /**
     * Color.Unspecified applies no tint, so the drawable keeps its own colors, and the description
     * comes from a translation lookup.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Icon(painter = painterResource(id = R.drawable.ic_cr_back_unselected), contentDescription = Rkey.translation("backTo"), tint = Color.Unspecified)
    }

    internal val lambda_5: @Composable () -> Unit = {
    }

    /**
     * No content description, so accessibility services skip this arrow.
     */
    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(id = R.drawable.arrow), contentDescription = null, modifier = Modifier, tint = Color.Unspecified)
    }

    internal val lambda_7: @Composable AnimatedVisibilityScope.() -> Unit = {
    }
    //endregion
}
