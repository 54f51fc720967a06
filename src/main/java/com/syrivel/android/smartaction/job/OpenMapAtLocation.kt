/*
 * Parses an argument string such as mapForeignID=plan1&x=12.5&y=40 into a map position. It then
 * opens the smart map activity with that floor plan name and a shared location. Each validation
 * failure is thrown as IllegalArgumentException carrying the raw arguments and is caught at the
 * end, so a bad action only logs an error.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.syrivel.android.map.SmartMapActivity
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.domain.entity.SharedLocation
import com.syrivel.domain.map.coordinate.MapPosition
import timber.log.Timber

class OpenMapAtLocation(private val smartActionArgs: String?) : SmartActionJob {

    companion object {
        private const val ARG_FOREIGN_ID = "mapForeignID"
        private const val ARG_X = "x"
        private const val ARG_Y = "y"
    }

    override fun execute(context: Context, extras: Bundle) {
        try {
            if (smartActionArgs.isNullOrEmpty()) {
                throw IllegalArgumentException(wrappedErrorMessage("Provided arguments are null or empty."))
            }

            var x: Float? = null
            var y: Float? = null
            var foreignId: String? = null
            // Each &-separated pair splits at its first '='. A pair without '=' maps to itself as
            // both key and value, and a repeated key keeps its last value.
            smartActionArgs.split("&").associate {
                it.substringBefore('=') to it.substringAfter('=')
            }.let { argsMap ->
                listOf(ARG_FOREIGN_ID, ARG_X, ARG_Y).forEach {
                    if (!argsMap.containsKey(it)) {
                        throw IllegalArgumentException(wrappedErrorMessage("Argument $it is missing."))
                    }
                }

                // toFloat throws NumberFormatException, a subclass of IllegalArgumentException,
                // for text like "abc", so it lands in the same catch; x=12.5 gives 12.5f.
                x = argsMap[ARG_X]?.toFloat()
                y = argsMap[ARG_Y]?.toFloat()
                foreignId = argsMap[ARG_FOREIGN_ID]
            }

            x.let { if (it == null) throw IllegalArgumentException(wrappedErrorMessage("X coordinate is invalid.")) }
            y.let { if (it == null) throw IllegalArgumentException(wrappedErrorMessage("Y coordinate is invalid.")) }
            foreignId.let { if (it == null) throw IllegalArgumentException(wrappedErrorMessage("Map foreign ID is invalid.")) }

            val position = MapPosition.newPosition(x!!, y!!, foreignId!!)
            val sharedLocation = SharedLocation(position)

            val bundle = bundleOf(
                "FLOORPLAN_NAME" to foreignId,
                "POSITION" to sharedLocation
            )

            context.startActivity(SmartMapActivity.newIntent(context, bundle))
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    /**
     * Adds the raw argument string after the message, so the log shows which action failed.
     */
    private fun wrappedErrorMessage(message: String) = "Unable to open map at given position. $message\nSmart action: $smartActionArgs"
}
