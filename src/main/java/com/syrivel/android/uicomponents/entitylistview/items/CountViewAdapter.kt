/*
 * Shows Count entities in a recycler list. Each row inflates the list_item_count layout, and its
 * view holder writes the count followed by "results" into the count text view.
 */
package com.syrivel.android.uicomponents.entitylistview.items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrivel.android.R
import com.syrivel.android.community.data.model.Count
import com.syrivel.infrastructure.plist.XMLNode

class CountViewAdapter(context: Context, node: XMLNode) :
    AbstractRecyclerViewAdapter(context, node, null) {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbstractRecyclerViewAdapter.AbstractViewHolder {
        // The non-null assertion throws if inflateItemLayout returns null.
        val view = inflateItemLayout(layoutId)!!
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: AbstractRecyclerViewAdapter.AbstractViewHolder, position: Int) {
        // The base binding runs first, and then the holder is filled from dataRows at the same
        // position.
        super.onBindViewHolder(holder, position)
        holder.populate(this.dataRows[position])
    }

    override fun getLayoutId(): Int =
        R.layout.list_item_count

    override fun getEntityClass(): Class<Count> =
        Count::class.java


    inner class ViewHolder(itemView: View) : AbstractRecyclerViewAdapter.AbstractViewHolder(itemView) {
        override fun populate(entity: AbstractEntity?) {
            // The safe cast leaves the row text unchanged for a null or non-Count entity. A count
            // of 12 shows "12 results".
            val count = entity as? Count
            count?.let {
                (itemView.findViewById<View>(R.id.count) as TextView).text = "${count.count} results"
            }
        }

    }
}
