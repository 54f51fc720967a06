/*
 * Returns one Mutex per key, creating and storing it on first request.
 */
package com.syrivel.common.extensions

import kotlinx.coroutines.sync.Mutex

fun MutableMap<String, Mutex>.getOrSet(key: String): Mutex {
    return this.getOrPut(key) { Mutex() }
}
