/*
 * Builds one floor's renderable geometry from a compiled shape provider. The constructor fetches
 * the floor's geo configuration, or makes a placeholder sized to the map, and builds a
 * PositionConverter from it. loadFloorPlan then converts every shape into FloorElements, sorted
 * into walls and booths. Only after that is the vertex scale ratio computed and each element's
 * scaleVertices called. Booths are also indexed by id, and hit-testing combines their scaled
 * vertices with the lattice point provider.
 */
package com.syrivel.android.map.floorplan;

import android.graphics.PointF;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.syrivel.android.map.floorplan.loader.BoothType;
import com.syrivel.android.map.floorplan.loader.CompiledShapeBounds;
import com.syrivel.android.map.floorplan.loader.CompiledShapeProvider;
import com.syrivel.android.map.floorplan.loader.LatticePointNodeProvider;
import com.syrivel.android.map.renderer.gl.GLClickableBitmapMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class FloorPlan {
    private final List<FloorElement> walls = new ArrayList<>();
    private final List<FloorElement> booths = new ArrayList<>();
    private final HashMap<String, FloorElement> boothIndex = new HashMap<>();
    /**
     * getBoothFromPoint rejects a booth whose getGeoZonePointOID result equals this value.
     */
    private final int INDEX_NOT_FOUND = -1;
    private final LatticePointNodeProvider latticePointNodeProvider;
    private final PositionConverter converter;
    private final FloorPlanRepository floorPlanRepository;
    private final String floorId;
    private final boolean fakeGeoConfiguration;
    private final CompiledShapeBounds mapBounds;
    private FloorGeoConfiguration geoConfiguration;
    private PointF mapSize;
    private float vertexScaleRatio;
    private PointF mapWorldSize;

    /**
     * @throws Exception if the floor plan has no shapes
     */
    public FloorPlan(LatticePointNodeProvider pathProvider, CompiledShapeProvider shapeProvider, String floorId) throws Exception {
        latticePointNodeProvider = pathProvider;
        this.floorId = floorId;
        floorPlanRepository = new FloorPlanRepository(new FloorGeoConfigurationLocalDataSource());

        geoConfiguration = floorPlanRepository.getConfiguration(floorId);
        // Records whether a placeholder was used, so callers can tell real positioning from one
        // derived only from the map's width and height.
        fakeGeoConfiguration = geoConfiguration == null;
        if (fakeGeoConfiguration)
            geoConfiguration = FloorGeoConfigurationLocalDataSource.Companion.createFakeConfiguration(floorId, shapeProvider.getMapWidth(), shapeProvider.getMapHeight());

        mapBounds = shapeProvider.getShapeBounds();
        // The converter must exist before loadFloorPlan, which uses it to turn every shape vertex
        // into a LatLng. loadFloorPlan returns null only when the provider holds zero shapes, and
        // that is what triggers the exception.
        converter = new PositionConverter(geoConfiguration, mapBounds);
        // builds all map points
        if (loadFloorPlan(shapeProvider, converter) == null)
            throw new Exception("Unable to load floor plan: " + floorId);
        mapSize = new PointF(shapeProvider.getMapWidth(), shapeProvider.getMapHeight());
        // The shorter map side becomes one world unit: a 2000 x 1000 map gives ratio 1000 and
        // world size 2 x 1. This must be set before the scaleVertices loops below, since each
        // element divides by it.
        vertexScaleRatio = Math.min(mapSize.x, mapSize.y);
        mapWorldSize = new PointF(mapSize.x / vertexScaleRatio, mapSize.y / vertexScaleRatio);
        // Gathers the unscaled coordinates of every element and is only used in the log line
        // below.
        CompiledShapeBounds elementsBounds = new CompiledShapeBounds();
        for (FloorElement booth : getBooths())
            booth.scaleVertices(elementsBounds);
        for (FloorElement wall : getWalls())
            wall.scaleVertices(elementsBounds);

        // Diagnostic dump of the bounds and sizes, logged at error level.
        Timber.e("\nmapBounds: " + mapBounds + "\nelementsBounds: " + elementsBounds + "\nfloorShape.mapSize: " +
                (int) shapeProvider.getMapWidth() + ", " + (int) shapeProvider.getMapHeight() +
                " (" + shapeProvider.getMapWidth() / vertexScaleRatio + ", " + shapeProvider.getMapHeight() / vertexScaleRatio + ")" +
                "\nopenGl.mapSize: " + mapWorldSize.x + ", " + mapWorldSize.y +
                "\ngetBooths(): " + getBooths().size() + "\ngetWalls(): " + getWalls().size());
    }

    public FloorPlanRepository getFloorPlanProvider() {
        return floorPlanRepository;
    }

    public float getVertexScaleRatio() {
        return vertexScaleRatio;
    }

    public float getWorldWidth() {
        return mapWorldSize.x;
    }

    public float getWorldHeight() {
        return mapWorldSize.y;
    }

    public double getAltitude() {
        return geoConfiguration.getAltitude();
    }

    public double getBearing() {
        return geoConfiguration.getBearingClockwiseRotation();
    }

    public String getFloorId() {
        return floorId;
    }

    public boolean isFakeGeoConfiguration() {
        return fakeGeoConfiguration;
    }

    public PositionConverter getConverter() {
        return converter;
    }

    /**
     * Returns the first booth, in load order, whose scaled vertices contain the point and whose id
     * has a lattice point. Walls are never tested, and null means no match.
     */
    public FloorElement getBoothFromPoint(PointF point) {
        for (FloorElement element : booths) {
            if (GLClickableBitmapMarker.contains(point, element.getVertices())) {
                if (getLatticePointProvider().getGeoZonePointOID(element.getBoothId()) != INDEX_NOT_FOUND) {
                    return element;
                }
            }
        }
        return null;
    }

    /**
     * Walls are not in the index. If two booths share an id, the later-loaded one wins here, while
     * both stay in the booth list.
     */
    public FloorElement getBoothById(String boothId) {
        return boothIndex.get(boothId);
    }

    public LatticePointNodeProvider getLatticePointProvider() {
        return latticePointNodeProvider;
    }

    public List<FloorElement> getWalls() {
        return walls;
    }

    public List<FloorElement> getBooths() {
        return booths;
    }

    private LatLngBounds loadFloorPlan(CompiledShapeProvider compiledShapeProvider, PositionConverter converter) {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (int shape = 0; shape < compiledShapeProvider.size(); shape++) {
            // create new points
            float[] realPoints = compiledShapeProvider.getVertexBuffer(shape);
            List<LatLng> points = new ArrayList<>();
            // Vertex buffers are flat x,y pairs, passed to the converter as lon and lat. Points
            // that convert to NaN are dropped, so points can hold fewer entries than the vertex
            // list.
            for (int i = 0; i < realPoints.length; i += 2) {
                double lon = realPoints[i];
                double lat = realPoints[i + 1];
                LatLng converted = converter.fromWeirdUnits(lon, lat);
                if (Double.isNaN(converted.latitude) || Double.isNaN(converted.longitude))
                    continue;
                points.add(converted);
                boundsBuilder.include(converted);
            }
            // is there at least a line
            if (points.size() >= 2) {
                String id = compiledShapeProvider.getShapeForeignID(shape);
                // does this shape have an ID
                if (!id.equalsIgnoreCase("")) {
                    int shapeColorType = compiledShapeProvider.getShapeColorType(shape);
                    BoothType type = getType(id, shapeColorType);
                    FloorElement booth = new FloorElement(this, type, id, points, compiledShapeProvider.getVertexBuffer(shape),
                            compiledShapeProvider.getIndicesBuffer(shape), compiledShapeProvider.getTexts(shape),
                            getShapeColor(shapeColorType, compiledShapeProvider.getShapeColor(shape)));

                    // getType keeps CUSTOM only for ids containing "wall", so the wall list holds
                    // exactly those shapes and everything else is a booth.
                    if (type == BoothType.CUSTOM) {
                        walls.add(booth);
                    } else {
                        booths.add(booth);
                        boothIndex.put(booth.getBoothId(), booth);
                    }
                }
            }
        }
        // The constructor only checks this for null, which marks an empty provider.
        return compiledShapeProvider.size() == 0 ? null : boundsBuilder.build();
    }

    /**
     * Normal, empty and featured booths take the repository's theme colors, and any other type
     * keeps the color stored in the shape. It receives the raw color type, so a non-wall CUSTOM
     * shape becomes NORMAL_BOOTH in getType yet keeps its own color.
     */
    private int getShapeColor(int shapeColorType, int colorPicked) {
        if (shapeColorType == BoothType.NORMAL_BOOTH.toByte()) {
            return getFloorPlanProvider().getNormalBoothColor();
        } else if (shapeColorType == BoothType.EMPTY_BOOTH.toByte()) {
            return getFloorPlanProvider().getEmptyBoothColor();
        } else if (shapeColorType == BoothType.FEATURED_BOOTH.toByte()) {
            return getFloorPlanProvider().getFeaturedBoothColor();
        }
        return colorPicked;
    }

    private BoothType getType(String shapeId, int shapeColorType) {
        // The id match ignores case: "Wall_North" with the CUSTOM code stays CUSTOM, while "B12"
        // with that code becomes NORMAL_BOOTH.
        if (!shapeId.toLowerCase().contains("wall") &&
                shapeColorType == BoothType.CUSTOM.toByte()) {
            shapeColorType = BoothType.NORMAL_BOOTH.toByte();
        }
        return BoothType.fromByte(shapeColorType);
    }

    public CompiledShapeBounds getMapBounds() {
        return mapBounds;
    }
}
