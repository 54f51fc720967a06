package com.syrivel.container.presentation.editiondetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// used by lambda6
internal val ToolScreenLambda6: @Composable RowScope.() -> Unit = {
    Text("Show chat notification")
}
