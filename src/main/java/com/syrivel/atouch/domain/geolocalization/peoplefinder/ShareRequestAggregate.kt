/*
 * Chainable share request: putArg returns the aggregate so arguments pile up before send or
 * cancel.
 */
package com.syrivel.atouch.domain.geolocalization.peoplefinder

interface ShareRequestAggregate {

    fun putArg(key: String, value: String): ShareRequestAggregate

    fun send()

    fun cancel()
}
