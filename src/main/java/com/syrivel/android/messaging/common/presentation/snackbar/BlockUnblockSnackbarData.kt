/*
 * Pairs a community user with whether the snackbar reports blocking or unblocking.
 */
package com.syrivel.android.messaging.common.presentation.snackbar

import com.syrivel.android.community.data.network.NetworkCommunityUser

data class BlockUnblockSnackbarData(val user: NetworkCommunityUser, val isBlock: Boolean)
