/*
 * Reusable composable lambda that draws a live badge: a small red dot followed by bold white
 * "LIVE" text, centered in a row with horizontal padding.
 */
package com.syrivel.android.streaming.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrivel.android.design.community.theme.Community

internal val liveBadgeLambda: @Composable () -> Unit = {
	Row(
		horizontalArrangement = Arrangement.Center,
		verticalAlignment = Alignment.CenterVertically,
		modifier = Modifier.padding(horizontal = 8.dp)
	) {
		// An 8dp circle filled with the theme's primary red serves as the indicator dot.
		Box(
			modifier = Modifier
				.size(8.dp)
				.background(Community.Colors.primaryRed, CircleShape)
		)

		// The 8dp start padding separates the label from the dot and matches the row's side
		// padding.
		Text(
			text = "LIVE",
			color = Color.White,
			fontWeight = FontWeight.Bold,
			modifier = Modifier.padding(start = 8.dp),
		)
	}
}
