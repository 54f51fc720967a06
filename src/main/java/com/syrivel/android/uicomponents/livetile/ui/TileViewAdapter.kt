/*
 * Supplies list rows for a collection of Tile objects. Each row is inflated from one layout and
 * rescaled once by the given ratio when its root is a ScalableRelativeLayout. The row is then
 * cached with a ViewHolder in its tag, so recycled rows skip the view lookups. On every call,
 * getView copies the tile's title and label and hands the row to Tile.applyTo.
 */
package com.syrivel.android.uicomponents.livetile.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.syrivel.android.R
import com.syrivel.android.uicomponents.livetile.tile.Tile

internal class TileViewAdapter(private val tileViewItems: List<Tile>, private val ratio: Double) :
        BaseAdapter() {

    override fun getCount() = tileViewItems.size

    override fun getItem(position: Int) = tileViewItems[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, converterView: View?, parent: ViewGroup): View {
        var view = converterView
        val viewHolder: ViewHolder

        if (view == null) {
            view = LayoutInflater.from(parent.context).inflate(
                    R.layout.live_tile_item, parent, false)
            (view as? ScalableRelativeLayout)?.rescale(ratio)
            viewHolder = ViewHolder()

            viewHolder.title = view.findViewById(R.id.title_id)
            viewHolder.label = view.findViewById(R.id.label_id)
            viewHolder.image = view.findViewById(R.id.tile_image)

            view.tag = viewHolder
        } else {
            // A recycled view must carry the holder set at inflation, otherwise this cast throws.
            viewHolder = view.tag as TileViewAdapter.ViewHolder
        }

        val current = tileViewItems[position]

        viewHolder.title?.text = current.title
        viewHolder.label?.text = current.label
        current.applyTo(view)

        return view!!
    }

    internal class ViewHolder {

        var title: TextView? = null
        var label: TextView? = null
        @JvmField
        var image: ImageView? = null
    }
}
