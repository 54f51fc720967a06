/*
 * Decodes compiled floorplan shape files from an object stream. deserializeFloorplanSize reads
 * only the leading height and width shorts. deserialize reads those plus a fixed sequence of
 * length-prefixed arrays, vertex and index buffers, and image data, then pushes every value into
 * the given CompiledShapeProvider. Both close the object stream when done, and deserialize logs
 * class errors from string reads instead of throwing.
 */
package com.syrivel.infrastructure.android.floorplan.serializing;

import com.syrivel.activtouch.common.io.IoUtils;
import com.syrivel.domain.map.utils.Rect;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.map.utils.BufferFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import timber.log.Timber;

public class ShapesSerializer {

    public static Rect deserializeFloorplanSize(InputStream in) throws IOException {
        Rect retValue = new Rect();

        ObjectInputStream stream = null;

        try {
            stream = new ObjectInputStream(in);
            // Height precedes width in the file, so reading them in the other order would
            // transpose the map size.
            short mapHeight = stream.readShort();
            short mapWidth = stream.readShort();

            // Example: height 600 and width 800 become set(0, 0, 800, 600), a rectangle anchored
            // at the origin.
            retValue.set(0, 0, mapWidth, mapHeight);

        } finally {
            // There is no catch block, so an IOException reaches the caller after the stream is
            // closed here.
            IoUtils.INSTANCE.closeQuietly(stream);
        }
        return retValue;
    }

    public static CompiledShapeProvider deserialize(InputStream in
            , CompiledShapeProvider retValue) throws IOException {

        ObjectInputStream stream = null;

        try {
            stream = new ObjectInputStream(in);

            // The header begins with the same height and width pair that deserializeFloorplanSize
            // reads.
            short mapHeight = stream.readShort();
            short mapWidth = stream.readShort();
            short dataSize = stream.readShort();
            // Each following read consumes exactly one length-prefixed field, so this order must
            // match the file byte for byte.
            float[][] minScales = SerializerHelper.deserialiseArrayOfFloatArray(stream);
            short[] indicesCount = SerializerHelper.deserialiseShortArray(stream);
            String[][] titles = SerializerHelper.deserialiseArrayOfStringArray(stream);
            float[] textsAnchorX = SerializerHelper.deserialiseFloatArray(stream);
            float[] textsAnchorY = SerializerHelper.deserialiseFloatArray(stream);
            short[][] titlesHeight = SerializerHelper.deserialiseArrayOfShortArray(stream);
            short[][] titlesWidth = SerializerHelper.deserialiseArrayOfShortArray(stream);
            float[][] textsXOffset = SerializerHelper.deserialiseArrayOfFloatArray(stream);
            float[][] textsYOffset = SerializerHelper.deserialiseArrayOfFloatArray(stream);
            boolean[][] textScalePos = SerializerHelper.deserialiseArrayOfBooleanArray(stream);
            float[] boundsTop = SerializerHelper.deserialiseFloatArray(stream);
            float[] boundsBottom = SerializerHelper.deserialiseFloatArray(stream);
            float[] boundsLeft = SerializerHelper.deserialiseFloatArray(stream);
            float[] boundsRight = SerializerHelper.deserialiseFloatArray(stream);
            int[] shapesColor = SerializerHelper.deserialiseIntegerArray(stream);
            String[] foreignIDs = SerializerHelper.deserialiseStringArray(stream);
            byte[] shapesColorType = SerializerHelper.deserialiseByteArray(stream);

            // Vertex buffers: a count, then for each buffer its own short length and that many
            // floats, wrapped by BufferFactory.
            short bufferCount = stream.readShort();
            FloatBuffer[] buffers = new FloatBuffer[bufferCount];
            for (int i = 0; i != bufferCount; i++) {
                short bufferLength = stream.readShort();
                float[] bufferArray = new float[bufferLength];
                for (int c = 0; c != bufferLength; c++) {
                    bufferArray[c] = stream.readFloat();
                }
                buffers[i] = BufferFactory.buildFloatBuffer(bufferArray);
            }

            // The count variable is reused for the index buffers, which follow the same count,
            // length and values layout but with shorts.
            bufferCount = stream.readShort();
            ShortBuffer[] indicesBuffers = new ShortBuffer[bufferCount];
            for (int i = 0; i != bufferCount; i++) {
                short bufferLength = stream.readShort();
                short[] bufferArray = new short[bufferLength];
                for (int c = 0; c != bufferLength; c++) {
                    bufferArray[c] = stream.readShort();
                }
                indicesBuffers[i] = BufferFactory.buildShortBuffer(bufferArray);
            }

            // imagesSize is a standalone short, read before the image position and type arrays.
            short imagesSize = stream.readShort();
            float[] imagesX = SerializerHelper.deserialiseFloatArray(stream);
            float[] imagesY = SerializerHelper.deserialiseFloatArray(stream);
            short[] imageType = SerializerHelper.deserialiseShortArray(stream);
            short[] imagesSubtype = SerializerHelper.deserialiseShortArray(stream);

            // Setters run only after the whole file is read, so a ClassNotFoundException leaves
            // retValue unchanged. The setter order does not need to follow the read order.
            retValue.setIndicesCount(indicesCount);
            retValue.setMinScales(minScales);
            retValue.setDataSize(dataSize);
            retValue.setTitles(titles);
            retValue.setTextsAnchorX(textsAnchorX);
            retValue.setTextsAnchorY(textsAnchorY);
            retValue.setTextsXOffset(textsXOffset);
            retValue.setTextsYOffset(textsYOffset);
            retValue.setTextScalePos(textScalePos);
            retValue.setTitlesHeight(titlesHeight);
            retValue.setTitlesWidth(titlesWidth);
            retValue.setBoundsBottom(boundsBottom);
            retValue.setBoundsTop(boundsTop);
            retValue.setBoundsLeft(boundsLeft);
            retValue.setBoundsRight(boundsRight);
            retValue.setShapesColor(shapesColor);
            retValue.setForeignIDs(foreignIDs);
            retValue.setMapWidth(mapWidth);
            retValue.setMapHeight(mapHeight);
            retValue.setVertixBuffers(buffers);
            retValue.setIndicesBuffers(indicesBuffers);
            retValue.setImageType(imageType);
            retValue.setImagesSubtype(imagesSubtype);
            retValue.setImagesX(imagesX);
            retValue.setImagesY(imagesY);
            retValue.setImagesSize(imagesSize);
            retValue.setShapesColorTypes(shapesColorType);


        } catch (ClassNotFoundException e) {
            // Only logged; the unchanged provider is still returned below.
            Timber.e(e);
        } finally {
            IoUtils.INSTANCE.closeQuietly(stream);
        }

        // Returns the passed-in provider, filled in place, so callers can use either reference.
        return retValue;
    }
}
