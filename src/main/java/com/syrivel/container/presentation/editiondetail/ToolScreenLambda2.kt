package com.syrivel.container.presentation.editiondetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// used by lambda2
internal val ToolScreenLambda2: @Composable RowScope.() -> Unit = {
    Text("Text Debug notification")
}
