/*
 * A shared no-op action whose body is empty.
 */
package com.syrivel.container.presentation.editiondetail

internal val ContentPreviewStatesAction6: () -> Unit = {}
