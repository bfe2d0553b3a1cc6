/*
 * A continuously redrawn GLSurfaceView that acts as its own renderer. start sets the renderer,
 * which GLSurfaceView allows only once per view, while setScene swaps the scene and texture
 * manager afterwards. On surface creation the view sets fixed GL state and has the manager create
 * texture names. On each size change it publishes the size and may rebuild the scene. Each frame
 * it sets a pixel-space projection, renders the scene, and lets the manager load another batch of
 * textures.
 */
package com.melverio.game.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.melverio.game.settings.Settings2;
import com.melverio.game.layout.ScreenSize;
import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.GameActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL2DView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private float viewHeight;
    private float viewWidth;
    private FrameTimer scene;
    private TextureManager textureManager;

    public GL2DView(Context context) {
        super(context);
    }

    public GL2DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void start(FrameTimer newScene, TextureManager newTextureManager) {
        scene = newScene;
        textureManager = newTextureManager;
        setRenderer(this);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    public void onDrawFrame(GL10 gl) {
        gl.glClearDepthf(1.0f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        // glOrthof maps one unit to one pixel with the origin at the bottom-left, so all vertex
        // data is in view pixels.
        gl.glOrthof(0.0f, viewWidth, 0.0f, viewHeight, -1.0f, 1.0f);
        scene.render(gl);
        // loadStep runs after the scene is drawn, so incremental texture loading takes place on
        // the GL thread between frames.
        textureManager.loadStep(gl);
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The size is kept as floats for glOrthof and is also published on GameActivity.
        GameActivity.viewWidth = viewWidth = width;
        GameActivity.viewHeight = viewHeight = height;
        gl.glViewport(0, 0, width, height);
        // Only landscape surfaces update ScreenSize. A changed size rebuilds the scene only when
        // Settings2.active is set.
        if (width > height) {
            boolean layoutChanged = ScreenSize.current.updateSize(width, height);
            if (layoutChanged && Settings2.active) {
                GameActivity.recreateScene();
            }
        }
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearDepthf(1.0f);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending, so source colours
		// are expected to be multiplied by alpha already.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glEnable(0x0c53);
        gl.glHint(0x0c53, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // A new surface starts with a new GL context, so textures get fresh names here and all
        // text labels are invalidated.
        textureManager.initTextures(gl);
        TextLabel.invalidateAll();
    }

    /**
     * Does not touch the renderer, so it can swap content on a running view. These fields are
     * written on the caller's thread and read on the GL thread in onDrawFrame.
     */
    public final void setScene(FrameTimer newScene, TextureManager newTextureManager) {
        scene = newScene;
        textureManager = newTextureManager;
    }
}
