/*
 * A shared no-op action; invoking it changes no state.
 */
package com.syrivel.container.presentation.editiondetail

internal val ContentPreviewImagesAction4: () -> Unit = {}
