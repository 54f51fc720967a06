/*
 * Source of floorplan data: the floorplan names and the default one, each plan's bounds, its
 * lattice point nodes for routing, and the linker node provider.
 */
package com.syrivel.domain.map.provider;

import com.syrivel.domain.map.route.astar.FloorplanLinkerNodeProvider;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;
import com.syrivel.domain.map.utils.Rect;

public interface FloorplanProvider
{
    String[] getFloorplanNames();

    String getDefaultFloorplanName();

    Rect getFloorplanRect(String floorplanName);

    FloorplanLinkerNodeProvider getFloorplanLinker();

    LatticePointNodeProvider getLatticePointProvider(String floorplanName);
}
