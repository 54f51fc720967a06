/*
 * Seeking marks a seek in progress, and Done carries the final value that is forwarded to onSeek.
 */
package com.syrivel.android.streaming.presentation

sealed class SeekState {
    object Seeking : SeekState()

    data class Done(val value: Float) : SeekState()
}
