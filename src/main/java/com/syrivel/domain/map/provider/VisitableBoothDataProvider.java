/*
 * Records and queries, per exhibitor ID, whether that exhibitor has been visited.
 */
package com.syrivel.domain.map.provider;

public interface VisitableBoothDataProvider
{
    void markExhibitorAsVisited(int exhibitorId);

    void markExhibitorAsNotVisited(int exhibitorId);

    boolean isVisited(int exhibitorId);
}
