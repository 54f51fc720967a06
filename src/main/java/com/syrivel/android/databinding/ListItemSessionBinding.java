/*
 * Holds typed references to the ten child views of a session card whose root is a
 * MaterialCardView, so callers avoid repeated id lookups. Both inflate overloads inflate
 * list_item_session detached and pass the root to bind. bind resolves the children in a fixed
 * order and either builds the instance or throws naming the first missing id. dateAndTimeSeparator
 * and start_bar_view are typed as plain View, so no cast can fail for them.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.syrivel.android.R;

public final class ListItemSessionBinding implements ViewBinding {

    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final View dateAndTimeSeparator;

    @NonNull
    public final TextView dbEventtime;

    @NonNull
    public final ImageView dbFree;

    @NonNull
    public final TextView dbLocation;

    @NonNull
    public final TextView dbName;

    @NonNull
    public final TextView dbStartdate;

    @NonNull
    public final ImageView metaIcon;

    @NonNull
    public final ImageView nearMeIcon;

    @NonNull
    public final ConstraintLayout sessionItemHeader;

    @NonNull
    public final View startBarView;


    /**
     * Private; only bind calls it, after confirming that every argument was found.
     */
    private ListItemSessionBinding(@NonNull MaterialCardView rootView,
            @NonNull View dateAndTimeSeparator, @NonNull TextView dbEventtime,
            @NonNull ImageView dbFree, @NonNull TextView dbLocation, @NonNull TextView dbName,
            @NonNull TextView dbStartdate, @NonNull ImageView metaIcon,
            @NonNull ImageView nearMeIcon, @NonNull ConstraintLayout sessionItemHeader,
            @NonNull View startBarView) {
        this.rootView = rootView;
        this.dateAndTimeSeparator = dateAndTimeSeparator;
        this.dbEventtime = dbEventtime;
        this.dbFree = dbFree;
        this.dbLocation = dbLocation;
        this.dbName = dbName;
        this.dbStartdate = dbStartdate;
        this.metaIcon = metaIcon;
        this.nearMeIcon = nearMeIcon;
        this.sessionItemHeader = sessionItemHeader;
        this.startBarView = startBarView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSessionBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate, so the card receives no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned View is the card itself.
        // Attaching is optional and done by hand, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_session, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemSessionBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Lookup order decides which id is reported when several are missing. The block exits at
        // the first null with id still set to it, so if metaIcon and near_me_icon are both absent,
        // only metaIcon is named.
        missingId: {
            id = R.id.dateAndTimeSeparator;
            // No cast here, so any view type with this id is accepted. A wrong type on the cast
            // lookups below throws ClassCastException instead of the missing-view error.
            View dateAndTimeSeparator = ViewBindings.findChildViewById(rootView, id);
            if (dateAndTimeSeparator == null) {
                break missingId;
            }

            id = R.id.db_eventtime;
            TextView dbEventtime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dbEventtime == null) {
                break missingId;
            }

            id = R.id.db_free;
            ImageView dbFree = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dbFree == null) {
                break missingId;
            }

            id = R.id.db_location;
            TextView dbLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dbLocation == null) {
                break missingId;
            }

            id = R.id.db_name;
            TextView dbName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dbName == null) {
                break missingId;
            }

            id = R.id.db_startdate;
            TextView dbStartdate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dbStartdate == null) {
                break missingId;
            }

            id = R.id.metaIcon;
            ImageView metaIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (metaIcon == null) {
                break missingId;
            }

            id = R.id.near_me_icon;
            ImageView nearMeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (nearMeIcon == null) {
                break missingId;
            }

            id = R.id.sessionItemHeader;
            ConstraintLayout sessionItemHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (sessionItemHeader == null) {
                break missingId;
            }

            id = R.id.start_bar_view;
            View startBarView = ViewBindings.findChildViewById(rootView, id);
            if (startBarView == null) {
                break missingId;
            }

            // The root must be a MaterialCardView; any other root type fails this cast only after
            // all ten children were found.
            return new ListItemSessionBinding((MaterialCardView) rootView, dateAndTimeSeparator,
                    dbEventtime, dbFree, dbLocation, dbName, dbStartdate, metaIcon, nearMeIcon,
                    sessionItemHeader, startBarView);
        }
        // Resolves the failing integer id to its package:type/entry name so the message identifies
        // the view, for example one ending in id/db_free.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
