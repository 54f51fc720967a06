/*
 * Shared constants: a history limit, a debounce value, intent filter values, a push alias, a form
 * content type and default int, string and array values.
 */
package com.syrivel.common

const val MAX_HISTORY_HEAP = 20
const val SHERPA_INTENT_FILTER_DOMAIN = "apps-domain.example"
const val SHERPA_INTENT_FILTER_CATEGORY = "com.syrivel.intent.filter.CATEGORY"
const val DEBOUNCE_VALUE = 400L
const val PUSH_NOTIFICATION_ALIAS = "urban_token"
const val APPLICATION_FORM_URLENCODED = "application/x-www-form-urlencoded"
const val DEFAULT_INT = -1
const val EMPTY_STRING = ""
val EMPTY_STRING_ARRAY = emptyArray<String>()
const val GENERIC_PAGE_ID = "Application"
