/*
 * ResponseResolver preset with a response factory: the no-argument constructor uses
 * WebServiceResponseFactory, and the other accepts any AbstractResponseFactory.
 */
package com.syrivel.activtouch.webservice.core.response.activtouch

import com.syrivel.activtouch.webservice.core.response.ResponseResolver
import com.syrivel.activtouch.webservice.core.response.failure.AbstractResponseFactory

class WebServiceResponseResolver : ResponseResolver {
    constructor() : super(WebServiceResponseFactory())
    constructor(responseFactory: AbstractResponseFactory) : super(responseFactory)
}
