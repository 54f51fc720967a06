package com.syrivel.android.streaming.presentation

import android.net.Uri

/**
 * Represents Ui State for the video stream screen
 */
sealed interface VideoStreamUiState {

    /**
     * Represents a loading [VideoStreamUiState]
     */
    object Loading : VideoStreamUiState

    /**
     * Represents an error [VideoStreamUiState]
     *
     * @param errorMessage The error message to show
     */
    data class Error(val errorMessage: String) : VideoStreamUiState

    /**
     * @property mediaUrl - [Uri] of the video stream to play
     */
    data class Success(val mediaUrl: Uri) : VideoStreamUiState
}
