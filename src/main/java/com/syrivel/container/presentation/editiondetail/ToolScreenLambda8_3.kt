/*
 * No-op callback, passed third to ToolContent by ToolScreenLambda8.
 */
package com.syrivel.container.presentation.editiondetail

internal object ToolScreenLambda8_3 : () -> Unit {
    override fun invoke() {}
}
