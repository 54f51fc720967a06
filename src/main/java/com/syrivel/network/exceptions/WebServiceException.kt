package com.syrivel.network.exceptions

/**
 * WebService exception
 */
class WebServiceException : RuntimeException {

    /**
     * Constructor
     */
    constructor(url: String, httpStatus: Int) : super("ERROR : cannot reach url. Status [$httpStatus], url : [$url]")

    /**
     * Constructor
     */
    constructor(url: String, httpStatus: Int, throwable: Throwable) : super("ERROR : cannot reach url. Status [$httpStatus], url : [$url]", throwable)
}
