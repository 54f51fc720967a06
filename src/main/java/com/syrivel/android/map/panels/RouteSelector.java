/*
 * A two-field picker for a route's starting point and destination. Each end holds a display name,
 * an entity id and a booth id. Tapping a field only reports it to the listener along with its
 * current text; the caller stores the chosen place through setLocation, which refuses a place that
 * matches the other end. The swap button flips originalOrder, moves one field holder to the end of
 * the group with an animated bounds change, and rotates itself. The ids stay keyed by FROM and TO,
 * and only the on-screen order and the TO field's icon and hint change.
 */
package com.syrivel.android.map.panels;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.syrivel.android.R;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

import java.util.HashMap;

public class RouteSelector extends FrameLayout {

    public enum LocationSelectorType {NONE, FROM, TO}

    private TextView fromButton;
    private View fromButtonHolder;
    private TextView toButton;
    private ImageView toButtonIcon;
    private View toButtonHolder;
    private ViewGroup locationGroup;
    private ImageButton swapButton;
    /**
     * True while the FROM field is above the TO field.
     */
    private boolean originalOrder = true;
    /**
     * Marks an unset id. Both maps below start with this value for FROM and TO.
     */
    private static final String INVALID_ID = "";

    private final HashMap<LocationSelectorType, String> boothIds = new HashMap<LocationSelectorType, String>() {
        {
            put(LocationSelectorType.FROM, INVALID_ID);
            put(LocationSelectorType.TO, INVALID_ID);
        }
    };
    private final HashMap<LocationSelectorType, String> entityIds = new HashMap<LocationSelectorType, String>() {
        {
            put(LocationSelectorType.FROM, INVALID_ID);
            put(LocationSelectorType.TO, INVALID_ID);
        }
    };
    private OnRouteSelectorListener listener;

    public RouteSelector(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RouteSelector(@NonNull Context context) {
        this(context, null);
    }

    public RouteSelector(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        inflate(getContext(), R.layout.route_selector, this);
        fromButton = findViewById(R.id.route_selector_from);
        fromButtonHolder = findViewById(R.id.route_selector_from_holder);
        toButton = findViewById(R.id.route_selector_to);
        toButtonIcon = findViewById(R.id.route_selector_to_icon);
        toButtonHolder = findViewById(R.id.route_selector_to_holder);
        locationGroup = findViewById(R.id.route_selector_from_to);
        swapButton = findViewById(R.id.route_selector_swap);

        fromButton.setHint(LocalizableResourceUtils.INSTANCE.getLocalizedString("search_view_to_choose_your_location"));
        fromButton.setOnClickListener(view -> locationClicked(LocationSelectorType.FROM, fromButton.getText().toString()));

        toButton.setHint(LocalizableResourceUtils.INSTANCE.getLocalizedString("search_view_to_choose_destination"));
        toButton.setOnClickListener(view -> locationClicked(LocationSelectorType.TO, toButton.getText().toString()));

        // The transition begins before rearrangeFromToFields moves the views, so that ChangeBounds
        // animates the move. The rotation direction alternates, so consecutive swaps turn the
        // button forward and then back.
        swapButton.setOnClickListener(view -> {
            originalOrder = !originalOrder;
            TransitionManager.beginDelayedTransition(locationGroup, new ChangeBounds());
            rearrangeFromToFields();
            swapButton.animate().rotationBy(originalOrder ? -180f : 180f).setInterpolator(new AccelerateDecelerateInterpolator());
            locationsSwapped(originalOrder);
        });
    }

    private void rearrangeFromToFields() {
        // The group holds both holders, so removing one and adding it back at the end puts it
        // last. The TO field's hint and icon describe a starting point when the order is swapped.
        if (originalOrder) {
            locationGroup.removeView(toButtonHolder);
            toButtonIcon.setImageResource(R.drawable.ic_route_selector_choose_destination);
            toButton.setHint(LocalizableResourceUtils.INSTANCE.getLocalizedString("search_view_to_choose_destination"));
        } else {
            locationGroup.removeView(fromButtonHolder);
            toButtonIcon.setImageResource(R.drawable.ic_route_selector_choose_starting_point);
            toButton.setHint(LocalizableResourceUtils.INSTANCE.getLocalizedString("search_view_to_choose_starting_point"));
        }

        locationGroup.addView(originalOrder ? toButtonHolder : fromButtonHolder);
    }

    /**
     * Example: FROM holds entity "e1" with booth "b7". Setting TO with id "e1", or with booth
     * "b7", shows a toast, returns false and stores nothing. If the new booth id is empty, only
     * the entity ids are compared.
     */
    public boolean setLocation(LocationSelectorType locationSelectorType, String displayName, String id, String boothId) {
        LocationSelectorType secondLocationSelectorType = locationSelectorType == LocationSelectorType.FROM ? LocationSelectorType.TO : LocationSelectorType.FROM;
        if (entityIds.get(secondLocationSelectorType).equals(id) || (!TextUtils.isEmpty(boothId) && boothIds.get(secondLocationSelectorType).equals(boothId))) {
            Toast.makeText(getContext(), LocalizableResourceUtils.INSTANCE.getLocalizedString("search_view_start_and_destination_are_same"), Toast.LENGTH_SHORT).show();
            return false;
        }
        entityIds.put(locationSelectorType, id);
        // An empty or null booth id is stored as INVALID_ID.
        boothIds.put(locationSelectorType, TextUtils.isEmpty(boothId) ? INVALID_ID : boothId);
        setLocationText(locationSelectorType, displayName);

        return true;
    }

    /**
     * Both ids are cleared for either end, but only the FROM field's text is blanked; the TO field
     * keeps its text.
     */
    public void clearLocation(LocationSelectorType locationSelectorType) {
        entityIds.put(locationSelectorType, INVALID_ID);
        boothIds.put(locationSelectorType, INVALID_ID);
        if (locationSelectorType == LocationSelectorType.FROM) {
            setLocationText(locationSelectorType, "");
        }
    }

    protected void setLocationText(LocationSelectorType locationSelectorType, String displayName) {
        // Null is shown as empty text.
        if (displayName == null) {
            displayName = "";
        }
        switch (locationSelectorType) {
            case FROM:
                fromButton.setText(displayName);
                break;
            case TO:
                toButton.setText(displayName);
                break;
        }
    }

    public void setListener(OnRouteSelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Passes along the field's current text as it was when it was tapped.
     */
    protected void locationClicked(LocationSelectorType locationSelectorType, String oldDisplayValue) {
        if (listener != null) {
            listener.onRouteSelectorClicked(locationSelectorType, oldDisplayValue);
        }
    }

    protected void locationsSwapped(boolean originalOrder) {
        if (listener != null) {
            listener.onLocationsSwapped(originalOrder);
        }
    }

    /**
     * Unlike the swap button, this moves the fields back without a transition, a rotation or a
     * listener call. It does nothing if the order is already the original one.
     */
    public void resetOriginalOrder() {
        if (!originalOrder) {
            originalOrder = true;
            rearrangeFromToFields();
        }
    }

    public interface OnRouteSelectorListener {
        void onRouteSelectorClicked(LocationSelectorType locationSelectorType, String oldDisplayValue);

        void onLocationsSwapped(boolean originalOrder);
    }
}
