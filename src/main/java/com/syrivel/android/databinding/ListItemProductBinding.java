/*
 * Wraps one product list row and keeps typed references to its six child views, so callers avoid
 * repeated lookups. Either inflate overload inflates list_item_product and hands the result to
 * bind. bind looks up each required child by id, stops at the first one that is absent, and
 * otherwise builds the instance through the private constructor. Every field is final and points
 * into the same view tree that getRoot returns.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.BoothLocationChip;

public final class ListItemProductBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BoothLocationChip boothLocationChip;

    @NonNull
    public final TextView dbExhibitor;

    @NonNull
    public final LinearLayout dbItemDetails;

    @NonNull
    public final TextView dbName;

    @NonNull
    public final AppCompatImageView dbPath;

    @NonNull
    public final FrameLayout productImageContainer;


    /**
     * Private, so instances come only from bind, which has already checked that no argument is
     * null.
     */
    private ListItemProductBinding(@NonNull LinearLayout rootView,
            @NonNull BoothLocationChip boothLocationChip, @NonNull TextView dbExhibitor,
            @NonNull LinearLayout dbItemDetails, @NonNull TextView dbName,
            @NonNull AppCompatImageView dbPath, @NonNull FrameLayout productImageContainer) {
        this.rootView = rootView;
        this.boothLocationChip = boothLocationChip;
        this.dbExhibitor = dbExhibitor;
        this.dbItemDetails = dbItemDetails;
        this.dbName = dbName;
        this.dbPath = dbPath;
        this.productImageContainer = productImageContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so parent is used only for layout params, and the returned View is the row
        // root rather than parent, which is the tree bind needs. Attaching is done by hand below,
        // so parent must be non-null when attachToParent is true or addView throws.
        View root = inflater.inflate(R.layout.list_item_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemProductBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A failed lookup breaks out of this block with id still set to the failing id, so the
        // code after the block reports the first missing view in lookup order. For example, if
        // db_exhibitor and db_name are both absent, only db_exhibitor is named.
        missingId: {
            id = R.id.boothLocationChip;
            BoothLocationChip boothLocationChip = (BoothLocationChip) ViewBindings.findChildViewById(rootView, id);
            if (boothLocationChip == null) {
                break missingId;
            }

            id = R.id.db_exhibitor;
            TextView dbExhibitor = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dbExhibitor == null) {
                break missingId;
            }

            id = R.id.db_item_details;
            LinearLayout dbItemDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dbItemDetails == null) {
                break missingId;
            }

            id = R.id.db_name;
            TextView dbName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dbName == null) {
                break missingId;
            }

            id = R.id.db_path;
            AppCompatImageView dbPath = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (dbPath == null) {
                break missingId;
            }

            id = R.id.productImageContainer;
            FrameLayout productImageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (productImageContainer == null) {
                break missingId;
            }

            // The cast succeeds only if the row root is a LinearLayout; any other root type throws
            // ClassCastException here, after all children were found.
            return new ListItemProductBinding((LinearLayout) rootView, boothLocationChip,
                    dbExhibitor, dbItemDetails, dbName, dbPath, productImageContainer);
        }
        // getResourceName gives the package:type/entry form, such as ...:id/boothLocationChip, so
        // the message carries a readable name instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
