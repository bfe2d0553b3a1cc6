/*
 * Turns a rectangle's edges into flat float arrays: eight texture coordinates (u,v per corner) or
 * twelve vertex components (x,y,z per corner). For each output slot, a map names the edge to copy:
 * 1 left, 2 right, 3 bottom, 4 top, and 0 a zero z. Both maps emit corners in the same order
 * (left-bottom, left-top, right-top, right-bottom), which QuadBase's indices split into two
 * triangles.
 */
package com.melverio.game.opengl;

public final class QuadGeometry {
    private static int[] texCoordMap = null;
    private static int[] vertexMap;

    static {
        texCoordMap = null;
        vertexMap = new int[] { 1, 3, 0, 1, 4, 0, 2, 4, 0, 2, 3, 0 };
        texCoordMap = new int[] { 1, 3, 1, 4, 2, 4, 2, 3 };
    }

    public static void fillTexCoords(float left, float right, float bottom,float top, float textureWidth, float textureHeight, float[] outputArray) {
        // Pixel edges become fractions of the texture; for example, left 61 on a 256-wide texture
        // gives about 0.238.
        float l = left / textureWidth;
        float r = right / textureWidth;
        float b = bottom / textureHeight;
        float t = top / textureHeight;

        // outputArray must hold at least eight floats. It is filled in place, so a caller can
        // reuse one array, as NumberDisplay does for every digit.
        for (int i = 0; i < texCoordMap.length; i++) {
            switch (texCoordMap[i]) {
                case 1: {
                    outputArray[i] = l;
                    break;
                }
                case 2: {
                    outputArray[i] = r;
                    break;
                }
                case 3: {
                    outputArray[i] = b;
                    break;
                }
                case 4: {
                    outputArray[i] = t;
                    break;
                }
            }
        }
    }

    /**
     * Allocating variant of fillTexCoords that returns a new eight-float array.
     */
    public static float[] createTexCoords(float left, float right, float bottom,float top, float textureWidth, float textureHeight) {
        float[] outputArray = new float[texCoordMap.length];
        fillTexCoords(left, right, bottom, top, textureWidth, textureHeight, outputArray);
        return outputArray;
    }

    public static void fillVertices(float left, float right, float bottom,
            float top, float[] outputArray) {
        // outputArray needs twelve slots, and every z component is written as 0.
        for (int i = 0; i < vertexMap.length; i++) {
            switch (vertexMap[i]) {
                case 0: {
                    outputArray[i] = 0.0f;
                    break;
                }
                case 1: {
                    outputArray[i] = left;
                    break;
                }
                case 2: {
                    outputArray[i] = right;
                    break;
                }
                case 3: {
                    outputArray[i] = bottom;
                    break;
                }
                case 4: {
                    outputArray[i] = top;
                    break;
                }
            }
        }
    }

    /**
     * Allocating variant of fillVertices that returns a new twelve-float array.
     */
    public static float[] createVertices(float left, float right, float bottom, float top) {
        float[] outputArray = new float[vertexMap.length];
        fillVertices(left, right, bottom, top, outputArray);
        return outputArray;
    }
}
