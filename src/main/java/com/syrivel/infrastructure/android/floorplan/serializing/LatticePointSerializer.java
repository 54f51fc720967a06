package com.syrivel.infrastructure.android.floorplan.serializing;

/**
 * Receives the arrays of a lattice point file (lp.*.compile) in file order: x, y, bias, booth
 * (geozone) ids, connected points. All arrays are indexed by point OID.
 */
public interface LatticePointSerializer {
    LatticePointSerializer writeX(float[] xCoords);

    LatticePointSerializer writeY(float[] yCoords);

    LatticePointSerializer writeBias(float[] bias);

    LatticePointSerializer writeBoothID(String[] foreignIds);

    LatticePointSerializer writeConnectedPoints(short[][] connectedPoints);
}
