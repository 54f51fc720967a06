/*
 * Binds a my-scan list row: a RelativeLayout root, exposed again as datalistItemFrame, with a
 * LinearLayout details view and a start bar view. inflate builds list_myscan detached, attaches it
 * only on request, and hands off to bind. bind checks the root type by cast before requiring the
 * two child ids.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ListMyscanBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout datalistItemFrame;

    @NonNull
    public final LinearLayout dbOpenDetailsView;

    @NonNull
    public final View startBarView;


    private ListMyscanBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout datalistItemFrame, @NonNull LinearLayout dbOpenDetailsView,
            @NonNull View startBarView) {
        this.rootView = rootView;
        this.datalistItemFrame = datalistItemFrame;
        this.dbOpenDetailsView = dbOpenDetailsView;
        this.startBarView = startBarView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListMyscanBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListMyscanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the returned View is the row root that bind expects;
        // parent.addView then requires parent to be non-null.
        View root = inflater.inflate(R.layout.list_myscan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListMyscanBinding bind(@NonNull View rootView) {
        // The root view itself serves as the item frame.
        RelativeLayout datalistItemFrame = (RelativeLayout) rootView;

        int id;
        // Each failed lookup leaves id on the failing view and jumps past the return; if only
        // start_bar_view is absent, the message names it.
        missingId: {
            id = R.id.db_openDetailsView;
            LinearLayout dbOpenDetailsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dbOpenDetailsView == null) {
                break missingId;
            }

            id = R.id.start_bar_view;
            View startBarView = ViewBindings.findChildViewById(rootView, id);
            if (startBarView == null) {
                break missingId;
            }

            // The root and datalistItemFrame passed here are one object, so the binding holds it
            // twice.
            return new ListMyscanBinding((RelativeLayout) rootView, datalistItemFrame,
                    dbOpenDetailsView, startBarView);
        }
        // The name comes back in package:type/entry form, so the message stays readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
