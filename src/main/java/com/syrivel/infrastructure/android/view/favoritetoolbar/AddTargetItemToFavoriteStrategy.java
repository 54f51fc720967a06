/*
 * Favourite-toolbar behaviour bound to one TargetType. Shortlist state is read from
 * ShortListService. Adding a shortlist entry records a statistic and broadcasts a smart-action
 * intent. Removing one records a statistic and deletes the user-data entry. The visited methods of
 * the interface are left to subclasses.
 */
package com.syrivel.infrastructure.android.view.favoritetoolbar;

import android.content.Context;

import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.features.appdriver.data.model.DataTypeEnum;
import com.syrivel.features.statistics.StatisticBridge;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.service.ShortListService;
import com.syrivel.statistics.data.model.StatisticEvents;

public abstract class AddTargetItemToFavoriteStrategy implements IFavoriteToolbarStrategy {

    private final TargetType targetType;

    public AddTargetItemToFavoriteStrategy(TargetType targetType) {
        this.targetType = targetType;
    }

    @Override
    public boolean isShortlisted(Context context, String targetId) {
        // targetId must parse as an int, otherwise NumberFormatException is thrown.
        return ShortListService.isShortlisted(Integer.parseInt(targetId), targetType);
    }

    @Override
    public void shortList(Context context, String targetId) {
        // Skipping already-shortlisted items avoids a second statistic and broadcast.
        if (isShortlisted(context, targetId)) {
            return;
        }
        StatisticBridge.INSTANCE.sendFromCurrentPage(StatisticEvents.ADD_TO_SHORTLIST, targetType.toString(), targetId);
        String dataTypeEnum = DataTypeEnum.fromString(targetType.toString()).getSmartActionNamePrefix();
        // The action is "shortlist", the type's prefix, "/", then the id; id "42" gives
        // "shortlist<prefix>/42".
        context.sendBroadcast(NavigationIntentFactory.newSmartActionIntent("shortlist" + dataTypeEnum + "/" + targetId));
    }

    @Override
    public void unShortList(Context context, String targetId) {
        // Unlike shortList there is no state check, so the removal statistic is sent even for
        // items that are not shortlisted.
        StatisticBridge.INSTANCE.sendFromCurrentPage(StatisticEvents.REMOVE_FROM_SHORT_LIST, targetType.toString(), targetId);
        // The type name is passed exactly as toString returns it, whereas
        // FavoriteAndVisitedStrategy lower-cases it for its visited delete.
        UserDataProvider.delete(Integer.valueOf(targetId), targetType.toString(), "flag_ex", "shortlist");
    }

    @Override
    public boolean isUnknown() {
        // True only for TargetType.NONE; a null type yields false.
        return targetType != null && TargetType.NONE == targetType;
    }

}
