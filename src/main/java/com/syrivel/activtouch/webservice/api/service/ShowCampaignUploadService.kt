/*
 * Upload contract taking an output stream plus a path, user id and locale; it may throw
 * IOException.
 */
package com.syrivel.activtouch.webservice.api.service

import java.io.IOException
import java.io.OutputStream

interface ShowCampaignUploadService {
    @Throws(IOException::class)
    fun upload(response: OutputStream, path: String, userId: String, locale: String)
}
