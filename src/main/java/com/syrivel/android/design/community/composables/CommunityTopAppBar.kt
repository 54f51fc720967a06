package com.syrivel.android.design.community.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrivel.android.design.R
import com.syrivel.android.design.community.theme.Community

/**
 * The community screens' top bar: white, flat, dark ink content, title in the T5 style. The
 * title slot is a Row, so several children line up horizontally.
 */
@Composable
fun CommunityTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {}
) {
    TopAppBar(
        title = { ProvideTextStyle(Community.Type.Styles.t5) { title() } },
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        backgroundColor = Color.White,
        contentColor = Community.Colors.darkInk,
        elevation = 0.dp
    )
}

/**
 * Back arrow for the navigation slot of [CommunityTopAppBar].
 */
@Composable
fun NavigateUpIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(
            painter = painterResource(id = R.drawable.ic_fa_arrow_left),
            contentDescription = stringResource(id = R.string.community_top_app_bar_navigation_back),
            tint = Community.Colors.darkInk
        )
    }
}
