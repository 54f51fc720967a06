/*
 * Keeps one shared composable that draws the content for a ConnectionState. It draws an icon and a
 * bold label, both tinted with the state's accent color and both resolved from resource ids the
 * state carries.
 */
package com.syrivel.android.community.profile.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.syrivel.android.community.connections.presentation.ConnectionState
import com.syrivel.android.design.community.theme.Community

internal object `ComposableSingletons$ConnectButtonKt` {

    /**
     * Built once with a fixed key, so every use reads the same instance, and the ConnectionState
     * is passed in at call time.
     */
    internal var `lambda-1`: @Composable (ConnectionState) -> Unit = composableLambdaInstance(
        key = 274798426,
        tracked = false
    ) @Composable { state: ConnectionState ->
        Icon(
            painter = painterResource(state.icon),
            contentDescription = stringResource(state.contentDescription),
            tint = state.accentColor
        )

        // Icon and Text are not wrapped in a Row or Box here, so their placement comes from the
        // caller's layout, and the label adds its own 30.dp start padding.
        Text(
            text = stringResource(state.label),
            modifier = Modifier.padding(start = 30.dp),
            color = state.accentColor,
            style = Community.Type.Styles.button.copy(fontWeight = FontWeight.Bold)
        )
    } as @Composable (ConnectionState) -> Unit
}
