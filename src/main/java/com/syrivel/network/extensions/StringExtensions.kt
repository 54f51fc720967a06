package com.syrivel.network.extensions

// append the suffix if the string doesn't already end with it
fun String.ensureSuffix(suffix: String): String {
    // An empty suffix always matches, so the string comes back unchanged.
    return if (this.takeLast(suffix.length) != suffix) {
        this + suffix
    } else {
        this
    }
}

/**
 * Example: "api" gives "api/", and "api/" stays as it is.
 */
fun String.ensureEndsWithTrailingSlash(): String {
    return ensureSuffix("/")
}
