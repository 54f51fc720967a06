/*
 * Full favourite-toolbar strategy that adds visited tracking. Visited state is checked through
 * VisitedService, inserted as a Visited entity, and removed through UserDataProvider. Each change
 * records a statistic. shortList is overridden to insert a ShortList entity directly instead of
 * broadcasting an intent; removal and lookup are inherited.
 */
package com.syrivel.infrastructure.android.view.favoritetoolbar;

import android.content.Context;

import com.syrivel.domain.entity.userdata.ShortList;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.domain.entity.userdata.Visited;
import com.syrivel.features.statistics.StatisticBridge;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.service.VisitedService;
import com.syrivel.statistics.data.model.StatisticEvents;

public class FavoriteAndVisitedStrategy extends AddTargetItemToFavoriteStrategy {

    /**
     * Keeps its own copy because the parent's field is private; both always hold the constructor
     * argument.
     */
    private final TargetType targetType;

    public FavoriteAndVisitedStrategy(TargetType targetType) {
        super(targetType);
        this.targetType = targetType;
    }

    @Override
    public boolean isVisited(Context context, String objectId) {
        return VisitedService.isVisited(Integer.parseInt(objectId), targetType);
    }

    @Override
    public void setAsVisited(Context context, String targetId) {
        // No visited check precedes this insert, unlike shortList below.
        UserDataProvider.insert(
                new Visited(Integer.parseInt(targetId), targetType, "regular")
        );
        // The visited statistics carry only the id, not the target type.
        StatisticBridge.INSTANCE.sendFromCurrentPage(StatisticEvents.VISITED, targetId);
    }

    @Override
    public void setAsUnvisited(Context context, String targetId) {
        // The type name is lower-cased here, while the inherited unShortList passes it unchanged.
        UserDataProvider.delete(Integer.valueOf(targetId), targetType.toString().toLowerCase(), "flag_ex", "visited");
        StatisticBridge.INSTANCE.sendFromCurrentPage(StatisticEvents.UNVISITED, targetId);
    }

    @Override
    public void shortList(Context context, String targetId) {
        // Prevents a duplicate insert and duplicate statistic for an item that is already
        // shortlisted.
        if (isShortlisted(context, targetId)) {
            return;
        }
        UserDataProvider.insert(
                new ShortList(Integer.parseInt(targetId), targetType, "regular")
        );
        StatisticBridge.INSTANCE.sendFromCurrentPage(StatisticEvents.ADD_TO_SHORTLIST, targetType.toString(), targetId);
    }

}
