/*
 * Holds the current Activity and the page history stack that StackManager reads and changes.
 */
package com.syrivel.atouch.infrastructure.android

import android.app.Activity

import java.util.Stack

internal class ActivityStackManager {

    var currentActivity: Activity? = null

    val historyOfPages: Stack<PageHistory> = Stack()
}
