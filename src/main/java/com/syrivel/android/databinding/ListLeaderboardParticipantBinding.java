/*
 * Binds a leaderboard participant row with the same shape as the leaderboard row: a RelativeLayout
 * root also exposed as datalistItemFrame, a LinearLayout details view and a start bar view. Either
 * inflate overload inflates list_leaderboard_participant detached and passes the root to bind.
 * bind fails fast on the root's type and then on the first missing child id.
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

public final class ListLeaderboardParticipantBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout datalistItemFrame;

    @NonNull
    public final LinearLayout dbOpenDetailsView;

    @NonNull
    public final View startBarView;


    private ListLeaderboardParticipantBinding(@NonNull RelativeLayout rootView,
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
    public static ListLeaderboardParticipantBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand form: no parent, nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListLeaderboardParticipantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so bind receives the row itself rather than parent. If
        // attachToParent is true and parent is null, addView throws.
        View root = inflater.inflate(R.layout.list_leaderboard_participant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListLeaderboardParticipantBinding bind(@NonNull View rootView) {
        // The root view itself serves as the item frame.
        RelativeLayout datalistItemFrame = (RelativeLayout) rootView;

        // Lookup stops at the first null. db_openDetailsView is checked before start_bar_view, so
        // it is the one reported when both are missing.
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

            // This cast cannot fail here, because a wrong root type already threw where
            // datalistItemFrame was assigned.
            return new ListLeaderboardParticipantBinding((RelativeLayout) rootView,
                    datalistItemFrame, dbOpenDetailsView, startBarView);
        }
        // getResourceName turns the integer into a readable name such as ...:id/start_bar_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
