/*
 * Jumps the list to the first item at offset zero, with no animation.
 */
package com.syrivel.android.messaging.peopleselector

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToFirstItem(scrollState: LazyListState) {
    scrollState.scrollToItem(0, 0)
}
