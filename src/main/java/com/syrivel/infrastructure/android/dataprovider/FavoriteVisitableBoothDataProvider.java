/*
 * Adapts exhibitor visited state to VisitableBoothDataProvider. Visited state is read through
 * VisitedService, and it is changed through a FavoriteAndVisitedStrategy for exhibitors, using the
 * Context supplied at construction.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.content.Context;

import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.domain.map.provider.IBoothDataProvider;
import com.syrivel.domain.map.provider.VisitableBoothDataProvider;
import com.syrivel.infrastructure.android.service.VisitedService;
import com.syrivel.infrastructure.android.view.favoritetoolbar.FavoriteAndVisitedStrategy;

import java.util.List;

public class FavoriteVisitableBoothDataProvider implements VisitableBoothDataProvider {
    /**
     * Created in the constructor as a BoothDataProvider and kept for the lifetime of this
     * instance.
     */
    private final IBoothDataProvider boothDataProvider;
    private final Context context;

    public FavoriteVisitableBoothDataProvider(Context context) {
        this.context = context;
        boothDataProvider = new BoothDataProvider();
    }

    /**
     * The ID is checked against exhibitor targets only.
     */
    @Override
    public boolean isVisited(int favoriteTargetID) {
        return VisitedService.isVisited(favoriteTargetID, TargetType.EXHIBITOR);
    }

    @Override
    public void markExhibitorAsVisited(int exhibitorID) {
        setExhibitorVisitedState(exhibitorID, true);
    }

    @Override
    public void markExhibitorAsNotVisited(int exhibitorID) {
        setExhibitorVisitedState(exhibitorID, false);
    }

    /**
     * For each exhibitor in the booth, the visited state changes only when
     * UserDataProvider.containUserData reports a match for the flag_ex and shortlist arguments;
     * other exhibitors in the booth are left as they are.
     */
    private void updateVisitableBoothState(String boothForeignID, boolean inMode) {
        ExhibitorDataProvider exhibitorDataProvider = new ExhibitorDataProvider();
        List<Exhibitor> exhibitors = exhibitorDataProvider.getExhibitorsInBoothID(boothForeignID);
        for(int i = 0; i < exhibitors.size(); i++) {
            Exhibitor exhibitor = exhibitors.get(i);
            boolean containsFavorite = UserDataProvider.containUserData(exhibitor.getId(), TargetType.EXHIBITOR, "flag_ex", "shortlist");
            if (containsFavorite) {
                setExhibitorVisitedState(exhibitor.getId(), inMode);
            }
        }
    }

    /**
     * A new strategy is created on each call, and the ID is passed as its decimal string, so 42
     * becomes "42".
     */
    private void setExhibitorVisitedState(int id, boolean visited) {
        FavoriteAndVisitedStrategy strategy = new FavoriteAndVisitedStrategy(TargetType.EXHIBITOR);
        if (visited) {
            strategy.setAsVisited(context, String.valueOf(id));
        } else {
            strategy.setAsUnvisited(context, String.valueOf(id));
        }
    }

}
