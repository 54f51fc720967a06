/*
 * Binds a scan participant row whose views are inflated straight into a parent supplied by the
 * caller, and exposes its name, image and points views as fields. inflate adds the layout's
 * content to parent and then binds against parent, so getRoot returns that parent rather than a
 * separate row view. bind can also be called alone on an existing tree.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ListItemScanParticipantBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView dbName;

    @NonNull
    public final ImageView dbPath;

    @NonNull
    public final TextView dbPoints;


    private ListItemScanParticipantBinding(@NonNull View rootView, @NonNull TextView dbName,
            @NonNull ImageView dbPath, @NonNull TextView dbPoints) {
        this.rootView = rootView;
        this.dbName = dbName;
        this.dbPath = dbPath;
        this.dbPoints = dbPoints;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemScanParticipantBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The check is explicit because inflate below always attaches to the container, and a null
        // parent would leave nothing to bind against.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate call attaches the layout's views to parent, so the
        // lookups in bind run against parent.
        inflater.inflate(R.layout.list_item_scan_participant, parent);
        return bind(parent);
    }

    @NonNull
    public static ListItemScanParticipantBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Stops at the first absent child, and the id left in place names it in the exception; a
        // missing db_path is reported even if db_points is also missing.
        missingId: {
            id = R.id.db_name;
            TextView dbName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dbName == null) {
                break missingId;
            }

            id = R.id.db_path;
            ImageView dbPath = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dbPath == null) {
                break missingId;
            }

            id = R.id.db_points;
            TextView dbPoints = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dbPoints == null) {
                break missingId;
            }

            return new ListItemScanParticipantBinding(rootView, dbName, dbPath, dbPoints);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
