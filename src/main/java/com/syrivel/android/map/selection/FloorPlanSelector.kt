/*
 * Constructing a FloorPlanSelector immediately shows a dialog listing every floor plan the
 * repository parsed. The inner adapter styles each row and marks the entry whose map id equals
 * currentFloorId with a different tint and bold text. Tapping a row reports that row's map id to
 * the listener. The cancel button closes the dialog without calling the listener.
 */
package com.syrivel.android.map.selection

import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.syrivel.android.R
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class FloorPlanSelector(context: Context, val currentFloorId: String, val listener: OnFloorPlanSelectorListener) {
    init {
        // The first selector built triggers the repository's blocking load, so this line can wait
        // on disk I/O.
        val maps = FloorPlanSelectorRepository.floorPlans

        val adapter = ArrayAdapterWithIcon(context, maps)

        DialogBuilderFactory.createAlertDialog(context) {
            setTitle(LocalizableResourceUtils.getLocalizedString("map_select_floorplan"))
            setAdapter(adapter, adapter.newOnClickListener())
            setNegativeButton(android.R.string.cancel, null)
            // Back presses and outside taps cannot dismiss the dialog, so the user must pick a row
            // or press cancel.
            setCancelable(false)
        }.show()
    }

    inner class ArrayAdapterWithIcon(context: Context,
                                     private var maps: List<FloorPlanInfo>)
        : ArrayAdapter<FloorPlanInfo>(context, R.layout.map_floorplan_list_item, maps), KoinComponent {

        /**
         * Every call sets the text, icon, tint and typeface again, because a recycled view may
         * still carry another row's styling.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Resolves the Context through Koin rather than using the constructor argument.
            val context: Context = get()
            val floorPlan = maps[position]
            val row = super.getView(position, convertView, parent)

            return row.findViewById<TextView>(R.id.title).apply {
                text = floorPlan.title

                val icon = ContextCompat.getDrawable(context, R.drawable.ic_map)

                // SRC_IN tints the icon's opaque pixels: tone6 for the current floor, tone2
                // otherwise.
                icon?.colorFilter = PorterDuffColorFilter(
                        if (floorPlan.mapId == currentFloorId) {
                            EditionPackageResources.instance.tone6
                        } else {
                            EditionPackageResources.instance.tone2
                        }, PorterDuff.Mode.SRC_IN)

                setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.icon_margin)
                typeface = if (floorPlan.mapId == currentFloorId) {
                    Typeface.DEFAULT_BOLD
                } else {
                    Typeface.DEFAULT
                }
            }
        }

        fun newOnClickListener(): DialogInterface.OnClickListener {
            return DialogInterface.OnClickListener { dialog, which ->
                val floorId = maps[which].mapId

                listener.onFloorPlanSelected(floorId)
            }
        }

    }

    interface OnFloorPlanSelectorListener {
        fun onFloorPlanSelected(floorId: String)
    }
}
