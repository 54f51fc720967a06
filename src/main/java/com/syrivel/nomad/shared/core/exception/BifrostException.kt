/*
 * Exception type with four constructors, each passing its arguments to Exception unchanged; the
 * no-argument one leaves message and cause null.
 */
package com.syrivel.nomad.shared.core.exception

class BifrostException : Exception {
    constructor()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
}
