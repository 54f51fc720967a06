/*
 * A panel used while navigating to a booth: it shows the destination and booth titles, updates a
 * distance counter from each position fix, and decides when the user has arrived. show() stores
 * the destination and the reached-destination view passed in, and resets the arrival state.
 * updateDistanceToDestination then counts near readings and, after enough of them, reveals that
 * view, whose Done button exits navigation. showExitNavigationPrompt exits at once after arrival,
 * or otherwise asks with a dialog. The displayAlertDialog flag pauses arrival counting while that
 * dialog is open.
 */
package com.syrivel.android.map.panels;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.syrivel.android.R;
import com.syrivel.android.map.floorplan.FloorElement;
import com.syrivel.android.map.renderer.providers.UnitTypeProvider;
import com.syrivel.android.uicomponents.searchView.listview.SearchEntity;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import kotlin.Unit;

public class NavigationPanel extends FrameLayout {

    /**
     * The counter must exceed this, so the fourth near reading since show() marks arrival. Far
     * readings do not reset the counter, so the four need not be consecutive.
     */
    private static final int REACHED_DESTINATION_EVENT_COUNT = 3;
    /**
     * This is compared with the distance truncated to whole metres. For example, 3.9 m becomes 3
     * and does not count, while 2.9 m becomes 2 and does.
     */
    private static final int MIN_DISTANCE_TO_DESTINATION_IN_METERS = 3;

    /**
     * Supplied by the caller in show() rather than inflated by this panel. It is hidden again when
     * Done is pressed.
     */
    private View reachedDestinationView;
    private TextView destinationTitle;
    private TextView counter;
    private TextView boothTitle;
    private OnNavigationPanelListener listener;
    private FloorElement destinationBooth;
    private boolean reachedDestination;
    private int reachedDestinationCounter;
    private SearchEntity entity;
    private String destination;
    /**
     * True from dialog.show() until the dialog is dismissed, whether by a button or by cancelling.
     */
    private boolean displayAlertDialog;

    public NavigationPanel(@NonNull Context context) {
        this(context, null);
    }

    public NavigationPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.floor_plan_navigation_panel, this);
        destinationTitle = findViewById(R.id.go_now_destination_title);
        boothTitle = findViewById(R.id.go_now_Booth_title);
        counter = findViewById(R.id.go_now_destination_counter);
    }

    public void setListener(OnNavigationPanelListener listener) {
        this.listener = listener;
    }

    /**
     * This must be called before updateDistanceToDestination, which reads destinationBooth. The
     * destination title is stored before initReachedDestinationViews runs, because that method
     * puts it on the arrival view.
     */
    public void show(FloorElement destinationBooth, SearchEntity entity, String boothName, String destinationTitle, View reachedDestinationView) {
        this.destinationBooth = destinationBooth;
        this.entity = entity;
        this.destination = destinationTitle;
        this.reachedDestinationView = reachedDestinationView;
        initReachedDestinationViews();
        this.destinationTitle.setText(destinationTitle);
        this.boothTitle.setText(boothName);
    }

    private void initReachedDestinationViews(){
        // A new destination starts as not reached, with no near readings counted.
        reachedDestination = false;
        reachedDestinationCounter = 0;
        TextView reachedDestinationTitle = reachedDestinationView.findViewById(R.id.reached_destination_title_tv);
        reachedDestinationTitle.setText(destination);
        setDestinationImageLogo();
        Button reachedDestinationDoneButton = reachedDestinationView.findViewById(R.id.reached_destination_done_btn);
        reachedDestinationDoneButton.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("done"));

        reachedDestinationDoneButton.setOnClickListener(view->doneClick());
    }

    private void setDestinationImageLogo(){
        ImageView logoImageView = reachedDestinationView.findViewById(R.id.reached_destination_logo_iv);
        // The logo path is relative and gets appended to the current edition's resource base URL.
        String destinationImagePath = entity.getLogoPath();

        if(!TextUtils.isEmpty(destinationImagePath)) {
            String url = CurrentEditionQueryFactory.INSTANCE.resolveShowParametersSync().getResourceUrl() + destinationImagePath;
            Glide.with(this).load(url).into(logoImageView);
        }else{
            // With no logo path, the image is cleared so that a previous destination's logo is not
            // shown.
            logoImageView.setImageDrawable(null);
        }
    }

    /**
     * Reports an exit with the destination reached, then hides the arrival view.
     */
    private void doneClick(){
        listener.onExitNavigation(true);
        reachedDestinationView.setVisibility(View.GONE);
    }

    public void showExitNavigationPrompt() {
        // After arrival, no question is asked; the exit is handled as if Done had been pressed.
        if(reachedDestination){
            doneClick();
        }else {
            View alertDialogView = inflate(getContext(), R.layout.alert_exit_navigation_mode, null);
            View alertBackground = alertDialogView.findViewById(R.id.alert_exit_navigation_background);

            TextView questionTextView = alertDialogView.findViewById(R.id.exit_navigation_title);
            questionTextView.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("exit_navigation_title"));

            alertBackground.setBackgroundColor(EditionPackageResources.Companion.getInstance().getTone6());

            View yesButton = alertDialogView.findViewById(R.id.alert_exit_navigation_mode_yes);
            View yesReachedDestinationButton = alertDialogView.findViewById(R.id.alert_exit_navigation_mode_yes_visited);
            TextView yesReachedDestinationYesButton = alertDialogView.findViewById(R.id.alert_exit_navigation_mode_yes_visited_button_yes);
            TextView yesButtonNoButton = alertDialogView.findViewById(R.id.alert_exit_navigation_mode_yes_button_no);

            yesReachedDestinationYesButton.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("yes"));
            yesButtonNoButton.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("no"));

            final AlertDialog dialog = DialogBuilderFactory.createAlertDialog(getContext(), true, null, (builder)-> {
                builder.setView(alertDialogView).setCancelable(true);
                return Unit.INSTANCE;
            });

            // The plain "yes" button reports an exit without arrival, and the "yes, visited"
            // button reports one with arrival. Both dismiss the dialog, which clears
            // displayAlertDialog.
            yesButton.setOnClickListener((v)-> {
                listener.onExitNavigation(false);
                dialog.dismiss();
            });

            yesReachedDestinationButton.setOnClickListener((v)-> {
                listener.onExitNavigation(true);
                dialog.dismiss();
            });

            dialog.show();
            displayAlertDialog = true;

            dialog.setOnDismissListener(dialogInterface -> {
                displayAlertDialog = false;
            });
        }
    }

    public void updateDistanceToDestination(GeolocationPosition geolocationPosition) {
        // With a fake geo configuration, neither the counter text nor arrival detection is
        // updated.
        if (!destinationBooth.getFloorPlan().isFakeGeoConfiguration()) {
            int distanceAtOnePoint = (int) getDistanceToDestination(geolocationPosition);

            counter.setText(UnitTypeProvider.getDistanceInUserUnitsAsString(getContext(), distanceAtOnePoint));

            // A reading counts only while arrival is not yet recorded and the exit dialog is
            // closed.
            if (distanceAtOnePoint < MIN_DISTANCE_TO_DESTINATION_IN_METERS && !reachedDestination && !displayAlertDialog) {
                reachedDestinationCounter++;

                if (reachedDestinationCounter > REACHED_DESTINATION_EVENT_COUNT) {
                    reachedDestination = true;

                    reachedDestinationView.setVisibility(VISIBLE);
                    // Once reachedDestination is true, no more readings count until show() resets
                    // it for a new destination.
                    reachedDestinationCounter = 0;
                }
            }
        }
    }

    /**
     * The position is mapped through the floor plan's converter to a LatLng, and the smallest
     * great-circle distance to any of the booth's points is returned. A distance of 0 serves as
     * "not set yet". For example, points 5 m, 2 m and 7 m away give 2 m, and a booth with no
     * points gives 0.
     */
    private double getDistanceToDestination(GeolocationPosition geolocationPosition) {
        LatLng centroid = destinationBooth.getFloorPlan().getConverter().fromWeirdUnits(geolocationPosition.getX(), geolocationPosition.getY());

        double distance = 0;
        for (LatLng p : destinationBooth.getPoints()) {
            double dist = SphericalUtil.computeDistanceBetween(centroid, p);
            if (dist < distance || distance == 0) {
                distance = dist;
            }
        }
        return distance;
    }

    public interface OnNavigationPanelListener {
        void onExitNavigation(boolean reachedDestination);
    }
}
