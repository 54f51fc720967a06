/*
 * Holds composable lambdas as values: a one-pixel-thick divider in the theme's line colour, a
 * white back-arrow icon, and two preview bodies. Both previews build the same sample state from a
 * default extended user with a pending connection request, plus a one-item paging list of a
 * default user whose connection is accepted.
 */
package com.syrivel.android.community.profile

import androidx.compose.material.Icon
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.syrivel.android.community.R
import com.syrivel.android.community.connections.data.model.CommunityUserWithConnection
import com.syrivel.android.community.connections.presentation.ConnectionState
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.data.network.NetworkExtendedCommunityUser
import com.syrivel.android.design.community.theme.Community
import kotlinx.coroutines.flow.flowOf

/**
 * File-level composable content for the profile screen and its previews
 */

internal val tabRowDivider: @Composable () -> Unit = {
    TabRowDefaults.Divider(
        thickness = 1.dp,
        color = Community.Colors.line,
    )
}

/**
 * The content description is read from a string resource, so screen readers announce a localized
 * label rather than nothing.
 */
internal val navigationBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_fa_arrow_left),
        contentDescription = stringResource(R.string.community_top_app_bar_navigation_back),
        tint = Color.White,
    )
}

/**
 * collectAsLazyPagingItems is composable, so the paging list is collected inside this lambda. The
 * empty string and no-op lambdas fill the remaining parameters, letting the preview render with no
 * real callbacks.
 */
internal val profileScreenPreview: @Composable () -> Unit = {
    ProfileScreen(
        ProfileUiState(
            NetworkExtendedCommunityUser.default,
            connectionState = ConnectionState.RequestConnection,
        ),
        flowOf(
            PagingData.from(
                listOf(CommunityUserWithConnection(NetworkCommunityUser.default, ConnectionState.Accepted)),
            ),
        ).collectAsLazyPagingItems(),
        "",
        { _, _ -> },
        {},
        {},
        {},
    )
}

/**
 * The two-argument no-op comes after the single-argument ones here, unlike in ProfileScreen, and
 * defaultTab makes the preview open on Connections.
 */
internal val profileSectionsPreview: @Composable () -> Unit = {
    ProfileSections(
        ProfileUiState(
            NetworkExtendedCommunityUser.default,
            connectionState = ConnectionState.RequestConnection,
        ),
        flowOf(
            PagingData.from(
                listOf(CommunityUserWithConnection(NetworkCommunityUser.default, ConnectionState.Accepted)),
            ),
        ).collectAsLazyPagingItems(),
        "",
        {},
        {},
        { _, _ -> },
        defaultTab = ProfileTab.Connections,
    )
}
