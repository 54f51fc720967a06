/*
 * Binds a session selector row with a LinearLayout root and four text views for name, start date,
 * start time and end time. The inflate overloads inflate list_item_session_selector detached,
 * optionally attach it, and call bind, which must find every child or throw. The fields are final
 * and set once in the private constructor, so a binding points at the same views for its whole
 * lifetime.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ListItemSessionSelectorBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dbEndtime;

    @NonNull
    public final TextView dbName;

    @NonNull
    public final TextView dbStartdate;

    @NonNull
    public final TextView dbStarttime;


    private ListItemSessionSelectorBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dbEndtime, @NonNull TextView dbName, @NonNull TextView dbStartdate,
            @NonNull TextView dbStarttime) {
        this.rootView = rootView;
        this.dbEndtime = dbEndtime;
        this.dbName = dbName;
        this.dbStartdate = dbStartdate;
        this.dbStarttime = dbStarttime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSessionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form, with no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemSessionSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the row root that bind expects. The addView
        // call afterwards needs parent to be non-null.
        View root = inflater.inflate(R.layout.list_item_session_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemSessionSelectorBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The lookup order is end time, name, start date, start time, and the first missing one is
        // the one reported.
        missingId: {
            id = R.id.db_endtime;
            TextView dbEndtime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dbEndtime == null) {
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

            id = R.id.db_starttime;
            TextView dbStarttime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dbStarttime == null) {
                break missingId;
            }

            // Throws ClassCastException if the row root is not a LinearLayout.
            return new ListItemSessionSelectorBinding((LinearLayout) rootView, dbEndtime, dbName,
                    dbStartdate, dbStarttime);
        }
        // The message uses the resource name rather than the integer id, for example
        // ...:id/db_starttime.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
