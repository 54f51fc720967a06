/*
 * Binds a speaker row whose layout is inflated directly into a supplied parent, and exposes
 * employer name, job title and name text views. inflate attaches the layout to parent and binds
 * against parent, so getRoot is the container. bind looks up the three ids in order and throws on
 * the first missing one.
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

public final class ListItemSpeakerBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView dbEmployername;

    @NonNull
    public final TextView dbJobtitle;

    @NonNull
    public final TextView dbName;


    private ListItemSpeakerBinding(@NonNull View rootView, @NonNull TextView dbEmployername,
            @NonNull TextView dbJobtitle, @NonNull TextView dbName) {
        this.rootView = rootView;
        this.dbEmployername = dbEmployername;
        this.dbJobtitle = dbJobtitle;
        this.dbName = dbName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSpeakerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Required because the attaching inflate below needs a container to add to and to bind;
        // there is no detached variant.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Adds the layout's views to parent; the return value, which is parent itself, is not
        // needed.
        inflater.inflate(R.layout.list_item_speaker, parent);
        return bind(parent);
    }

    @NonNull
    public static ListItemSpeakerBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // If db_employername is present and both db_jobtitle and db_name are absent, the checks
        // stop at db_jobtitle and that name appears in the exception.
        missingId: {
            id = R.id.db_employername;
            TextView dbEmployername = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dbEmployername == null) {
                break missingId;
            }

            id = R.id.db_jobtitle;
            TextView dbJobtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dbJobtitle == null) {
                break missingId;
            }

            id = R.id.db_name;
            TextView dbName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dbName == null) {
                break missingId;
            }

            return new ListItemSpeakerBinding(rootView, dbEmployername, dbJobtitle, dbName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
