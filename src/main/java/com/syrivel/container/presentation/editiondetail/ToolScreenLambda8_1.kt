/*
 * A String callback that ignores its argument and has no effect.
 */
package com.syrivel.container.presentation.editiondetail

internal object ToolScreenLambda8_1 : (String) -> Unit {
    override fun invoke(value: String) {}
}
