/*
 * Toggles the visited mark of an exhibitor booth named in a query string, once login succeeds. An
 * anonymous AddTargetItemToFavoriteStrategy turns the id into an int and reads or writes it
 * through FavoriteVisitableBoothDataProvider, showing a localized toast after each write. The
 * strategy is built before login but is used only inside onSuccess, and it reads the targetId
 * captured from the parsed parameters.
 */
package com.syrivel.android.smartaction.job;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.android.smartaction.SmartActionURLParser;
import com.syrivel.atouch.domain.login.LoginDSL;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.dataprovider.FavoriteVisitableBoothDataProvider;
import com.syrivel.infrastructure.android.view.favoritetoolbar.AddTargetItemToFavoriteStrategy;

import java.util.HashMap;

public class AddToVisited implements SmartActionJob {
    private final String params;

    public AddToVisited(String params) {
        this.params = params;
    }

    @Override
    public void execute(Context context) {
        this.execute(context, Bundle.EMPTY);
    }

    @Override
    public void execute(final Context context, Bundle extra) {
        // The id comes from a keyless first item or from id=..., so "42&type=exhibitor" and
        // "id=42&type=exhibitor" both target 42.
        HashMap<String, String> parameters = SmartActionURLParser.parseParametersPutStandardID(params);
        TargetType targetType = TargetType.fromString(parameters.get("type"));
        final String targetId = parameters.get("id");



        // Each override creates a new FavoriteVisitableBoothDataProvider from the context it is
        // given, so no provider is shared between calls.
        final AddTargetItemToFavoriteStrategy strategy = new AddTargetItemToFavoriteStrategy(targetType) {
            @Override
            public boolean isVisited(Context context, String targetId) {
                return new FavoriteVisitableBoothDataProvider(context).isVisited(convertEntityIDToExhibitorID(targetId));
            }

            @Override
            public void setAsVisited(Context context, String targetId) {
                new FavoriteVisitableBoothDataProvider(context).markExhibitorAsVisited(convertEntityIDToExhibitorID(targetId));
                Toast.makeText(context, LocalizableResourceUtils.INSTANCE.getLocalizedString("map_marked_as_visited"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void setAsUnvisited(Context context, String targetId) {
                new FavoriteVisitableBoothDataProvider(context).markExhibitorAsNotVisited(convertEntityIDToExhibitorID(targetId));
                Toast.makeText(context, LocalizableResourceUtils.INSTANCE.getLocalizedString("map_marked_as_unvisited"), Toast.LENGTH_SHORT).show();
            }

            // Integer.parseInt throws NumberFormatException for a null or non-numeric id;
            // onSuccess catches it before any write or toast.
            private int convertEntityIDToExhibitorID(String targetId) {
                return Integer.parseInt(targetId);
            }
        };

        LoginDSL.INSTANCE.login(context, new LoginListener() {
            @Override
            public void onSuccess() {
                try {
                    // Reads the current state and writes the opposite, so a visited booth becomes
                    // unvisited and an unvisited one becomes visited, each with its matching
                    // toast.
                    if(strategy.isVisited(context, targetId)){
                        strategy.setAsUnvisited(context, targetId);
                    } else {
                        strategy.setAsVisited(context, targetId);
                    }
                } catch (NumberFormatException e) {
                    // Missing or non-numeric id, nothing to toggle
                }
            }

            @Override
            public void onError() {
                // Do nothing, user is not logged in
            }
        });
    }
}
