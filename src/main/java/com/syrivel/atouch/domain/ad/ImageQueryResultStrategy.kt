/*
 * Callback that receives an image query's resource, which may be null.
 */
package com.syrivel.atouch.domain.ad

import com.syrivel.atouch.domain.resource.ImageResource

interface ImageQueryResultStrategy {
    fun processResult(resource: ImageResource?)
}
