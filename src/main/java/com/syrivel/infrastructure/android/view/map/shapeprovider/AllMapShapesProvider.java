package com.syrivel.infrastructure.android.view.map.shapeprovider;

import android.graphics.RectF;

import com.syrivel.infrastructure.android.view.opengl.iterator.ShapeIterator;
import com.syrivel.infrastructure.android.view.opengl.shape.CompiledMetaPointOpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.CompiledTextPolygon;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.AllShapesProvider;

/**
 * Combines the compiled map shapes with the other and marker shapes this class creates and owns.
 * The compiled provider is supplied by the caller.
 */
public class AllMapShapesProvider implements AllShapesProvider {

    /** Proveedor de las figuras compiladas. */
    private final CompiledShapeProvider compiledShapeProvider;
    /** Proveedor de las demas figuras. */
    private final OtherShapeProvider otherShapeProvider;
    /** Proveedor de marcadores. */
    private final MarkerShapeProvider markerShapeProvider;
    /** Iterador compuesto de todos los proveedores. */
    private ShapeProviderAggregator compiledShapeIterator;

    public AllMapShapesProvider(CompiledShapeProvider compiledShapeProvider) {
        this.compiledShapeProvider = compiledShapeProvider;
        otherShapeProvider = new OtherShapeProvider();
        markerShapeProvider = new MarkerShapeProvider();
    }

    @Override
    public ShapeIterator pullAllShapes() {
        // The aggregator is built on the first call and reused, so every caller gets the same
        // instance. Providers are ordered compiled, other, marker.
        if (compiledShapeIterator == null) {
            compiledShapeIterator = new ShapeProviderAggregator(compiledShapeProvider, otherShapeProvider, markerShapeProvider);
        }
        return compiledShapeIterator;
    }

    /**
     * Añade una nueva figura a la coleccion de figuras.
     *
     * @param mapShape La figura a añadir.
     */
    public void addOtherShape(OpenGLShape mapShape) {
        otherShapeProvider.addShape(mapShape);
    }

    /**
     * Elimina la figura indicada de la coleccion de figuras si existia.
     *
     * @param mapShape La figura a eliminar.
     */
    public void removeOtherShape(OpenGLShape mapShape) {
        otherShapeProvider.removeShape(mapShape);
    }

    /**
     * Elimina todas las figuras de la coleccion de figuras.
     */
    public void removeAllOtherShapes() {
        otherShapeProvider.removeCustomsShapes();
    }

    /**
     * Obtiene el indice de la figura de la coleccion de figuras por su posicion
     * en el sistema de referencia del generador de tiles.
     *
     * @param x La posicion X.
     * @param y La posicion Y.
     *
     * @return El indice de la figura que potencialmente existe en esa ubicacion, o null sino.
     */
    public Integer getOtherShapeByPos(float x, float y) {
        // Only the other-shapes provider is searched; compiled and marker shapes are never checked
        // here.
        return otherShapeProvider.getShapeByPos(x, y);
    }


    /**
     * Añade una nueva figura a la coleccion de figuras.
     *
     * @param mapShape La figura a añadir.
     */
    public void addMarkerShape(OpenGLShape mapShape) {
        markerShapeProvider.addShape(mapShape);
    }

    /**
     * Elimina la figura indicada de la coleccion de figuras si existia.
     *
     * @param mapShape La figura a eliminar.
     */
    public void removeMarkerShape(OpenGLShape mapShape) {
        markerShapeProvider.removeShape(mapShape);
    }

    /**
     * Elimina todas las figuras de la coleccion de figuras.
     */
    public void removeAllMarkerShapes() {
        markerShapeProvider.removeCustomsShapes();
    }

    /**
     * Obtiene el indice de la figura de la coleccion de figuras por su posicion
     * en el sistema de referencia del generador de tiles.
     *
     * @param x La posicion X.
     * @param y La posicion Y.
     *
     * @return El indice de la figura que potencialmente existe en esa ubicacion, o null sino.
     */
    public Integer getMarkerShapeByPos(float x, float y) {
        // Only the marker provider is searched.
        return markerShapeProvider.getShapeByPos(x, y);
    }

    public short getMapWidth() {
        return compiledShapeProvider.getMapWidth();
    }

    public short getMapHeight() {
        return compiledShapeProvider.getMapHeight();
    }

    public RectF getPolygonBounds(int id) {
        return compiledShapeProvider.getPolygonBounds(id);
    }

    /**
     * The argument is a foreign ID. Returns the first compiled polygon index with that ID, or
     * null.
     */
    public Integer getShapeByForeignID(String boothLoaded) {
        return compiledShapeProvider.getShapeByForeignID(boothLoaded);
    }

    /**
     * Returns a compiled polygon index or null; other and marker shapes are not searched.
     */
    public Integer getBootShapeByPos(float x, float y) {
        return compiledShapeProvider.getBootShapeByPos(x, y);
    }

    /**
     * Delegating also registers the compiled provider on the shape, which then reads its data from
     * it.
     */
    public void setCompiledTextPolygon(CompiledTextPolygon shape) {
        compiledShapeProvider.setCompiledTextPolygon(shape);
    }

    public void setCompiledImageShape(CompiledMetaPointOpenGLShape image) {
        compiledShapeProvider.setCompiledImageShape(image);
    }

    public String getShapeForeignID(int shapeId) {
        return compiledShapeProvider.getShapeForeignID(shapeId);
    }
}
