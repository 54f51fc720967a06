/*
 * Copies float and short arrays into new off-heap buffers for GL vertex and index pointers. Each
 * call allocates a fresh buffer that is sized exactly to the array.
 */
package com.syrivel.infrastructure.android.view.map.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Wraps arrays in direct, native-ordered buffers that GL can read, rewound to the first element.
 */
public class BufferFactory {

    public static FloatBuffer buildFloatBuffer(float[] values) {
        // Four bytes per float, so three x, y vertices (six floats) take 24 bytes. An empty array
        // gives a zero-capacity buffer.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer buffer = byteBuffer.asFloatBuffer();
        buffer.put(values);
        // put leaves the position at the end of the data, so without rewinding, GL would read from
        // past the values.
        buffer.position(0);
        return buffer;
    }

    public static ShortBuffer buildShortBuffer(short[] values) {
        // Two bytes per short index.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 2);
        byteBuffer.order(ByteOrder.nativeOrder());
        ShortBuffer buffer = byteBuffer.asShortBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }
}
