package com.syrivel.smartaction.android

/** Exception concerning the Smart Action feature. */
class SmartActionException(detail: String) : RuntimeException(detail)
