package com.syrivel.container.presentation.editiondetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// used by lambda4
internal val ToolScreenLambda4: @Composable RowScope.() -> Unit = {
    Text("OpenWebExternal notification")
}
