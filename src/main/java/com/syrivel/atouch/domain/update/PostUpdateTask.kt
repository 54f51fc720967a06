/*
 * Hook run with a Context once an app update has been applied.
 */
package com.syrivel.atouch.domain.update

import android.content.Context

interface PostUpdateTask {

    fun onUpdateApplied(context: Context)
}
