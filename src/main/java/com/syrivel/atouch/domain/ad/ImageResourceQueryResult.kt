/*
 * Wraps an image query outcome and passes it to an ImageQueryResultStrategy.
 */
package com.syrivel.atouch.domain.ad

interface ImageResourceQueryResult {
    fun applyOnSuccessfullyResult(strategy: ImageQueryResultStrategy)
}
