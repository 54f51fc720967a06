/*
 * Shared composable lambda that shows an indeterminate circular progress indicator inside an
 * AnimatedVisibility content scope.
 */
package com.syrivel.android.streaming.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable

internal val progressIndicatorLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
	CircularProgressIndicator()
}
