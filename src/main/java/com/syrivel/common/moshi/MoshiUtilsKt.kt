/*
 * Decodes a classpath resource, resolved against Clazz's class, as UTF-8 JSON into Clazz; a
 * missing resource or a JSON null throws.
 */
package com.syrivel.common.moshi

import com.squareup.moshi.Moshi

inline fun <reified Clazz> parseJsonFromResources(
    filePath: String,
    moshiInstance: Moshi = MoshiProvider.moshi
) : Clazz {
    val jsonAdapter = moshiInstance.adapter(Clazz::class.java)
    return jsonAdapter.fromJson(Clazz::class.java.getResource(filePath)!!.readBytes().toString(Charsets.UTF_8))!!
}
