/*
 * Exception type whose required message overrides the inherited one as non-null.
 */
package com.syrivel.common

class InvalidEditionConfiguration(override val message: String) : Exception(message)
