/*
 * A shared no-op action; invoking it has no effect.
 */
package com.syrivel.container.presentation.editiondetail

internal val ContentPreviewStatesAction7: () -> Unit = {}
