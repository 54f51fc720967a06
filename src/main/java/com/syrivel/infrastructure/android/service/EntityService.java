/*
 * Looks up the display name of an entity by sending its id to the data provider for its target
 * type. USER_DATA ignores the id and returns the localized string for "scan_history_entity_name".
 * Any other type not listed returns null. A null targetType throws NullPointerException at the
 * switch.
 */
package com.syrivel.infrastructure.android.service;

import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.dataprovider.DealDataProvider;
import com.syrivel.infrastructure.android.dataprovider.ExhibitorDataProvider;
import com.syrivel.infrastructure.android.dataprovider.ProductDataProvider;
import com.syrivel.infrastructure.android.dataprovider.SessionDataProvider;
import com.syrivel.infrastructure.android.dataprovider.SpeakerDataProvider;

public class EntityService {

    /**
     * Resolve Entity name
     * @param entityId Entity id
     * @param targetType Target Type
     * @return Entity Name
     */
    public static String resolveEntityTargetName(final int entityId, final TargetType targetType) {
        // Each case returns directly, so there is no fall-through between entity types.
        switch (targetType) {
            case EXHIBITOR:
                return ExhibitorDataProvider.getExhibitorName(entityId);
            case SESSION:
                return SessionDataProvider.getSessionName(entityId);
            case SPEAKER:
                return SpeakerDataProvider.INSTANCE.getSpeakerName(entityId);
            case PRODUCT:
                return ProductDataProvider.INSTANCE.getProductName(entityId);
            case DEAL:
                return DealDataProvider.INSTANCE.getName(entityId);
            case USER_DATA: {
                return LocalizableResourceUtils.INSTANCE.getLocalizedString("scan_history_entity_name");
            }
            default:
                return null;
        }
    }


}
