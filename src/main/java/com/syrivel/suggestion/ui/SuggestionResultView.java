/*
 * Shows only those suggestion rows that have results near the user's position. Children passed to
 * add are collected, and on a resume, refresh or click refreshView may first resolve the user
 * position, then recomputes nearby geo zone ids and stores them in edition preferences. Each row's
 * evaluate reads those ids back, and the adapter is refilled with the rows that report results.
 * Otherwise the empty view is shown.
 */
package com.syrivel.suggestion.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.atouch.domain.geolocalization.CurrentUserPositionProvider;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.infrastructure.android.AppState;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalDestroyEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalRefreshEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalResumeEvent;
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;
import com.syrivel.data.local.sharedpreferences.MapPositionPersistentStorage;
import com.syrivel.database.extensions.SQLiteQueryExtensionsKt;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.view.list.CustomListView;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.suggestion.NearMeGeoZoneRepository;
import com.syrivel.suggestion.geozone.repository.GeoZoneCollection;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * View of a list that contains the suggestion that have at least one result around the user
 */
public class SuggestionResultView extends CustomListView implements View.OnClickListener {

    private static final String FOREIGN_IDS_TOKEN = ":foreignids";
    /**
     * Every child passed to add is kept here whether or not it has results; the adapter holds only
     * those whose evaluate returned true.
     */
    private final ArrayList<SuggestionResultItemView> items;
    private final Animation loadingAnimation;
    private final TextView emptyView;
    private ViewGroup viewGroup;
    /**
     * Starts true so the first resume resolves the user position. It is set false after a result
     * or a cancel, and set back to true only by a refresh event.
     */
    private boolean geoZoneRefreshIsRequired = true;

    public SuggestionResultView(Context context, XMLNode xmlNode) {
        super(context, xmlNode);
        items = new ArrayList<>();

        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.blinking);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        emptyView = (TextView) mInflater.inflate(R.layout.list_view_no_data, null);
        emptyView.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("no_item_found"));
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setEmptyView(emptyView);
    }

    private void refreshView(final boolean displayUpdateMessage) {
        // After a back navigation the position lookup is skipped even when a refresh is pending.
        boolean backButtonPressed = AppState.INSTANCE.getBackButtonPressed();

        if (geoZoneRefreshIsRequired && !backButtonPressed) {
            loadingAnimation.start();
            CurrentUserPositionProvider.resolve(new CurrentUserPositionProvider.MapPositionListener() {
                @Override
                public void onResult(GeolocationPosition mapPosition) {
                    loadingAnimation.cancel();
                    // The ids are recomputed from the persisted map position, not from the
                    // callback argument. They are stored before the items are evaluated because
                    // evaluate reads them back from preferences.
                    refreshGeoZoneIds();
                    geoZoneRefreshIsRequired = false;
                    // The adapter is rebuilt from scratch: with three items where only the second
                    // has a nonzero count, the list ends with that single row.
                    listAdapter.clear();
                    for (SuggestionResultItemView item : items) {
                        if (item.evaluate()) {
                            listAdapter.add(item);
                        }
                    }

                    if (displayUpdateMessage) {
                        Toast.makeText(getContext(), LocalizableResourceUtils.INSTANCE.getLocalizedString("near_me_results_updated"), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancel() {
                    // A cancel also clears the flag, so later resumes take the else branch until a
                    // refresh event sets it again. The list is left as it was.
                    geoZoneRefreshIsRequired = false;
                }
            });
        } else {
            // Here the stored ids are refreshed but the items are not re-evaluated, so the rows
            // shown stay those of the last full pass.
            loadingAnimation.cancel();
            refreshGeoZoneIds();
        }
    }

    @Override
    public void register(ViewGroup source) {
        viewGroup = source;
        // Registering on the event bus is what lets the Subscribe methods below receive resume,
        // refresh and destroy events.
        BaseEventBus.register(this);
    }

    @Override
    public void add(View child) {
        // Children are collected, not displayed; only evaluate decides which reach the adapter.
        // The cast throws for any other view type.
        items.add((SuggestionResultItemView) child);
    }

    @Override
    public void addTo(IViewGroup<View> target) {
        super.addTo(target);
        // The empty view is added beside the list so it can be shown whenever the adapter is
        // empty.
        target.add(emptyView);
    }

    @Subscribe
    public void onLocalResumeEvent(OnLocalResumeEvent event) {
        // Events are matched by identity against the registered group, so views on other pages
        // ignore them.
        if (event.getViewGroup() == viewGroup) {
            refreshView(false);
        }
    }

    @Subscribe
    public void onLocalDestroyEvent(OnLocalDestroyEvent event) {
        if (event.getViewGroup() == viewGroup) {
            BaseEventBus.unregister(this);
        }
    }

    @Subscribe
    public void onLocalRefreshEvent(OnLocalRefreshEvent event) {
        if (event.getViewGroup() == viewGroup) {
            // A refresh event forces a new position lookup and, once it succeeds, a toast saying
            // the results were updated.
            geoZoneRefreshIsRequired = true;
            refreshView(true);
        }
    }

    private void refreshGeoZoneIds() {
        GeolocationPosition mapPosition = MapPositionPersistentStorage.INSTANCE.load();

        NearMeGeoZoneRepository geoZoneRepository = new NearMeGeoZoneRepository(getContext());
        // Geo zones are searched around the stored x, y and floor plan. Their foreign ids are then
        // mapped to geo zone ids by an SQL query bound to :foreignids.
        GeoZoneCollection geoZoneCollection = geoZoneRepository.findAllGeoZoneIdsInArea(mapPosition.getX(), mapPosition.getY(), mapPosition.getFloorplan());
        final String[] closeGeoZoneIds = retrieveAllGeoZoneIds(geoZoneCollection.getForeignIds());

        EditionPreferences.INSTANCE.storeStringArray("SUGGESTION_CLOSE_GEOZONE_IDS", closeGeoZoneIds);
    }

    private String[] retrieveAllGeoZoneIds(String[] foreignIds) {
        return SQLiteQueryExtensionsKt.addParam(CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_select_geozone_ids_by_foreignids),
                FOREIGN_IDS_TOKEN, foreignIds)
                .list(cursor -> cursor.getString(cursor.getColumnIndex("id")))
                .toArray(new String[0]);
    }

    @Override
    public void onClick(final View v) {
        // The blinking animation gives feedback on the tapped view, and the listener clears it
        // when it ends. refreshView then runs without a toast.
        v.startAnimation(loadingAnimation);

        loadingAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        refreshView(false);
    }
}
