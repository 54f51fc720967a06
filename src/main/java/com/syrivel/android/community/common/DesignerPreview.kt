package com.syrivel.android.community.common

import androidx.compose.ui.tooling.preview.Preview

/** A design-review preview of a component on a white background. */
@Preview(showBackground = true)
annotation class DesignerPreview

/** A design-review preview of a component, at a phone's width; [hasTheme] tells that it sets its own theme. */
@Preview(widthDp = 360)
annotation class DesignerComponentPreview(val hasTheme: Boolean = false)
