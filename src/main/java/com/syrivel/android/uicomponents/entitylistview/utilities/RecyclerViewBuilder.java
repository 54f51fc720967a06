/*
 * Shows a paged, filterable list of entities described by an XML node, whose SQL is read in pages
 * of 50 rows through RecyclerViewConverterUtils. The constructor builds the layout and filter
 * button. The adapter, converter and first page exist only after onInjectionDone has substituted
 * the injected parameter into the SQL, and bus events arrive only after register. Scrolling down
 * starts one AsyncTask at a time, held in refreshTask, which either appends the next page or
 * reloads a page flagged in pageNeedsUpdate. Filter changes, logout, user-data syncs and returning
 * from a clicked item cancel that task and reload rows synchronously on the UI thread.
 */
package com.syrivel.android.uicomponents.entitylistview.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrivel.android.R;
import com.syrivel.android.uicomponents.entitylistview.filter.FilterListAdapter;
import com.syrivel.android.uicomponents.entitylistview.filter.FilterProvider;
import com.syrivel.android.uicomponents.entitylistview.items.AbstractEntity;
import com.syrivel.android.uicomponents.entitylistview.items.ArticleViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.CommunityUserViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.DealViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.DefaultViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.ExhibitorMapViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.ExhibitorViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.LargeProductViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.NoteViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.ProductViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.RecyclerViewAdapterInterface;
import com.syrivel.android.uicomponents.entitylistview.items.ScanExhibitorViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.ScanHistoryViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.ScanParticipantViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.ScanProductViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.SessionViewAdapter;
import com.syrivel.android.uicomponents.entitylistview.items.SpeakerViewAdapter;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalDestroyEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalResumeEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnLoginEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnLogoutEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnUserDataSyncFinishedEvent;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.appdriver.data.model.DataTypeEnum;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.features.statistics.StatisticBridge;
import com.syrivel.infrastructure.android.appdriver.injection.IntentExtrasReceiver;
import com.syrivel.infrastructure.android.appdriver.injection.annotations.InjectIntentExtraString;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.regex.Matcher;

import kotlin.Unit;

public class RecyclerViewBuilder extends LinearLayout implements IViewGroup<View>, IntentExtrasReceiver {
    /**
     * Rows per page: page n covers adapter positions n*50 up to (n+1)*50, and a query returning
     * exactly this many rows means more may follow.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Static, so one value is shared by every instance; refreshed at construction and on each
     * login event.
     */
    public static boolean userLogged;
    private RecyclerView recyclerView;
    private TextView noDataIndicator;
    private RecyclerViewAdapterInterface adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerViewConverterUtils converter;
    /**
     * The single in-flight page task; null means the scroll listener may start a new one, so each
     * path that ends a task must clear it.
     */
    private AsyncTask<Void, ArrayList, Void> refreshTask;
    /**
     * When non-empty, ":" plus this name is replaced in the node's SQL by the quoted value of the
     * next field.
     */
    @InjectIntentExtraString("targetParameterName")
    private String targetParameterName;
    @InjectIntentExtraString("targetParameterValue")
    private String targetParameterValue;
    private final XMLNode node;
    /**
     * Set by each page update from its row count; while true, downward scrolling stops requesting
     * appended pages.
     */
    private boolean allRowsLoaded = false;
    private final FilterProvider filterProvider;
    /**
     * Keyed by page index; true marks a page whose rows must be reloaded when it becomes the first
     * visible page.
     */
    private final SparseBooleanArray pageNeedsUpdate = new SparseBooleanArray();
    /**
     * Next page to append; starts at 1 because page 0 is loaded synchronously by initAdapter and
     * resetAdapter.
     */
    private int currentScrollingPage = 1;
    /**
     * The group passed to register, compared by identity so resume and destroy events for other
     * screens are ignored.
     */
    private ViewGroup viewGroup;

    public RecyclerViewBuilder(Context context, XMLNode node) {
        super(context);
        this.node = node;
        initLayout();
        checkIsLoggedIn();
        filterProvider = new FilterProvider();
        filterProvider.filterLoad(node);
        filterInitLayout();
    }

    @Override
    public void onInjectionDone() {
        if (!TextUtils.isEmpty(targetParameterName)) {
            XMLNode sqlNode = node.getUniqueChildNodesByTag("sql");
            // Quotes inside the value are doubled so it stays a single SQL literal
            String quotedValue = "\"" + String.valueOf(targetParameterValue).replace("\"", "\"\"") + "\"";
            // Matcher.quoteReplacement keeps any $ or \ in the value literal, and the quoting
            // above turns ab"c into "ab""c".
            sqlNode.setContent(sqlNode.getContent().replaceAll(":" + targetParameterName, Matcher.quoteReplacement(quotedValue)));
        }

        // The converter must exist before initAdapter, because initAdapter loads page 0 through
        // loadData at once.
        converter = new RecyclerViewConverterUtils(getContext(), node);
        initAdapter(node);
    }

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.recyclerview_fragment_layout, this);
        // Zero height with weight 1 lets a LinearLayout parent size this view from leftover space.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        noDataIndicator = findViewById(R.id.recyclerview_no_data);
        noDataIndicator.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("no_item_found"));
    }

    private void filterInitLayout() {
        EditionPackageResources parameters = EditionPackageResources.Companion.getInstance();
        FloatingActionButton filterSearch = findViewById(R.id.recyclerview_search_filter);
        filterSearch.setBackgroundTintList(ColorStateList.valueOf(parameters.getTone6()));
        filterSearch.setColorFilter(Color.WHITE);
        filterSearch.setRippleColor(parameters.getTone4());

        // With no filters the button is hidden and initAdapter also skips the bottom spacing.
        if (filterProvider.isEmpty())
            filterSearch.setVisibility(GONE);
        else
            filterSearch.setOnClickListener(v -> {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View viewFilter = inflater.inflate(R.layout.filter_container_list, null);

                // Categories are reloaded on each click, so each dialog opening builds its list
                // from current data.
                filterProvider.filterLoadCategories();
                ExpandableListView listFilter = (ExpandableListView) viewFilter.findViewById(R.id.filterExpandableListView);
                final FilterListAdapter adapterFilter = new FilterListAdapter(getContext(), filterProvider);
                listFilter.setAdapter(adapterFilter);

                AlertDialog alertDialog = DialogBuilderFactory.createAlertDialog(
                        getContext(),
                        true,
                        dialog -> ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v1 -> filterClear(adapterFilter)),
                        builder -> {
                            builder.setCancelable(true)
                                .setIcon(R.drawable.ic_filter_black_on)
                                .setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("search_filter"))
                                .setView(viewFilter)
                                .setPositiveButton(LocalizableResourceUtils.INSTANCE.getLocalizedString("search_apply"), (dialog, which) -> filterApply(adapterFilter))
                                .setNegativeButton(android.R.string.cancel, null)
                                .setNeutralButton(LocalizableResourceUtils.INSTANCE.getLocalizedString("search_clear"), null);
                            return Unit.INSTANCE;
                        });
                alertDialog.show();
            });
    }

    private void filterClear(FilterListAdapter adapterFilter) {
          adapterFilter.clear();
    }

    private void filterApply(FilterListAdapter adapterFilter) {
        StatisticBridge.INSTANCE.sendFromCurrentPage(StatisticEvents.APPLY_LIST_FILTERS);
        // The new filters take effect in every later loadData call, which is why the list is reset
        // right after.
        filterProvider.updateListFilter(adapterFilter.getListFilter());
        resetAdapter();
    }

    private void resetAdapter() {
        // The pending task is cancelled first so a page from the old filters cannot be applied
        // after the rows are cleared.
        stopRefreshTask();
        adapter.clearRows();
        currentScrollingPage = 1;
        loadPageWithoutDelay(0);
    }

    @SuppressWarnings("unchecked")
    private void initAdapter(XMLNode node) {
        adapter = getRecyclerViewAdapter(node);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView = findViewById(R.id.recyclerview_list);
        recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recycler, int dx, int dy) {
                // Only one page task runs at a time; scroll events are ignored until the current
                // one finishes or is cancelled.
                if (refreshTask == null) {
                    final int childCount = layoutManager.getChildCount();
                    final int totalCount = layoutManager.getItemCount();
                    final int positionFirstItem = layoutManager.findFirstVisibleItemPosition();
                    final int pageIndex = getVisiblePageIndex();
                    if (dy > 0) {
                        if (!allRowsLoaded) {
                            // Keeps one page of rows ahead: with 100 rows loaded, first visible 45
                            // and 10 children, 55 reaches the threshold 50 and the next page is
                            // appended. With only page 0 loaded, the threshold is 0, so the first
                            // downward scroll appends page 1.
                            final int threshold = totalCount - PAGE_SIZE;
                            if (childCount + positionFirstItem >= threshold) {
                                // Post-increment hands the task the current page and advances the
                                // counter for the following append.
                                refreshTask = new AppendPageTask(currentScrollingPage++).execute();
                                return;
                            }
                        }
                        // An append takes priority; a stale visible page is reloaded only when no
                        // append was started.
                        if (pageNeedsUpdate.get(pageIndex)) {
                            refreshTask = new UpdatePageTask(pageIndex).execute();
                        }
                    } else {
                        if (pageNeedsUpdate.get(pageIndex)) {
                            refreshTask = new UpdatePageTask(pageIndex).execute();
                        }
                    }
                }
            }
        });

        if (!filterProvider.isEmpty()) {
            // Pads below the last row by the button's margin so the floating filter button does
            // not cover it.
            float bottomOffset = getResources().getDimension(R.dimen.fab_bottom_margin);
            BottomOffsetDecoration bottomOffsetDecoration = new BottomOffsetDecoration((int) bottomOffset);
            recyclerView.addItemDecoration(bottomOffsetDecoration);
        }

        loadPageWithoutDelay(0);
    }

    private RecyclerViewAdapterInterface getRecyclerViewAdapter(XMLNode node) {
        // The dataType attribute chooses the row adapter; any value without its own case gets
        // DefaultViewAdapter.
        String dataTypeName = node.getAttribute("dataType");
        DataTypeEnum dataType = DataTypeEnum.fromString(dataTypeName);
        switch (dataType) {
            case ARTICLE:
                // Each case also assigns the adapter field directly, besides the returned value
                // that initAdapter stores.
                adapter = new ArticleViewAdapter(getContext(), node);
                break;
            case EXHIBITOR:
                adapter = new ExhibitorViewAdapter(getContext(), node);
                break;
            case PARTICIPANT:
                adapter = new CommunityUserViewAdapter(getContext(), node);
                break;
            case NOTE:
                adapter = new NoteViewAdapter(getContext(), node);
                break;
            case PRODUCT:
                adapter = new ProductViewAdapter(getContext(), node);
                break;
            case LARGE_PRODUCT:
                adapter = new LargeProductViewAdapter(getContext(), node);
                break;
            case EXHIBITOR_DEAL:
                adapter = new DealViewAdapter(getContext(), node);
                break;
            case SESSION:
                adapter = new SessionViewAdapter(getContext(), node);
                break;
            case SPEAKER:
                adapter = new SpeakerViewAdapter(getContext(), node);
                break;
            case SCAN_HISTORY:
                adapter = new ScanHistoryViewAdapter(getContext(), node);
                break;
            case SCAN_PRODUCT:
                adapter = new ScanProductViewAdapter(getContext(), node);
                break;
            case SCAN_EXHIBITOR:
                adapter = new ScanExhibitorViewAdapter(getContext(), node);
                break;
            case SCAN_PARTICIPANT:
                adapter = new ScanParticipantViewAdapter(getContext(), node);
                break;
            case EXHIBITOR_SHORTLIST:
                adapter = new ExhibitorMapViewAdapter(getContext(), node);
                break;
            default:
                adapter = new DefaultViewAdapter(getContext(), node);
                break;
        }
        return adapter;
    }

    private void checkIsLoggedIn() {
        userLogged = UserLocalDataSource.INSTANCE.isUserLogged();
    }

    @Subscribe
    public void onLocalResumeEvent(OnLocalResumeEvent onLocalResumeEvent) {
        // The adapter check covers resume events that arrive before onInjectionDone has created
        // it.
        if (onLocalResumeEvent.getViewGroup() == viewGroup && adapter != null) {
            if (adapter.requiresUpdateClickedEntityOnResume()) {
                final String clickedEntityId = adapter.getClickedEntityId();
                final int itemIndex = adapter.findItemIndexById(clickedEntityId);
                // Reloads the single row at the clicked item's old position under current filters;
                // a different id there means the entity left the list.
                final AbstractEntity entity = converter.loadOneRow(
                        adapter.getEntityClass(), adapter.isNearMeLayout(), itemIndex, filterProvider.getFilters()
                );
                if (entity != null && entity.getId().equals(clickedEntityId)) {
                    adapter.updateEditedEntity(entity);
                } else {
                    // Removing a row can empty the list, so the empty indicator is recomputed.
                    adapter.deleteRow(clickedEntityId);
                    resolveListViewVisibility();
                }
            }
        }
    }

    @Subscribe
    public void OnLogoutEvent(OnLogoutEvent onLogoutEvent) {
        // Logout reloads from page 0, dropping all pages loaded under the previous user.
        resetAdapter();
    }

    @Subscribe
    public void onLoginEvent(OnLoginEvent onLoginEvent) {
        checkIsLoggedIn();
    }

    @Subscribe
    public void OnUserDataTableUpdatedEvent(OnUserDataSyncFinishedEvent event) {
        if (event.isSuccess() && UserLocalDataSource.INSTANCE.isUserLogged()) {
            // Treats the keys as pages 0 to size-1; pages other than the visible one are reloaded
            // later by the scroll listener.
            for (int pageIndex = 0; pageIndex < pageNeedsUpdate.size(); pageIndex++) {
                pageNeedsUpdate.put(pageIndex, true);
            }
            refreshAdapter();
        }
    }

    @Subscribe
    public void onLocalDestroyEvent(OnLocalDestroyEvent onLocalDestroyEvent) {
        if (onLocalDestroyEvent.getViewGroup() == viewGroup) {
            stopRefreshTask();
            // Unregistering here pairs with register; later events for this view are no longer
            // delivered.
            BaseEventBus.unregister(this);
        }
    }

    private void refreshAdapter() {
        // If a pending append has not yet added its rows, the scroll page counter is rewound so
        // that page is requested again. Example: pending page 2 starts at 100; with 100 rows
        // loaded, currentScrollingPage goes back to 2.
        if (refreshTask instanceof AppendPageTask
                && adapter.getItemCount() <= getStartIndex(((AppendPageTask) refreshTask).pageIndex)) {
            currentScrollingPage = ((AppendPageTask) refreshTask).pageIndex;
        }
        stopRefreshTask();
        loadPageWithoutDelay(getVisiblePageIndex());
    }

    private int getVisiblePageIndex() {
        final int position  = layoutManager.findFirstVisibleItemPosition();
        // Integer division maps a position to its page, so 120 gives page 2; with no visible item
        // the position is -1 and -1 / 50 truncates to page 0.
        return position / PAGE_SIZE;
    }

    //region IViewGroup implementation
    @Override
    public void add(View view) {
    }

    @Override
    public void addTo(IViewGroup parent) {
        parent.add(this);
    }

    @Override
    public void onCompositionComplete() {
    }

    @Override
    public void register(ViewGroup viewGroup) {
        BaseEventBus.register(this);
        // Must run before resume or destroy events matter, since those compare against this stored
        // group.
        this.viewGroup = viewGroup;
    }

    @Override
    public void apply(IViewBehavior behavior, XMLNode xml) {

    }
    //endregion

    private void stopRefreshTask() {
        if (refreshTask != null) {
            // cancel(true) may interrupt the background query; once cancelled, AsyncTask skips
            // onPostExecute and calls onCancelled.
            refreshTask.cancel(true);
            refreshTask = null;
        }
    }

    /**
     * Runs the query on the calling thread and replaces that page's current rows, unlike the page
     * tasks that query in the background.
     */
    public void loadPageWithoutDelay(int pageIndex) {
        final ArrayList data = loadData(pageIndex);
        updateAdapter(data, pageIndex);
        resolveListViewVisibility();
    }

    ArrayList loadData(int pageIndex) {
        // Called both on the UI thread and from doInBackground, and reads the current filters each
        // time.
        return converter.loadDataRows(adapter.getEntityClass(), adapter.isNearMeLayout(), pageIndex, filterProvider.getFilters());
    }

    private int getEndIndex(int pageIndex) {
        final int endIndex = getStartIndex(pageIndex) + PAGE_SIZE;
        // Clamped to the rows present: page 1 with 80 rows gives start 50 and end 80, and an empty
        // list gives start 0 and end 0.
        return Math.min(endIndex, adapter.getItemCount());
    }

    private int getStartIndex(int pageIndex) {
        return pageIndex * PAGE_SIZE;
    }

    private void appendToAdapter(ArrayList<AbstractEntity> entries, int pageIndex) {
        adapter.appendRows(entries);
        finalizePageUpdate(entries.size(), pageIndex);
    }

    private void updateAdapter(ArrayList<AbstractEntity> entries, int pageIndex) {
        adapter.replaceRows(entries, getStartIndex(pageIndex), getEndIndex(pageIndex));
        finalizePageUpdate(entries.size(), pageIndex);
    }

    private void finalizePageUpdate(int size, int pageIndex) {
        // Any update sets this, not only appends: 37 rows mark the list complete, while exactly 50
        // allow one more append, which may return 0 rows and then mark it complete.
        allRowsLoaded = (size != PAGE_SIZE);
        pageNeedsUpdate.put(pageIndex, false);
    }

    private void resolveListViewVisibility() {
        boolean isEmpty = adapter.getItemCount() == 0;
        noDataIndicator.setVisibility(isEmpty ? VISIBLE : GONE);
        recyclerView.setVisibility(isEmpty ? GONE : View.VISIBLE);
    }

    static class BottomOffsetDecoration extends RecyclerView.ItemDecoration {
        private final int mBottomOffset;

        public BottomOffsetDecoration(int bottomOffset) {
            mBottomOffset = bottomOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            final int dataSize = state.getItemCount();
            final int position = parent.getChildAdapterPosition(view);
            // Only the last adapter position gets the bottom offset; every other row gets zero,
            // resetting offsets left on recycled views.
            if (dataSize > 0 && position == dataSize - 1) {
                outRect.set(0, 0, 0, mBottomOffset);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    private class UpdatePageTask extends PageTask {

        UpdatePageTask(int pageIndex) {
            super(pageIndex);
        }

        @Override
        protected final void onProgressUpdate(ArrayList[] pages) {
            final int startIndex = getStartIndex(pageIndex);
            // Runs on the UI thread; skips the update when the list no longer reaches the page,
            // e.g. page 2 starting at 100 with 80 rows present.
            if (adapter.getItemCount() > startIndex) {
                updateAdapter(pages[0], pageIndex);
            }
        }
    }

    private class AppendPageTask extends PageTask {

        AppendPageTask(int pageIndex) {
            super(pageIndex);
        }

        @Override
        protected final void onProgressUpdate(ArrayList[] pages) {
            // Appends without checking the current row count; refreshAdapter and resetAdapter
            // cancel this task before replacing rows.
            appendToAdapter(pages[0], pageIndex);
        }
    }

    private abstract class PageTask extends AsyncTask<Void, ArrayList, Void> {
        final int pageIndex;

        PageTask(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        protected void onCancelled() {
            // Clears the field only if it still points to this task, so a newer task started after
            // the cancel is not lost.
            if (refreshTask == this) {
                refreshTask = null;
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Queries off the UI thread; publishProgress hands the rows to onProgressUpdate on the
            // UI thread, and does nothing once the task is cancelled.
            final ArrayList data = loadData(pageIndex);
            publishProgress(data);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            resolveListViewVisibility();
            // Clearing the field lets the next scroll event start another page task.
            refreshTask = null;
        }
    }
}
