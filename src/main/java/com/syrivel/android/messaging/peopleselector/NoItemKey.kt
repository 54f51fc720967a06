/*
 * Key function that ignores its argument and always returns null.
 */
package com.syrivel.android.messaging.peopleselector

val noItemKey: (Any?) -> Nothing? = { null }
