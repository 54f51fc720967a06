/*
 * Holds four fixed composable lambdas: a bold, centered retry label drawn in the primary blue
 * color, and three ErrorInbox screens, one each for the no-internet, server-not-responding and
 * data error types. The label reads its text through the Context from LocalContext, so it can only
 * run inside composition.
 */
package com.syrivel.android.messaging.home

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.syrivel.android.community.tools.ErrorType
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.messaging.R

internal object `ComposableSingletons$ErrorContentKt` {
  // Start of val lambda_1: @Composable RowScope.() -> Unit
  internal val `lambda_1`: @Composable RowScope.() -> Unit = @Composable {
    // The Context is taken from the current composition so that getString resolves the retry label
    // from the app's resources.
    val context: Context = LocalContext.current
    Text(
        text = context.getString(R.string.error_retry),
        color = Community.Colors.primaryBlue,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = Community.Type.Styles.paragraph1,
    )
  }
  // Start of val lambda_2: @Composable () -> Unit
  internal val `lambda_2`: @Composable () -> Unit = @Composable {
    // onRetry is an empty lambda, so a retry here does nothing; the next two ErrorInbox calls work
    // the same way.
    ErrorInbox(
        errorType = ErrorType.NO_INTERNET_ERROR,
        onRetry = {  }
    )
  }
  // Start of val lambda_3: @Composable () -> Unit
  internal val `lambda_3`: @Composable () -> Unit = @Composable {
    ErrorInbox(
        errorType = ErrorType.SERVER_NOT_RESPONDING_ERROR,
        onRetry = {  }
    )
  }
  // Start of val lambda_4: @Composable () -> Unit
  internal val `lambda_4`: @Composable () -> Unit = @Composable {
    ErrorInbox(
        errorType = ErrorType.DATA_ERROR,
        onRetry = {  }
    )
  }
}
