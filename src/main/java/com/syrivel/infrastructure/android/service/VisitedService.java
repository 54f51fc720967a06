/*
 * Checks whether a target is marked visited by passing the fixed strings "flag_ex" and "visited"
 * to UserDataProvider.containUserData.
 */
package com.syrivel.infrastructure.android.service;

import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;

public class VisitedService {
	public static boolean isVisited(final Integer targetId, final TargetType targetType) {
		return UserDataProvider.containUserData(targetId, targetType , "flag_ex", "visited");
	}
}
