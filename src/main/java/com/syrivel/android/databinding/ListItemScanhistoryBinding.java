/*
 * Binds a scan history row laid out directly inside a given parent, giving typed access to its
 * title and subtitle text views. inflate attaches the layout to parent and binds against parent,
 * so getRoot returns the container itself. bind checks db_name and then db_subtitle, and throws
 * naming the first one not found.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ListItemScanhistoryBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView dbName;

    @NonNull
    public final TextView dbSubtitle;


    private ListItemScanhistoryBinding(@NonNull View rootView, @NonNull TextView dbName,
            @NonNull TextView dbSubtitle) {
        this.rootView = rootView;
        this.dbName = dbName;
        this.dbSubtitle = dbSubtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemScanhistoryBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Guards the attaching inflate below; there is no detached variant here, and the call
        // needs a container to add views to and to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This call returns parent, not a new root, and the result is ignored because bind works
        // from parent directly.
        inflater.inflate(R.layout.list_item_scanhistory, parent);
        return bind(parent);
    }

    @NonNull
    public static ListItemScanhistoryBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.db_name;
            TextView dbName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dbName == null) {
                break missingId;
            }

            id = R.id.db_subtitle;
            TextView dbSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dbSubtitle == null) {
                break missingId;
            }

            return new ListItemScanhistoryBinding(rootView, dbName, dbSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
