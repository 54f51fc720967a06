/*
 * A no-argument callback that returns without doing anything when invoked.
 */
package com.syrivel.container.presentation.editiondetail

internal object ToolScreenLambda8_2 : () -> Unit {
    override fun invoke() {}
}
