/*
 * Unchecked exception that keeps the underlying throwable as its cause.
 */
package com.syrivel.container.domain.exceptions

open class UnableToInstallEditionException(t: Throwable) : RuntimeException(t)
