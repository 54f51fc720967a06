/*
 * Holds a compiled floor-plan drawing as parallel per-shape arrays read from a serialized stream,
 * and serves them by shape index. The constructor passes the asset name to the inherited load, and
 * setValues fills every field in one fixed read order. Callers use size() to bound the index they
 * pass to the getters. getShapeBounds walks the vertex buffers once to build an overall bounding
 * box and caches it.
 */
package com.syrivel.android.map.floorplan.loader;

import android.graphics.RectF;

import java.io.IOException;
import java.io.ObjectInputStream;

public class CompiledShapeProvider extends FloorplanAssetLoader {

    private short mapHeight;
    private short mapWidth;
    private short shapeCount;
    private short imageCount;

    private float minTextsScales[][];
    private short indicesCount[];
    private float imagesX[];
    private float imagesY[];
    private short imagesType[];
    private short imagesSubtype[];

    private boolean textScalePos[][];

    private float boundsTop[];
    private float boundsBottom[];
    private float boundsLeft[];
    private float boundsRight[];

    private float vertexBuffers[][];
    private short indicesBuffers[][];
    private String texts[][];
    private float textsAnchorX[];
    private float textsAnchorY[];
    private short textsHeight[][];
    private short textsWidth[][];
    private float textsXOffset[][];
    private float textsYOffset[][];
    private int shapesColor[];
    private String foreignIDs[];
    private byte shapesColorType[];

    /**
     * Built lazily by getShapeBounds and kept afterwards, so later writes into a vertex buffer are
     * not reflected in it.
     */
    private CompiledShapeBounds bounds = null;
    private RectF currentBounds;

    public CompiledShapeProvider(
            String compiledShapeName
    ) {
        load(compiledShapeName);
    }

    public CompiledShapeBounds getShapeBounds() {
        if (bounds == null) {
            bounds = new CompiledShapeBounds();
            int i;
            // Loops to shapeCount rather than vertexBuffers.length, so the stream must hold at
            // least shapeCount vertex buffers or this throws ArrayIndexOutOfBoundsException.
            for( i = 0; i < this.size(); i++) {
                final float[] vertexBuffer = getVertexBuffer(i);
                // Each buffer is read as interleaved x,y pairs: a buffer {1, 2, 5, 8} feeds the
                // points (1,2) and (5,8). An odd length would make k+1 run past the end and throw.
                for (int k = 0; k < vertexBuffer.length; k+=2) {
                    final float x = vertexBuffer[k];
                    final float y = vertexBuffer[k+1];
                    bounds.include(x, y);
                }
            }
        }
        return bounds;
    }

    public float[] getVertexBuffer(final int index) {
        // Returns the stored array itself, so writing into it changes the provider's data.
        return vertexBuffers[index];
    }

    public short size() {
        return shapeCount;
    }

    public short getMapWidth() {
        return mapWidth;
    }

    public short getMapHeight() {
        return mapHeight;
    }

    public int getShapeColorType(final int index) {
        // The stored byte is sign-extended to int, so a byte of -1 comes back as -1, not 255.
        return shapesColorType[index];
    }

    public String getShapeForeignID(final int index) {
        return foreignIDs[index];
    }

    public int getShapeColor(final int index) {
        return shapesColor[index];
    }

    public String[] getTexts(final int index) {
        return texts[index];
    }

    public short[] getIndicesBuffer(final int index) {
        return indicesBuffers[index];
    }

    @Override
    public void setValues(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // Every read here must follow the writer's order exactly, because each call consumes the
        // next values from the stream; moving or dropping one line shifts all later fields onto
        // the wrong data. The header values are bare shorts, while each array carries its own
        // short length prefix.
        mapHeight = stream.readShort();
        mapWidth = stream.readShort();
        shapeCount = stream.readShort();

        minTextsScales = DeserializeHelper.deserialiseArrayOfFloatArray(stream);
        indicesCount = DeserializeHelper.deserialiseShortArray(stream);

        texts = DeserializeHelper.deserialiseArrayOfStringArray(stream);
        textsAnchorX = DeserializeHelper.deserialiseFloatArray(stream);
        textsAnchorY = DeserializeHelper.deserialiseFloatArray(stream);
        textsHeight = DeserializeHelper.deserialiseArrayOfShortArray(stream);
        textsWidth = DeserializeHelper.deserialiseArrayOfShortArray(stream);
        textsXOffset = DeserializeHelper.deserialiseArrayOfFloatArray(stream);
        textsYOffset = DeserializeHelper.deserialiseArrayOfFloatArray(stream);

        textScalePos = DeserializeHelper.deserialiseArrayOfBooleanArray(stream);

        boundsTop = DeserializeHelper.deserialiseFloatArray(stream);
        boundsBottom = DeserializeHelper.deserialiseFloatArray(stream);
        boundsLeft = DeserializeHelper.deserialiseFloatArray(stream);
        boundsRight = DeserializeHelper.deserialiseFloatArray(stream);

        shapesColor = DeserializeHelper.deserialiseIntegerArray(stream);
        foreignIDs = DeserializeHelper.deserialiseStringArray(stream);
        shapesColorType = DeserializeHelper.deserialiseByteArray(stream);
        vertexBuffers = DeserializeHelper.deserialiseArrayOfFloatArray(stream);
        indicesBuffers = DeserializeHelper.deserialiseArrayOfShortArray(stream);

        // Like shapeCount, imageCount is read separately from the image arrays, whose own lengths
        // are not checked against it.
        imageCount = stream.readShort();
        imagesX = DeserializeHelper.deserialiseFloatArray(stream);
        imagesY = DeserializeHelper.deserialiseFloatArray(stream);
        imagesType = DeserializeHelper.deserialiseShortArray(stream);
        imagesSubtype = DeserializeHelper.deserialiseShortArray(stream);
    }
}
