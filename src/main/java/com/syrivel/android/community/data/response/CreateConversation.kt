/*
 * Maps the boolean under the "createConversation" key onto the created property.
 */
package com.syrivel.android.community.data.response

import com.squareup.moshi.Json

data class CreateConversation(@Json(name = "createConversation") val created: Boolean)
