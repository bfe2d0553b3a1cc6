package com.melverio.game.opengl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU (the host's GL10, which Robolectric lacks). Use it through GLThreadPlayer,
 * or alone: {@code RecordingGL10 rec = new RecordingGL10(); GL10 gl = rec.gl;}.
 * <ul>
 * <li>glGenTextures hands out distinct names 1, 2, 3, ...; glGetError returns 0; every other call
 * only records or does nothing.</li>
 * <li>{@link #loaded} holds the names whose filters were set while bound (the step just before
 * GLUtils.texImage2D, whose native half Robolectric skips); glDeleteTextures removes them.</li>
 * <li>{@link #frames} holds, per frame (a frame starts at {@link #beginFrame()}), every
 * glDrawElements/glDrawArrays as a {@link Draw}: the bound texture and the bounding box of the drawn
 * vertices after the modelview translate/scale/rotate (z rotation) and push/pop. glOrthof is not
 * applied, so a box is in the surface pixels that GL2DView's ortho maps 1:1.</li>
 * </ul>
 */
public final class RecordingGL10 implements InvocationHandler {
    /** One draw call: texture name and box (left, bottom, right, top) in surface pixels. */
    public static final class Draw {
        public final int texture;
        public final float left, bottom, right, top;
        /** Box of the drawn texture coordinates (left, top, right, bottom), null without any. */
        public float[] uv;

        Draw(int texture, float left, float bottom, float right, float top) {
            this.texture = texture;
            this.left = left;
            this.bottom = bottom;
            this.right = right;
            this.top = top;
        }

        @Override
        public String toString() {
            return "tex " + texture + " [" + left + "," + bottom + " - " + right + "," + top + "]";
        }
    }

    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] { GL10.class }, this);
    public final List<List<Draw>> frames = new ArrayList<List<Draw>>();
    public final Set<Integer> loaded = new HashSet<Integer>();
    public final List<Integer> deleted = new ArrayList<Integer>();
    private int nextName = 1;
    private int bound;
    private Buffer vertices;
    private Buffer texCoords;
    private int vertexSize = 3;
    /** 2D affine modelview: x' = a*x + c*y + tx, y' = b*x + d*y + ty. */
    private float[] m = identity();
    private final List<float[]> stack = new ArrayList<float[]>();
    private boolean modelview = true;

    public RecordingGL10() {
        beginFrame();
    }

    public void beginFrame() {
        frames.add(new ArrayList<Draw>());
    }

    /** The draws of the frame in progress (or the last one). */
    public List<Draw> lastFrame() {
        return frames.get(frames.size() - 1);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] a) {
        String n = method.getName();
        if (n.equals("glGenTextures")) {
            int[] names = (int[]) a[1];
            for (int i = 0; i < (Integer) a[0]; i++) {
                names[(Integer) a[2] + i] = nextName++;
            }
        } else if (n.equals("glBindTexture")) {
            bound = (Integer) a[1];
        } else if (n.equals("glTexParameterx") || n.equals("glTexParameterf")) {
            loaded.add(bound);
        } else if (n.equals("glDeleteTextures")) {
            int[] names = (int[]) a[1];
            for (int i = 0; i < (Integer) a[0]; i++) {
                loaded.remove(names[(Integer) a[2] + i]);
                deleted.add(names[(Integer) a[2] + i]);
            }
        } else if (n.equals("glMatrixMode")) {
            modelview = (Integer) a[0] == GL10.GL_MODELVIEW;
        } else if (modelview && n.equals("glLoadIdentity")) {
            m = identity();
        } else if (modelview && n.equals("glPushMatrix")) {
            stack.add(m.clone());
        } else if (modelview && n.equals("glPopMatrix")) {
            m = stack.remove(stack.size() - 1);
        } else if (modelview && n.equals("glTranslatef")) {
            float x = (Float) a[0], y = (Float) a[1];
            m[4] += m[0] * x + m[2] * y;
            m[5] += m[1] * x + m[3] * y;
        } else if (modelview && n.equals("glScalef")) {
            float x = (Float) a[0], y = (Float) a[1];
            m[0] *= x;
            m[1] *= x;
            m[2] *= y;
            m[3] *= y;
        } else if (modelview && n.equals("glRotatef")) {
            double r = Math.toRadians((Float) a[0]) * Math.signum((Float) a[3]);
            float c = (float) Math.cos(r), s = (float) Math.sin(r);
            float[] o = m.clone();
            m[0] = o[0] * c + o[2] * s;
            m[1] = o[1] * c + o[3] * s;
            m[2] = -o[0] * s + o[2] * c;
            m[3] = -o[1] * s + o[3] * c;
        } else if (n.equals("glTexCoordPointer")) {
            texCoords = (Buffer) a[3];
        } else if (n.equals("glVertexPointer")) {
            vertexSize = (Integer) a[0];
            vertices = (Buffer) a[3];
        } else if (n.equals("glDrawElements")) {
            ShortBuffer ix = shorts((Buffer) a[3]);
            int[] list = new int[(Integer) a[1]];
            for (int i = 0; i < list.length; i++) {
                list[i] = ix.get(i);
            }
            record(list);
        } else if (n.equals("glDrawArrays")) {
            int[] list = new int[(Integer) a[2]];
            for (int i = 0; i < list.length; i++) {
                list[i] = (Integer) a[1] + i;
            }
            record(list);
        } else if (n.equals("glGetError")) {
            return 0;
        }
        Class<?> r = method.getReturnType();
        if (r == boolean.class) {
            return false;
        }
        if (r == int.class) {
            return 0;
        }
        return r == String.class ? "" : null;
    }

    private void record(int[] list) {
        if (list.length == 0) {
            return;
        }
        FloatBuffer v = floats(vertices);
        float l = Float.MAX_VALUE, b = Float.MAX_VALUE, r = -Float.MAX_VALUE, t = -Float.MAX_VALUE;
        for (int i : list) {
            float x = v.get(i * vertexSize), y = v.get(i * vertexSize + 1);
            float sx = m[0] * x + m[2] * y + m[4], sy = m[1] * x + m[3] * y + m[5];
            l = Math.min(l, sx);
            r = Math.max(r, sx);
            b = Math.min(b, sy);
            t = Math.max(t, sy);
        }
        Draw draw = new Draw(bound, l, b, r, t);
        if (texCoords != null) {
            FloatBuffer c = floats(texCoords);
            draw.uv = new float[] { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
            for (int i : list) {
                draw.uv[0] = Math.min(draw.uv[0], c.get(i * 2));
                draw.uv[1] = Math.min(draw.uv[1], c.get(i * 2 + 1));
                draw.uv[2] = Math.max(draw.uv[2], c.get(i * 2));
                draw.uv[3] = Math.max(draw.uv[3], c.get(i * 2 + 1));
            }
        }
        lastFrame().add(draw);
    }

    private static float[] identity() {
        return new float[] { 1, 0, 0, 1, 0, 0 };
    }

    private static FloatBuffer floats(Buffer buf) {
        if (buf instanceof ByteBuffer) {
            return bytes((ByteBuffer) buf).asFloatBuffer();
        }
        return ((FloatBuffer) buf).duplicate();
    }

    private static ByteBuffer bytes(ByteBuffer bb) {
        ByteBuffer d = bb.duplicate();
        d.order(bb.order());
        d.position(0);
        return d;
    }

    private static ShortBuffer shorts(Buffer buf) {
        if (buf instanceof ByteBuffer) {
            return bytes((ByteBuffer) buf).asShortBuffer();
        }
        return ((ShortBuffer) buf).duplicate();
    }
}
