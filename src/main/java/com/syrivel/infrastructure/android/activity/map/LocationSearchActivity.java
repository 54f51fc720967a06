/*
 * Lets the user search for a location and returns the chosen one to the caller as a result Intent,
 * or opens the wayfinding screen. onCreate builds the view in a fixed order: search bar, then the
 * location list, then the text field that filters it, then the wayfinding button. Each text change
 * filters the list at once, while a one-second inactivity timer sends a typing statistic. Picking
 * a list item sets RESULT_OK with the zone name and foreign id, sends a click statistic and
 * finishes.
 */
package com.syrivel.infrastructure.android.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.syrivel.android.R;
import com.syrivel.atouch.domain.geolocalization.GeolocationConstants;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.infrastructure.android.AppState;
import com.syrivel.data.local.sharedpreferences.MapPositionPersistentStorage;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.view.ClearableEditText;
import com.syrivel.infrastructure.android.view.LocationListView;
import com.syrivel.infrastructure.android.view.map.component.SaveFindingComponent;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.syrivel.statistics.domain.repository.StatisticRepository;

public class LocationSearchActivity extends AppCompatActivity {

    private LocationListView locationListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("search_title"));

        setContentView(R.layout.activity_location_search);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        buildView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // The action bar's up arrow simply closes the screen without setting a result.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void buildView() {
        LinearLayout displayZone = findViewById(R.id.location_search_view_container);

        initSearchbar(displayZone);
        initLocationListView(displayZone);
        initWayFindingButton();
    }

    private void initSearchbar(LinearLayout dispayZone) {
        // Inflated with the container as parent but not attached, so the parent's layout params
        // apply and the view is added below with explicit params.
        LinearLayout searchbar = (LinearLayout) getLayoutInflater().inflate(R.layout.location_selection_layout, dispayZone, false);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding are given in raw pixels, not dp, so they look smaller on dense
        // screens.
        layoutParam.setMargins(10, 10, 10, 0);
        searchbar.setPadding(0, 10, 0, 20);
        dispayZone.addView(searchbar, layoutParam);
    }

    private void initLocationListView(LinearLayout displayZone) {

        // The first callback returns only name and foreign id. The second also adds the photo and
        // profile URL extras. Both record the same click statistic before finishing.
        locationListView = new LocationListView(this, (selectedItem, geoZoneName, geoZoneForeignId, geoZonePhoto, geoZoneProfileURL) -> {
            setResult(RESULT_OK, newLocationIntent(geoZoneName, geoZoneForeignId));

            sendSubmitSearchStats(selectedItem.geoZoneType, selectedItem.geoZoneID);

            finish();
        }, (selectedItem, geoZoneName, geoZoneForeignId, geoZonePhoto, geoZoneProfileURL) -> {
            setResult(RESULT_OK, newLocationIntent(geoZoneName, geoZoneForeignId).putExtra("SHARED_LOCATION_PHOTO", geoZonePhoto).putExtra("SHARED_PROFILE_URL", geoZoneProfileURL));

            sendSubmitSearchStats(selectedItem.geoZoneType, selectedItem.geoZoneID);

            finish();
        }, false, false);

        displayZone.addView(locationListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Runs after locationListView is assigned, because the text watcher calls filter on it for
        // every change.
        initLocationEditText();
    }

    private void initWayFindingButton() {
        ImageView wayfindingButton = findViewById(R.id.way_finding_button);

        wayfindingButton.setOnClickListener(v -> {

            Intent intent = new Intent(LocationSearchActivity.this, WayFindingActivity.class);

            Bundle bundle;

            // Prefills WayFindingActivity only when the saved finding type is the location-search
            // one. Otherwise the screen opens with no extras.
            if (SaveFindingComponent.getType() == ResultCodeType.LOCATION_SEARCH_TYPE.ordinal()) {
                // The stored location becomes the destination. The origin is decided from the
                // persisted position type below.
                MapPosition endPos = SaveFindingComponent.loadStartLocation(ResultCodeType.LOCATION_SEARCH_TYPE);

                bundle = new Bundle();
                bundle.putString("DESTINATION_NAME", endPos.getPositionName());
                bundle.putString("DESTINATION_FOREIGN_ID", endPos.getForeignID());

                GeolocationConstants.PositionType positionType = MapPositionPersistentStorage.INSTANCE.getType();

                // I_AM_HERE supplies both name and foreign id. Any other type except NONE passes
                // only the localized "my position" label, with no foreign id. NONE leaves the
                // origin unset.
                if (positionType == GeolocationConstants.PositionType.I_AM_HERE) {
                    GeolocationPosition geolocationPosition = MapPositionPersistentStorage.INSTANCE.load();

                    bundle.putString("ORIGIN_NAME", geolocationPosition.getPositionName());
                    bundle.putString("ORIGIN_FOREIGN_ID", geolocationPosition.getForeignID());
                } else if (positionType != GeolocationConstants.PositionType.NONE) {
                    bundle.putString("ORIGIN_NAME", LocalizableResourceUtils.INSTANCE.getLocalizedString("map_wayfinding_my_position_button"));
                }

                intent.putExtras(bundle);
            }

            // Started with startActivity, not for a result, so a result set by WayFindingActivity
            // is not delivered back here.
            startActivity(intent);
        });
    }

    /**
     * The extra keys are the ones the caller reads back from this activity's result.
     */
    private Intent newLocationIntent(String geoZoneName, String geoZoneForeignId) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("GEOZONE_NAME", geoZoneName);
        resultIntent.putExtra("GEOZONE_FOREIGN_ID", geoZoneForeignId);

        return resultIntent;
    }

    private void initLocationEditText() {
        ClearableEditText locationEditText = this.findViewById(R.id.location_selection_box);

        locationEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        locationEditText.setHint(LocalizableResourceUtils.INSTANCE.getLocalizedString("location_search_hint"));

        locationEditText.addTextChangedListener(new TextWatcher() {
            private Runnable statsRunnable = null;
            private static final int TYPING_STATS_INACTIVITY_TIMEOUT_MS = 1000;

            @Override
            public void afterTextChanged(Editable editable) {
                // cancel any typing stats in progress
                locationEditText.removeCallbacks(statsRunnable);

                // create a new task for the inactivity timeout
                statsRunnable = () -> sendTypingSearchTermStats(editable.toString());

                // schedule task execution after inactivity timeout
                locationEditText.postDelayed(statsRunnable, TYPING_STATS_INACTIVITY_TIMEOUT_MS);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore event
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is not debounced and runs on every keystroke.
                locationListView.filter(s);
            }

        });
    }

    private void sendTypingSearchTermStats(String inputText) {
        // An empty field, for example after clearing, sends no typing statistic.
        if (!TextUtils.isEmpty(inputText)) {
            StatisticRepository.INSTANCE.send(StatisticEvents.DO_BOOTH_SEARCH, AppState.INSTANCE.getCurrentPageId(), inputText);
        }
    }

    private void sendSubmitSearchStats(String selectedItemTypeName, String selectedItemId) {
        StatisticRepository.INSTANCE.send(StatisticEvents.DO_BOOTH_SEARCH_CLICKED, AppState.INSTANCE.getCurrentPageId(), selectedItemTypeName, selectedItemId);
    }
}
