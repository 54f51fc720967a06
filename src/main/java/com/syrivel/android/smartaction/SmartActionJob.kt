package com.syrivel.android.smartaction

import android.content.Context
import android.os.Bundle

interface SmartActionJob {
    /**
     * Execute the job associated to the smart action.
     *
     * @param context Context of the app where the action is executed
     */
    fun execute(context: Context) {
        // Bundle.EMPTY is a shared instance, so implementations should only read extras and never
        // write to them.
        execute(context, Bundle.EMPTY)
    }

    /**
     * Execute the job associated to the smart action.
     *
     * @param context Context of the app where the action is executed
     * @param extras Extra parameters for the smart action
     */
    fun execute(context: Context, extras: Bundle)
}
