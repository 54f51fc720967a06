/*
 * Shows a RecyclerView list of exhibitor shortlist entries. Each row has a circular logo, a name
 * and booth, an optional distance, a visited toggle and a directions button. The adapter keeps one
 * mutable list that appendRows, replaceRows and clearRows edit, and binding reads that list by
 * position. The target reference, data type and parameter name are read once from the XML node and
 * reused whenever a row tap builds its navigation intent. Button taps either send broadcasts or
 * flip the visited flag through the data provider on the main dispatcher, and the latter then
 * rebinds every row.
 */
package com.syrivel.android.uicomponents.entitylistview.items

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syrivel.android.R
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.infrastructure.android.dataprovider.FavoriteVisitableBoothDataProvider
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.infrastructure.plist.XMLNode
import com.syrivel.presentation.utils.ColorParser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class ExhibitorMapViewAdapter(
    var context: Context,
    node: XMLNode
) : RecyclerView.Adapter<ExhibitorMapViewAdapter.ExhibitorMapViewHolder>(), RecyclerViewAdapterInterface,
    KoinComponent {

    /**
     * Read once at construction and passed unchanged to buildGoToEntity each time a row is tapped.
     */
    var targetRef: String? = node.getAttribute("targetRef")
    var dataType: String? = node.getAttribute("dataType")
    /**
     * The single backing store for the adapter: item count, binding and findItemIndexById all read
     * it, so edits go through the row methods below to keep notifications in step with its
     * contents.
     */
    var list: ArrayList<AbstractEntity> = ArrayList()
    
    /**
     * When the attribute is absent the parameter name becomes an empty string rather than null.
     */
    var targetParameterToSend: String? = node.getAttribute("targetParameterName") ?: ""

    /**
     * Resolves to the default Koin instance supplied by the KoinComponent interface.
     */
    override fun getKoin(): Koin {
        return super<KoinComponent>.getKoin()
    }

    /**
     * Returns the class obtained from a throwaway instance made with the no-argument constructor.
     */
    override fun getEntityClass(): Class<*> {
        return ExhibitorShortlist().javaClass
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExhibitorMapViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ExhibitorMapViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ExhibitorMapViewHolder, position: Int) {
        val exhibitor: AbstractEntity = list[position]
        holder.bind(exhibitor)
    }

    /**
     * New rows go after the current end, so oldSize must be taken before addAll; with 3 rows and 2
     * appended, notifyItemRangeInserted(3, 2) announces positions 3 and 4.
     */
    override fun appendRows(rows: ArrayList<AbstractEntity>?) {
        val oldSize = this.list.size
        this.list.addAll(rows!!)
        notifyItemRangeInserted(oldSize, rows.size)

    }

    /**
     * Removes the half-open range from fromIndex to toIndex and inserts the new rows at fromIndex,
     * so the count can change; replacing indices 2 to 4 (toIndex 5) with two rows shrinks the list
     * by one, which is why the whole data set is notified.
     */
    override fun replaceRows(rows: ArrayList<AbstractEntity>?, fromIndex: Int, toIndex: Int) {
        this.list.subList(fromIndex, toIndex).clear()
        this.list.addAll(fromIndex, rows!!)
        notifyDataSetChanged()
    }

    override fun deleteRow(previousEntityId: String?) {
    }

    override fun clearRows() {
        this.list.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.list_exhibitors_shortlist
    }

    /**
     * Linear scan comparing ids with ==, returning the first matching position, or -1 for a null
     * or empty id or when no row matches.
     */
    override fun findItemIndexById(entityId: String?): Int {
        if (!TextUtils.isEmpty(entityId)) {
            for (i in dataRows.indices) {
                val item = dataRows[i]
                if (item.id == entityId) {
                    return i
                }
            }
        }
        return -1
    }

    override fun getDataRows(): ArrayList<AbstractEntity> {
        return this.list
    }

    override fun isNearMeLayout(): Boolean {
        return false
    }

    override fun getClickedEntityId(): String {
        TODO("not implemented")
    }

    override fun requiresUpdateClickedEntityOnResume(): Boolean {
        return false
    }

    override fun updateEditedEntity(entity: AbstractEntity?) {
    }


    /**
     * Inflates list_exhibitors_shortlist for each holder and looks up its views once, keeping
     * every reference nullable because findViewById may not find the id.
     */
    inner class ExhibitorMapViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.list_exhibitors_shortlist, parent, false)) {
        private val cell: View?
        private val logo: ImageView?
        private val title: TextView?
        private val subTitle: TextView?
        private val dot: TextView?
        private val distance: TextView?
        private val icon1on: Button?
        private val icon1off: Button?
        private val icon2: Button?

        init {
            cell = itemView.findViewById(R.id.exhibitor_map_cell)
            logo = itemView.findViewById(R.id.exhibitor_map_view_image)
            title = itemView.findViewById(R.id.exhibitor_map_view_title)
            subTitle = itemView.findViewById(R.id.exhibitor_map_view_sub_title)
            dot = itemView.findViewById(R.id.exhibitor_map_view_dot)
            distance = itemView.findViewById(R.id.exhibitor_map_view_distance)
            icon1on = itemView.findViewById(R.id.exhibitor_map_view_icon_1_on)
            icon1off = itemView.findViewById(R.id.exhibitor_map_view_icon_1_off)
            icon2 = itemView.findViewById(R.id.exhibitor_map_view_icon_2)
            // The visited captions are set once per holder because they don't depend on the bound
            // item.
            icon1on?.text = LocalizableResourceUtils.getLocalizedString("visited")
            icon1off?.text = LocalizableResourceUtils.getLocalizedString("visited")
        }

        /**
         * Only ExhibitorShortlist entities are drawn; for any other entity type the holder's views
         * are left unchanged.
         */
        fun bind(item: AbstractEntity) {
            if (item is ExhibitorShortlist) {
                val exhibitor: ExhibitorShortlist = item
                // Without a path the placeholder is loaded directly; otherwise the show's resource
                // URL is prefixed to the relative path, with the placeholder shown while loading
                // and on error, and both cases are circle-cropped.
                if (TextUtils.isEmpty(exhibitor.path)) {
                    Glide
                        .with(context)
                        .load(R.drawable.exhibitor_placeholder)
                        .apply(RequestOptions().circleCrop().centerInside())
                        .into(logo!!)
                } else {
                    val path: String? = CurrentEditionQueryFactory.resolveShowParametersSync().resourceUrl + exhibitor.path
                    Glide.with(context)
                        .load(path)
                        .apply(RequestOptions()
                            .placeholder(R.drawable.exhibitor_placeholder)
                            .error(R.drawable.exhibitor_placeholder)
                            .circleCrop().centerInside())
                        .into(logo!!)
                }
                title?.text = item.name
                subTitle?.text = "Booth " + exhibitor.booth
                // Int.MAX_VALUE marks an unknown distance and hides both the dot separator and the
                // label; a distance of 120 shows "120 m".
                if (exhibitor.distance != Int.MAX_VALUE) {
                    dot!!.visibility = View.VISIBLE
                    distance!!.visibility = View.VISIBLE
                    distance.text = exhibitor.distance.toString() + " m"
                } else {
                    dot!!.visibility = View.GONE
                    distance!!.visibility = View.GONE
                }
                // Exactly one of the two visited buttons is visible, chosen from the entity's
                // isVisited flag, and both call the same toggle.
                if (exhibitor.isVisited) {
                    icon1on!!.visibility = View.VISIBLE
                    icon1off!!.visibility = View.GONE
                } else {
                    icon1on!!.visibility = View.GONE
                    icon1off!!.visibility = View.VISIBLE
                }
                // Listeners are set again on every bind so that a recycled holder acts on its
                // current item.
                icon1on.setOnClickListener { toggle(item) }
                icon1off.setOnClickListener { toggle(item) }
                // Directions are requested by broadcasting a smart-action intent whose path is
                // "routeTo/" followed by the booth id.
                icon2!!.setOnClickListener {
                    context.sendBroadcast(
                        NavigationIntentFactory.newSmartActionIntent(
                            "routeTo/" + exhibitor.boothId
                        )
                    )
                }
                icon2.text = LocalizableResourceUtils.getLocalizedString("directions")
                itemView.setOnClickListener {
                    val intent: Intent? = AbstractRecyclerViewAdapter.buildGoToEntity(context, item, targetRef, targetParameterToSend, dataType)
                    context.sendBroadcast(intent)
                }
                // The cell background is a pressed-state selector over the item's parsed
                // background color, falling back to white when none is set.
                if (!TextUtils.isEmpty(item.backgroundColor)) {
                    cell!!.background = getSelectorDrawable(ColorParser.parseColor(item.backgroundColor))
                } else {
                    cell!!.background = getSelectorDrawable(ContextCompat.getColor(context, R.color.white))
                }
            }
        }

        /**
         * Asks the data provider whether the booth, with the entity id parsed as an int, is
         * visited and stores the opposite state, so an unvisited booth becomes visited.
         * notifyDataSetChanged then rebinds all rows.
         */
        private fun toggle(raw: AbstractEntity) {
            CoroutineScope(Dispatchers.Main).launch {
                val dataProvider = FavoriteVisitableBoothDataProvider(context)
                val boothId = Integer.parseInt(raw.entityId)
                if (!dataProvider.isVisited(boothId)) {
                    dataProvider.markExhibitorAsVisited(boothId)
                } else {
                    dataProvider.markExhibitorAsNotVisited(boothId)
                }
                notifyDataSetChanged()
            }
        }

        /**
         * Pressed shows the theme's tone3 color and every other state shows the given color, with
         * a 400 ms fade when the state is left. StateListDrawable uses the first matching entry,
         * so the wild card must be added last or it would hide the pressed state.
         */
        private fun getSelectorDrawable(backgroundColor: Int): StateListDrawable {
            var themeTone3 = EditionPackageResources.instance.tone3
            var cd = ColorDrawable(themeTone3)
            var sld = StateListDrawable()

            sld.setExitFadeDuration(400)
            sld.addState(intArrayOf(android.R.attr.state_pressed), cd)
            sld.addState(StateSet.WILD_CARD, ColorDrawable(backgroundColor))
            return sld
        }

    }
}
