package com.syrivel.infrastructure.android.view.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrivel.android.R
import com.syrivel.android.databinding.AppdriverRecyclerviewBinding
import com.syrivel.domain.appdriver.IViewBehavior
import com.syrivel.domain.view.IViewGroup
import com.syrivel.infrastructure.android.appdriver.StrategiesApplier
import com.syrivel.infrastructure.android.view.list.strategy.TypeViewStrategyResolver
import com.syrivel.infrastructure.plist.XMLNode

import timber.log.Timber

/**
 * An AppDriver component that instantiates an AppDriverRecyclerViewAdapter to populate a native RecyclerView.
 *
 * The underlying data is represented by a list of [XMLNode]. These nodes are resolved into UI elements
 * by the strategy that [TypeViewStrategyResolver] returns for each node.
 */
class AppDriverRecyclerView(context: Context, node: XMLNode) : FrameLayout(context), IViewGroup<View> {
    open val emptyListText = ""
    open val strategiesApplier: StrategiesApplier = StrategiesApplier()

    /**
     * Inflating attaches the layout to this view on first access, which happens in init through
     * recyclerView.
     */
    private val binding : AppdriverRecyclerviewBinding by lazy {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        AppdriverRecyclerviewBinding.inflate(layoutInflater,this,true)
    }

    init {
        Timber.d("Creating AppDriverRecyclerView for node $node")
        // Zero height with weight 1 makes the list fill the space left over in a vertical
        // LinearLayout parent.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f)
        id = R.id.custom_list_view_id
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
            // The adapter must be set before updateItems runs, because updateItems only reaches
            // the items through the current adapter.
            adapter = getAdapter(listOf())
        }

        val children = getInitialItems(node)
        updateItems(children)
        noDataTextView.text = emptyListText
    }

    abstract class AppDriverRecyclerViewAdapter<VH : RecyclerView.ViewHolder>(items: List<XMLNode>) : RecyclerView.Adapter<VH>() {
        var items: List<XMLNode> = items
            set(value) {
                field = value
            }
    }

    /**
     * Basic implementation of the AppDriverRecyclerViewAdapter which populates a row with an icon and a title
     */
    private inner class BaseAdapter(items: List<XMLNode>) : AppDriverRecyclerViewAdapter<BaseAdapter.ViewHolder>(items) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.appdriver_list_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val node = items[position]

            // The resolved strategy fills the icon and title first, so the strategies applied
            // afterwards can override them.
            TypeViewStrategyResolver.resolve(context, node).populateView(holder.icon, holder.title, node)
            // Allow strategies to modify the cell prior to being shown
            strategiesApplier.whenViewCreatedStrategies.forEach { it.apply(holder.view, node) }
        }

        override fun getItemCount() = items.size

        private inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.title)
            val icon: ImageView = view.findViewById(R.id.icon)
        }
    }

    /**
     * A retrieve data source that gives nodes to display on screen.
     */
    open fun getInitialItems(node: XMLNode): List<XMLNode> {
        // Items are the grandchildren reached through the first child. first() throws
        // NoSuchElementException when the node has no children.
        return node.getChildNodes().first().getChildNodes()
    }

    private val recyclerView: RecyclerView
        get() = binding.recyclerView

    private val noDataTextView: TextView
        get() = binding.noDataText.listViewNoData

    /**
     * This is null when the adapter is not an AppDriverRecyclerViewAdapter, and updateItems then
     * leaves the rows unchanged.
     */
    private val localAdapter: AppDriverRecyclerViewAdapter<*>?
        get() = recyclerView.adapter as? AppDriverRecyclerViewAdapter<*>

    /**
     * Update the items inside the list.
     * If there are no items in the list then a "No data" text view is shown.
     */
    fun updateItems(nodes: List<XMLNode>) {
        val visibleNodes = nodes.filterNot { it.getAttributeAsBoolean("hideOnAndroid") }
        localAdapter?.let { adapter ->
            adapter.items = visibleNodes
            adapter.notifyDataSetChanged()
        }
        // Visibility is decided from the nodes left after hidden ones are removed.
        noDataTextView.visibility = if (visibleNodes.isEmpty()) View.VISIBLE else View.GONE
    }

    open fun getAdapter(items: List<XMLNode>): AppDriverRecyclerViewAdapter<*> = BaseAdapter(items)

    /**
     * Rows come from nodes rather than child views, so these container hooks do nothing. Only
     * addTo has an effect.
     */
    override fun add(view: View) {}
    override fun register(viewGroup: ViewGroup) {}
    override fun addTo(parentView: IViewGroup<View>) { parentView.add(this) }
    override fun apply(strategy: IViewBehavior<View>, node: XMLNode) {}
    override fun onCompositionComplete() {}
}
