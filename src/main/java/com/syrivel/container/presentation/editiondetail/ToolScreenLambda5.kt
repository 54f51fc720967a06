package com.syrivel.container.presentation.editiondetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// used by lambda5
internal val ToolScreenLambda5: @Composable RowScope.() -> Unit = {
    Text("Open sessionDetail notification")
}
