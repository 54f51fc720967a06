/*
 * Looks up the exhibitors in a booth by the booth's foreign ID string.
 */
package com.syrivel.domain.map.provider;

import com.syrivel.domain.entity.Exhibitor;

import java.util.List;

public interface ExhibitorProvider {

    List<Exhibitor> getExhibitorsInBoothID(String boothForeignID);
}
