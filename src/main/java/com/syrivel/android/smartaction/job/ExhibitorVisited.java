/*
 * A job that marks one exhibitor as visited. It is an AddTargetItemToFavoriteStrategy fixed to
 * TargetType.EXHIBITOR, so it also provides the read and mark-unvisited operations. execute shows
 * a localized toast and then writes through FavoriteVisitableBoothDataProvider, using the id given
 * to the constructor.
 */
package com.syrivel.android.smartaction.job;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.dataprovider.FavoriteVisitableBoothDataProvider;
import com.syrivel.infrastructure.android.view.favoritetoolbar.AddTargetItemToFavoriteStrategy;

public class ExhibitorVisited extends AddTargetItemToFavoriteStrategy implements SmartActionJob {
    private final String exhibitorId;

    public ExhibitorVisited(String exhibitorId){
        super(TargetType.EXHIBITOR);
        this.exhibitorId = exhibitorId;
    }

    @Override
    public void execute(Context context) {
        this.execute(context, Bundle.EMPTY);
    }

    @Override
    public void execute(Context context, Bundle extra) {
        // The toast is shown before the write, so it appears before the id is parsed.
        Toast.makeText(context, LocalizableResourceUtils.INSTANCE.getLocalizedString("alert_bar_exhibitor_set_visited"), Toast.LENGTH_SHORT).show();
        this.setAsVisited(context, this.exhibitorId);
    }

    @Override
    public boolean isVisited(Context context, String targetId) {
        // Each call creates a new FavoriteVisitableBoothDataProvider from the context it is given.
        return new FavoriteVisitableBoothDataProvider(context).isVisited(convertEntityIDToExhibitorID(targetId));
    }

    @Override
    public void setAsVisited(Context context, String targetId) {
        new FavoriteVisitableBoothDataProvider(context).markExhibitorAsVisited(convertEntityIDToExhibitorID(targetId));
    }

    @Override
    public void setAsUnvisited(Context context, String targetId) {
        new FavoriteVisitableBoothDataProvider(context).markExhibitorAsNotVisited(convertEntityIDToExhibitorID(targetId));
    }

    /**
     * Integer.parseInt throws NumberFormatException for a null or non-numeric id. Nothing here
     * catches it, so it reaches the caller of execute.
     */
    private int convertEntityIDToExhibitorID(String targetId) {
        return Integer.parseInt(targetId);
    }
}
