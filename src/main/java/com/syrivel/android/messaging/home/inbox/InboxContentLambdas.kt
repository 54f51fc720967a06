/*
 * Composable lambdas for the inbox: a bold, centered "start new conversation" label laid out in a
 * row, and the empty-inbox illustration.
 */
package com.syrivel.android.messaging.home.inbox

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.messaging.R

internal val lambda1: @Composable RowScope.() -> Unit = {
	val context = LocalContext.current

	Text(
		text = context.getString(R.string.inbox_start_new_conversation),
		color = Community.Colors.primaryBlue,
		fontWeight = FontWeight.Bold,
		textAlign = TextAlign.Center,
		style = Community.Type.Styles.paragraph1
	)
}
/**
 * The illustration gets a no-op callback, so its action does nothing here.
 */
internal val lambda2: @Composable () -> Unit = { EmptyInboxIllustration({}) }
