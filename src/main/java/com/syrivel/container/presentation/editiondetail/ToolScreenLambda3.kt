package com.syrivel.container.presentation.editiondetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// used by lambda3
internal val ToolScreenLambda3: @Composable RowScope.() -> Unit = {
    Text("openWebWithAuthentication notification")
}
