/*
 * Checks whether a target is shortlisted by passing the fixed strings "flag_ex" and "shortlist" to
 * UserDataProvider.containUserData.
 */
package com.syrivel.infrastructure.android.service;

import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;

public class ShortListService {
    public static boolean isShortlisted(final Integer targetId, final TargetType targetType) {
        return UserDataProvider.containUserData(targetId, targetType, "flag_ex", "shortlist");
    }
}
