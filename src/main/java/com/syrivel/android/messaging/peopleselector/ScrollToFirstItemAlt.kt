/*
 * File-private copy of the same jump to the first item.
 */
package com.syrivel.android.messaging.peopleselector

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToFirstItem(scrollState: LazyListState) {
    scrollState.scrollToItem(0, 0)
}
