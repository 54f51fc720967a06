/*
 * Builds the snackbar text, choosing the block or unblock string resource by isBlock and inserting
 * the user's display name into it.
 */
@file:JvmName("BlockUnblockSnackbarDataKt")

package com.syrivel.android.messaging.common.presentation.snackbar

import android.content.Context
import com.syrivel.android.messaging.R

internal fun BlockUnblockSnackbarData.getMessage(context: Context) = if (isBlock) {
    context.getString(R.string.block_snackbar_message, user.displayName)
} else {
    context.getString(R.string.unblock_snackbar_message, user.displayName)
}
