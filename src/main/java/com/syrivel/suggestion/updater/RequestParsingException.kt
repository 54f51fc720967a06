package com.syrivel.suggestion.updater

/**
 * Exception thrown when an error happens while parsing a suggestion page.
 *
 */
class RequestParsingException(suggestionPageId: String, e: Exception) :
    Exception("Error while parsing suggestion page $suggestionPageId", e)
