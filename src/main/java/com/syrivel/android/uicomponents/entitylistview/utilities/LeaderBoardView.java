/*
 * Shows a ranked list whose rows come from a data aggregate sync, choosing the row adapter from
 * the node's dataType and reading the sync settings from its attributes. It starts with a loading
 * indicator. After register joins the event bus and records the controller, resume events for that
 * controller register a one-shot receiver and start a sync, optionally repeated on a timer. When
 * the sync finishes, the receiver reloads the rows and shows either the list or the no-data text,
 * and it shows the no-data text on failure. Pause stops the timer and drops the receiver, and
 * destroy leaves the bus.
 */
package com.syrivel.android.uicomponents.entitylistview.utilities;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.entitylistview.items.AbstractRecyclerViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.DefaultViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.LeaderBoardExhibitorViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.LeaderBoardParticipantViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.LeaderBoardProductViewAdapter;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalDestroyEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnDataAggregateSyncFinishedEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalPauseEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalResumeEvent;
import com.syrivel.atouch.infrastructure.android.service.DataAggregateService;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.appdriver.data.model.DataTypeEnum;
import com.syrivel.infrastructure.plist.XMLNode;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LeaderBoardView extends LinearLayout implements IViewGroup<View>{

    private final XMLNode node;
    private AbstractRecyclerViewAdapter adapter;
    private RecyclerViewConverterUtils converter;
    private RecyclerView recyclerView;
    private TextView noDataIndicatorView;
    private View loadingView;
    private String maxRank;
    private String tableName;
    private boolean onlyToday;
    private Timer timer;
    private int refreshInterval;
    private ViewGroup viewGroup;

    public LeaderBoardView(Context context, final XMLNode dataAggregateNode) {
        super(context);
        node = dataAggregateNode;
        initLayout();
    }

    private void initLayout() {
        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.dataaggregateview_fragment_layout, this);

        // In a vertical LinearLayout parent, zero height with weight 1 makes this view take the
        // leftover height.
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
                1.0f
        ));

        noDataIndicatorView = findViewById(R.id.data_aggregate_no_data);
        noDataIndicatorView.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("no_item_found"));
        noDataIndicatorView.setVisibility(View.GONE);
        loadingView = findViewById(R.id.data_aggregate_loading);
        // The loading indicator stays visible until the first sync result arrives.
        loadingView.setVisibility(View.VISIBLE);

        converter = new RecyclerViewConverterUtils(getContext(), node);

        initAdapter(node);
    }

    private void initAdapter(final XMLNode dataAggregateNode) {
        adapter = getRecyclerViewAdapter(dataAggregateNode);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView = findViewById(R.id.data_aggregate_recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setBackgroundResource(R.color.grey_ton2);

        maxRank = dataAggregateNode.getAttribute("maxRank");
        tableName = dataAggregateNode.getAttribute("tableName");
        // Only the exact, case-sensitive value true enables the today-only filter.
        onlyToday = dataAggregateNode.getAttribute("only_today").compareTo("true") == 0;
        final String refreshIntervalAttribute = dataAggregateNode.getAttribute("refreshInterval");
        // A missing or empty refreshInterval leaves 0, which turns off periodic refresh; any other
        // value must parse as an integer, or parseInt throws NumberFormatException.
        if (!TextUtils.isEmpty(refreshIntervalAttribute)) {
            refreshInterval = Integer.parseInt(refreshIntervalAttribute);
        }
    }

    /**
     * Also stores the adapter in the field; any dataType other than the three leader board kinds
     * gets the default adapter.
     */
    private AbstractRecyclerViewAdapter getRecyclerViewAdapter(XMLNode dataAggregateNode) {
        final DataTypeEnum dataTypeEnum = DataTypeEnum.fromString(dataAggregateNode.getAttribute("dataType"));

        switch (dataTypeEnum) {
            case LEADER_BOARD_EXHIBITOR:
                adapter = new LeaderBoardExhibitorViewAdapter(getContext(), dataAggregateNode);
                break;
            case LEADER_BOARD_PRODUCT:
                adapter = new LeaderBoardProductViewAdapter(getContext(), dataAggregateNode);
                break;
            case LEADER_BOARD_PARTICIPANT:
                adapter = new LeaderBoardParticipantViewAdapter(getContext(), dataAggregateNode);
                break;
            default:
                adapter = new DefaultViewAdapter(getContext(), dataAggregateNode);
                break;
        }
        return adapter;
    }

    @Override
    public void addTo(IViewGroup parent) {
        parent.add(this);
    }

    @Override
    public void register(ViewGroup controller) {
        // The event handlers ignore events whose view group is not this controller, so several
        // views can share the bus.
        BaseEventBus.register(this);
        viewGroup = controller;
    }

    @Override
    public void apply(IViewBehavior behaviorNode, XMLNode layoutNode) { }

    @Override
    public void add(View childView) { }

    @Override
    public void onCompositionComplete() { }

    /**
     * Replaces all rows with a fresh load from the first offset, then updates whether the list or
     * the no-data text is shown.
     */
    public void loadAdapter() {
        adapter.clearRows();
        adapter.appendRows(loadData());
        resolveListViewVisibility();
    }

    ArrayList loadData() {
        return converter.loadDataRows(adapter.getEntityClass(), adapter.isNearMeLayout(), 0, null);
    }

    private void resolveListViewVisibility() {
        // For example, zero rows shows the no-data text and hides the list; one or more rows does
        // the reverse.
        final boolean noData = adapter.getItemCount() == 0;
        noDataIndicatorView.setVisibility(noData ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(noData ? View.GONE : View.VISIBLE);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onLocalResumeEvent(OnLocalResumeEvent event) {
        if (event.getViewGroup() == viewGroup) {
            // The receiver is registered before each sync because it unregisters itself after one
            // result.
            BaseEventBus.register(eventSyncReceiver);
            DataAggregateService.sync(getContext(), maxRank, tableName, onlyToday);
            if (refreshInterval > 0) {
                timer = new Timer();
                TimerTask refreshTask = new TimerTask() {
                    @Override
                    public void run() {
                        BaseEventBus.register(eventSyncReceiver);
                        DataAggregateService.sync(getContext(), maxRank, tableName, onlyToday);
                    }
                };
                // Timer periods are milliseconds, so refreshInterval is read as milliseconds; the
                // first repeat runs one interval after the initial sync, then every interval at a
                // fixed rate.
                timer.scheduleAtFixedRate(refreshTask, refreshInterval, refreshInterval);
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onLocalDestroyEvent(OnLocalDestroyEvent event) {
        if (event.getViewGroup() == viewGroup) {
            BaseEventBus.unregister(this);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onLocalPauseEvent(OnLocalPauseEvent event) {
        if (event.getViewGroup() == viewGroup) {
            // Unregistering here keeps a sync that finishes after pause from updating the view; a
            // cancelled Timer cannot be restarted, so resume builds a new one.
            BaseEventBus.unregister(eventSyncReceiver);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    private final Object eventSyncReceiver = new Object() {

        @SuppressWarnings("unused")
        @Subscribe
        public void onReceive(OnDataAggregateSyncFinishedEvent event) {
            // Inside this anonymous object, this is eventSyncReceiver itself, so each registration
            // handles exactly one sync result.
            BaseEventBus.unregister(this);
            if (event.isSuccess()) {
                // loadAdapter shows the list or the no-data text, whichever the rows call for.
                loadAdapter();
                loadingView.setVisibility(View.GONE);
            } else {
                // On failure the list is hidden even if it still holds rows from an earlier sync.
                noDataIndicatorView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    };

}
