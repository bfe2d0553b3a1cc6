/*
 * Wraps java.nio direct byte buffers in native byte order so the float and short views given to
 * OpenGL match the platform's layout. Each helper sets the order before taking a view, because a
 * view keeps the order its byte buffer had.
 */
package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class BufferHelper {
    public static FloatBuffer toFloatBuffer(ByteBuffer byteBuffer) {
        byteBuffer.order(ByteOrder.nativeOrder());
        return byteBuffer.asFloatBuffer();
    }

    public static ShortBuffer toShortBuffer(ByteBuffer byteBuffer) {
        byteBuffer.order(ByteOrder.nativeOrder());
        return byteBuffer.asShortBuffer();
    }

    public static ByteBuffer allocate(int length) {
        ByteBuffer bb = ByteBuffer.allocateDirect(length);
        bb.order(ByteOrder.nativeOrder());
        return bb;
    }

    public static FloatBuffer newFloatBuffer(int length) {
        // Each float takes four bytes, so length counts floats: 6 gives a 24-byte buffer.
        ByteBuffer bb = ByteBuffer.allocateDirect(length * 4);
        bb.order(ByteOrder.nativeOrder());
        return bb.asFloatBuffer();
    }
}
