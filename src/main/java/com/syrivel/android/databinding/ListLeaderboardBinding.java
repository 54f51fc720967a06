/*
 * Binds a leaderboard list row whose RelativeLayout root doubles as the item frame, along with its
 * details container and start bar. inflate creates list_leaderboard detached, attaches it only on
 * request, and calls bind. bind casts the root first and then requires the two child ids. rootView
 * and datalistItemFrame always refer to the same object, so a change made through either field
 * affects the same view.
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

public final class ListLeaderboardBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout datalistItemFrame;

    @NonNull
    public final LinearLayout dbOpenDetailsView;

    @NonNull
    public final View startBarView;


    private ListLeaderboardBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout datalistItemFrame,
            @NonNull LinearLayout dbOpenDetailsView, @NonNull View startBarView) {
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
    public static ListLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the row root; attaching it by hand needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.list_leaderboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListLeaderboardBinding bind(@NonNull View rootView) {
        // The root view itself serves as the item frame.
        RelativeLayout datalistItemFrame = (RelativeLayout) rootView;

        // Set to each id before its lookup, so a failure leaves the block with id naming the
        // missing view, such as db_openDetailsView when that one is absent first.
        int id;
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

            // This second cast of the same root cannot fail, because the earlier cast already
            // threw ClassCastException for a non-RelativeLayout root before any lookup.
            return new ListLeaderboardBinding((RelativeLayout) rootView, datalistItemFrame,
                    dbOpenDetailsView, startBarView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
