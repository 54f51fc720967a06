package com.syrivel.android.streaming.data

/**
 * Provider of external videos.
 **/
enum class VideoProvider {
    Vimeo,
    Direct;

    companion object {
        /**
         * Gets a [VideoProvider] for a string representation.
         **/
        fun from(value: String): VideoProvider =
            VideoProvider.values().first {
                // Matching ignores case; an unknown value throws NoSuchElementException.
                it.toString().lowercase() == value.lowercase()
            }
    }
}
