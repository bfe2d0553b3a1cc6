package com.melverio.game.opengl;

import android.opengl.GLSurfaceView;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Shadows;

/**
 * Stand-in for GLSurfaceView's GL thread (Robolectric never draws a frame). It plays the renderer
 * on the calling (main) thread against a {@link RecordingGL10}:
 * <pre>
 * GLThreadPlayer player = new GLThreadPlayer(gl2dView);   // any GLSurfaceView.Renderer
 * player.surface(800, 480);    // onSurfaceCreated, then onSurfaceChanged(800, 480)
 * player.frames(10, 20);       // 10 x (onDrawFrame, then 20 ms of main looper and wall time)
 * player.rec.lastFrame();      // what the last frame drew: texture names and boxes
 * </pre>
 * Wall time matters because FrameTimer reads System.currentTimeMillis; frameMillis 0 runs frames
 * back to back (only the main looper's due tasks run between them).
 */
public final class GLThreadPlayer {
    public final RecordingGL10 rec = new RecordingGL10();
    private final GLSurfaceView.Renderer renderer;

    public GLThreadPlayer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    /** A new surface of the given size: a new GL context, as after start or a resume. */
    public GLThreadPlayer surface(int width, int height) {
        renderer.onSurfaceCreated(rec.gl, null);
        renderer.onSurfaceChanged(rec.gl, width, height);
        return this;
    }

    /** One frame: a new record in rec.frames, then onDrawFrame. */
    public GLThreadPlayer frame() {
        rec.beginFrame();
        renderer.onDrawFrame(rec.gl);
        return this;
    }

    public GLThreadPlayer frames(int count, long frameMillis) {
        for (int i = 0; i < count; i++) {
            frame();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frameMillis));
            if (frameMillis > 0) {
                try {
                    Thread.sleep(frameMillis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return this;
                }
            }
        }
        return this;
    }
}
