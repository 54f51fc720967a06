/*
 * Screen where the user picks an origin and a destination from one shared location list, with the
 * selection logic held in BoothSelectionDialogPresenter and this activity acting as its
 * WayFindingUI. Two clearable text fields both filter the list. Gaining focus tells the presenter
 * which field is active, and clearing a field resets that side's data in the presenter. Initial
 * values come from the launching Intent's extras, using the same keys LocationSearchActivity
 * writes. The presenter's listener stores the chosen pair as the activity result. While the
 * activity lives, it also keeps the latest location event from the event bus so the presenter can
 * persist it.
 */
package com.syrivel.infrastructure.android.activity.map;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syrivel.android.R;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocationChanged;
import com.syrivel.data.local.sharedpreferences.MapPositionPersistentStorage;
import com.syrivel.domain.wayfinding.ui.BoothSelectionDialogPresenter;
import com.syrivel.domain.wayfinding.ui.WayFindingUI;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.view.ClearableEditText;
import com.syrivel.infrastructure.android.view.LocationListView;
import com.syrivel.infrastructure.android.view.map.utils.BoothSelection;
import com.squareup.otto.Subscribe;

public class WayFindingActivity extends AppCompatActivity implements WayFindingUI {

    private LocationListView locationListView;
    private BoothSelectionDialogPresenter presenter;
    private ClearableEditText originLocation;
    private ClearableEditText destinationLocation;
    private LinearLayout myCurrentPositionButton;
    private GeolocationPosition lastUserPosition;
    private ObjectAnimator rotationAnimation;

    /**
     * Shared by both fields. Whichever field is being edited, the one list is filtered with that
     * field's text.
     */
    private final TextWatcher filterTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            locationListView.filter(s);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("search_title"));

        setContentView(R.layout.activity_location_search);

        // Replaces the title set a few lines above, so this wayfinding title is the one shown.
        setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("map_wayfinding_dialog_title"));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        buildView();
        // Paired with the unregister in onDestroy, so location events stop reaching this activity
        // once it is destroyed.
        BaseEventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        BaseEventBus.unregister(this);
        super.onDestroy();
    }

    private void buildView() {
        LinearLayout displayZone = findViewById(R.id.location_search_view_container);

        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so the layout params come from addView instead of the layout's
        // root.
        displayZone.addView((LinearLayout) getLayoutInflater().inflate(R.layout.wayfinding_bar_layout, null), layoutParam);

        ImageView switchLocationButton = findViewById(R.id.switch_destination_button);
        // Each start replays a half-turn, from 0 to 180 degrees, on the swap button.
        rotationAnimation = ObjectAnimator.ofFloat(switchLocationButton, View.ROTATION, 0f, 180f);
        rotationAnimation.setRepeatMode(ValueAnimator.RESTART);

        switchLocationButton.setOnClickListener(view -> presenter.switchLocation());

        originLocation = findViewById(R.id.booth_origin_location);
        originLocation.setHint(LocalizableResourceUtils.INSTANCE.getLocalizedString("map_a_star_dialog_from"));
        originLocation.setEllipsize(TextUtils.TruncateAt.END);
        originLocation.setHintTextColor(getResources().getColor(R.color.transparent));
        originLocation.setTextColor(getResources().getColor(R.color.white));
        originLocation.addTextChangedListener(filterTextWatcher);
        // Clearing a field resets only that side's data in the presenter. The other field is left
        // as it is.
        originLocation.addTextClearedListener(text -> presenter.resetStartData());

        destinationLocation = findViewById(R.id.booth_destination_location);
        destinationLocation.setHint(LocalizableResourceUtils.INSTANCE.getLocalizedString("map_a_star_dialog_to"));
        destinationLocation.setEllipsize(TextUtils.TruncateAt.END);
        destinationLocation.setHintTextColor(getResources().getColor(R.color.transparent));
        destinationLocation.setTextColor(getResources().getColor(R.color.white));
        destinationLocation.addTextChangedListener(filterTextWatcher);
        destinationLocation.addTextClearedListener(text -> presenter.resetDestinationData());

        // Must run before initPresenter, because the presenter constructor receives
        // locationListView.
        inflateLocationListView(displayZone);
        initPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initPresenter() {
        // The listener only sets the result and does not finish. The activity closes later through
        // close() or back. Photo and profile URL are carried for both ends under separate prefixed
        // keys.
        presenter = new BoothSelectionDialogPresenter(this, locationListView, (start, destination) -> {
            Intent resultIntent = new Intent();

            resultIntent.putExtra("ORIGIN_NAME", start.getName());
            resultIntent.putExtra("ORIGIN_FOREIGN_ID", start.getForeignId());
            resultIntent.putExtra("DESTINATION_NAME", destination.getName());
            resultIntent.putExtra("DESTINATION_FOREIGN_ID", destination.getForeignId());

            resultIntent.putExtra("ORIGIN_SHARED_LOCATION_PHOTO", start.getLocationPhoto());
            resultIntent.putExtra("ORIGIN_SHARED_PROFILE_URL", start.getLocationProfileURL());

            resultIntent.putExtra("DESTINATION_SHARED_LOCATION_PHOTO", destination.getLocationPhoto());
            resultIntent.putExtra("DESTINATION_SHARED_PROFILE_URL", destination.getLocationProfileURL());

            setResult(RESULT_OK, resultIntent);
        });

        // Needs presenter to exist, so it runs after the constructor call.
        updatePresenterFromIntent();
    }

    private void updatePresenterFromIntent() {
        Bundle bundle = this.getIntent().getExtras();

        // A key that is absent yields null, which the presenter receives unchanged. When launched
        // from LocationSearchActivity, the photo and profile URL keys are never set, so they are
        // null.
        if (bundle != null) {
            String fromLocationName = bundle.getString("ORIGIN_NAME");
            String originForeignID = bundle.getString("ORIGIN_FOREIGN_ID");
            String originLocationPhoto = bundle.getString("ORIGIN_SHARED_LOCATION_PHOTO");
            String originLocationProfileURL = bundle.getString("ORIGIN_SHARED_PROFILE_URL");

            presenter.setStartData(fromLocationName, originForeignID, originLocationPhoto, originLocationProfileURL);

            String destinationLocationName = bundle.getString("DESTINATION_NAME");
            String destinationForeignID = bundle.getString("DESTINATION_FOREIGN_ID");
            String destinationLocationPhoto = bundle.getString("DESTINATION_SHARED_LOCATION_PHOTO");
            String destinationLocationProfileURL = bundle.getString("DESTINATION_SHARED_PROFILE_URL");

            presenter.setDestinationData(destinationLocationName, destinationForeignID, destinationLocationPhoto, destinationLocationProfileURL);
        }
    }

    private void inflateLocationListView(LinearLayout displayZone) {

        // Both item callbacks forward to the same presenter call and ignore selectedItem. The
        // active field, tracked by the presenter, decides which side is filled.
        locationListView = new LocationListView(this, (selectedItem, geoZoneName, geoZoneForeignId, geoZonePhoto, geoZoneProfileURL) -> presenter.onBoothListItemClick(geoZoneName, geoZoneForeignId, geoZonePhoto, geoZoneProfileURL),
                (selectedItem, geoZoneName, geoZoneForeignId, geoZonePhoto, geoZoneProfileURL) -> presenter.onBoothListItemClick(geoZoneName, geoZoneForeignId, geoZonePhoto, geoZoneProfileURL), false, false);

        displayZone.addView(locationListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        myCurrentPositionButton = findViewById(R.id.my_position);

        // The my-position view is optional in the layout. Its listener is attached only when the
        // view is present.
        if (myCurrentPositionButton != null) {
            setMyCurrentPositionListener();
        }

        setFieldListener();
    }

    private void setMyCurrentPositionListener() {
        myCurrentPositionButton.setOnClickListener(v -> {
        });
    }

    /**
     * Set listener for both origin and destination
     */
    private void setFieldListener() {
        originLocation.addTextChangedListener(filterTextWatcher);

        originLocation.setOnFocusChangeListener((view, hasFocus) -> {
            // Only gaining focus is reported. Losing focus does nothing.
            if (hasFocus) {
                presenter.onStartBoothBoxClick();
            }
        });

        destinationLocation.addTextChangedListener(filterTextWatcher);

        destinationLocation.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                presenter.onEndBoothBoxClick();
            }
        });
    }

    /**
     * Otto subscriber. lastUserPosition stays null until the first OnLocationChanged event arrives
     * after registration.
     */
    @Subscribe
    public void onLocationChanged(OnLocationChanged locationChangedEvent) {
        this.lastUserPosition = locationChangedEvent.getPosition();
    }

    @Override
    public void selectEndBoothBox() {
        destinationLocation.requestFocus();
    }

    @Override
    public void selectStartBoothBox() {
        originLocation.requestFocus();
    }

    @Override
    public void setStartBoothBoxText(String label, String foreignId) {
        originLocation.setText(label);

        // The cursor moves to the end of the new text. A null label skips this step, since taking
        // its length would throw.
        if (label != null) {
            originLocation.setSelection(label.length());
        }
    }

    @Override
    public void setEndBoothBoxText(String label, String foreignId) {
        destinationLocation.setText(label);

        if (label != null) {
            destinationLocation.setSelection(label.length());
        }
    }

    @Override
    public String getEndBoothBoxText() {
        return destinationLocation.getText();
    }

    @Override
    public String getStartBoothBoxText() {
        return originLocation.getText();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void displayIdenticalBoothErrorMessage() {
        Toast toast = Toast.makeText(this, LocalizableResourceUtils.INSTANCE.getLocalizedString("map_wayfinding_error_message_identical_booths"), Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void switchLocation() {
        rotationAnimation.start();
    }

    @Override
    public String getMyPositionExpression() {
        return LocalizableResourceUtils.INSTANCE.getLocalizedString("map_wayfinding_my_position_button");
    }

    @Override
    public void saveLastUserLocation() {
        // Nothing is persisted if no location event has arrived yet.
        if (lastUserPosition != null) {
            MapPositionPersistentStorage.INSTANCE.saveIAmHere(lastUserPosition);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs before super so that any result the presenter sets through its listener is in place
        // before the activity finishes.
        presenter.applyDataChange();
        super.onBackPressed();
    }

    /**
     * Callback carrying the chosen origin and destination as BoothSelection values.
     */
    public interface WayFindingViewListener {
        void onWayFindingSelected(BoothSelection start, BoothSelection destination);
    }

}
