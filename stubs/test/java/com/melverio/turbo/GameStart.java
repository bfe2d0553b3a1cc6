package com.melverio.turbo;

/*
 * The game's start (host part): runs MyApplication and GameActivity under Robolectric on an
 * 800x480 landscape screen as a phone would, with the GL stand-in playing the GL thread
 * (onSurfaceCreated, onSurfaceChanged, then onDrawFrame about every 16 ms), the media info that
 * Robolectric's MediaPlayer needs, and the sale server stand-in on loopback. It follows a script of
 * steps, from a file or the arguments:
 *   tap X Y | drag X1 Y1 X2 Y2 | back | wait MS | ok | cancel (the buttons of a shown dialog)
 * with X Y on the 800x480 screen, origin top left; after each step it prints the current scene and
 * what the last frame drew (asset names, and the text of the labels). The tests drive the game
 * through the same methods.
 */

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.melverio.game.opengl.GL2DView;
import com.melverio.turbo.race.SceneManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

public final class GameStart {
    static String[] script = new String[0];

    public static void main(String[] args) throws Exception {
        script = args;
        if (args.length == 1 && new File(args[0]).isFile()) {
            script = new String(Files.readAllBytes(new File(args[0]).toPath()), "UTF-8").trim().split("\\s+");
        }
        SaleServer sale = SaleServer.open();
        Result result = JUnitCore.runClasses(Run.class);
        sale.close();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.out.flush();
        // The sale query's executor thread would keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w800dp-h480dp-land-mdpi")
    public static class Run {
        @Test
        public void run() throws Exception {
            GameStart game = launch();
            System.out.println(game.report("start"));
            for (int i = 0; i < script.length && !game.activity.isFinishing(); ) {
                String word = script[i++];
                String step = word;
                if (word.equals("tap")) {
                    step += " " + script[i] + " " + script[i + 1];
                    game.tap(Float.parseFloat(script[i++]), Float.parseFloat(script[i++]));
                } else if (word.equals("drag")) {
                    step += " " + script[i] + " " + script[i + 1] + " " + script[i + 2] + " " + script[i + 3];
                    game.drag(Float.parseFloat(script[i++]), Float.parseFloat(script[i++]),
                            Float.parseFloat(script[i++]), Float.parseFloat(script[i++]));
                } else if (word.equals("back")) {
                    game.back();
                } else if (word.equals("wait")) {
                    step += " " + script[i];
                    game.waitFor(Long.parseLong(script[i++]));
                } else if (word.equals("ok") || word.equals("cancel")) {
                    game.answerDialog(word.equals("ok"));
                } else {
                    throw new IllegalArgumentException("unknown step " + word);
                }
                System.out.println(game.report(step));
            }
        }
    }

    public final ActivityController<GameActivity> controller;
    public final GameActivity activity;
    public final GLStandIn gl = new GLStandIn();
    private long downTime;

    private GameStart() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
        GL2DView view = GameActivity.gameView;
        view.onSurfaceCreated(gl, null);
        view.onSurfaceChanged(gl, 800, 480);
    }

    /** Starts the game and plays frames until the loading screen has handed over (at most 60 s). */
    public static GameStart launch() {
        GameStart game = new GameStart();
        for (long end = System.currentTimeMillis() + 60000; game.scene().equals("LoadScreen")
                && System.currentTimeMillis() < end; ) {
            game.frame();
        }
        game.waitFor(600);
        return game;
    }

    /** One turn of the main thread's queue, then one frame on the "GL thread". */
    public void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        gl.startFrame();
        GameActivity.gameView.onDrawFrame(gl);
        try {
            Thread.sleep(16);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            frame();
        } while (System.currentTimeMillis() < end);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        waitFor(500);
    }

    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        waitFor(500);
    }

    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(500);
    }

    /** The dialog shown last, if it is still showing. */
    public AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public void answerDialog(boolean ok) {
        dialog().getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (!activity.isFinishing()) {
            waitFor(300);
        }
    }

    /** The simple class name of the scene SceneManager shows. */
    public String scene() {
        return get(SceneManager.class, null, "currentScene").getClass().getSimpleName();
    }

    public String report(String step) {
        StringBuilder out = new StringBuilder("> ").append(step).append("\n  scene: ");
        out.append(activity.isFinishing() ? "(activity finished)" : scene());
        AlertDialog dialog = dialog();
        if (dialog != null) {
            out.append("\n  dialog: ").append(shadowOf(dialog).getMessage());
        }
        out.append("\n  drew: ").append(gl.drawn(GameActivity.gameState));
        return out.toString();
    }

    static Object get(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
