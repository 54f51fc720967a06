/*
 * Enumerates four display states for the community users list.
 */
package com.syrivel.android.community.users

internal enum class ListState {
    Normal,
    Refresh,
    Empty,
    NoResults,
}
