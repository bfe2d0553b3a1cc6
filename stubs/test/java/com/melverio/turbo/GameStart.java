package com.melverio.turbo;

/*
 * The game's start (host part): runs MyApplication and GameActivity under Robolectric on an
 * 800x480 landscape screen as a phone would, with the GL stand-in (GLThreadPlayer) playing the GL
 * thread, the media info that Robolectric's MediaPlayer needs, an accelerometer, and the sale
 * server stand-in on loopback. It follows a script of steps, from a file or the arguments (or the
 * system property "script", either of the two):
 *   tap X Y | drag X1 Y1 X2 Y2 | back | wait MS | ok | cancel (the buttons of a shown dialog)
 * with X Y on the 800x480 screen, origin top left; after each step it prints the current scene and
 * what the last frame drew (asset names, and the text of the labels). The tests drive the game
 * through the same methods.
 */

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.melverio.game.opengl.GLThreadPlayer;
import com.melverio.game.opengl.ImageAsset;
import com.melverio.game.opengl.ImageTexture;
import com.melverio.game.opengl.RecordingGL10;
import com.melverio.game.opengl.TextRun;
import com.melverio.game.opengl.TextureManager;
import com.melverio.game.ui.TextLabel;
import com.melverio.turbo.race.SceneManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import static org.robolectric.Shadows.shadowOf;

public final class GameStart {
    public static void main(String[] args) throws Exception {
        // Under exec:java the steps come in the system property "script" (exec.args would reach
        // the aapt execution too).
        if (args.length == 0 && System.getProperty("script") != null) {
            args = System.getProperty("script").trim().split("\\s+");
        }
        String script = String.join(" ", args);
        if (args.length == 1 && new File(args[0]).isFile()) {
            script = new String(Files.readAllBytes(new File(args[0]).toPath()), "UTF-8");
        }
        // Run gets its own copy of this class inside Robolectric's sandbox: the steps go across in
        // a system property.
        System.setProperty("game.steps", script.trim());
        Result result = JUnitCore.runClasses(Run.class);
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
            String steps = System.getProperty("game.steps", "");
            String[] script = steps.isEmpty() ? new String[0] : steps.split("\\s+");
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
    public final GLThreadPlayer gl;
    public final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private static SaleServer sale;
    private long downTime;

    /** The sale server stand-in of the runs (no sale until a test sets one); turbo.sale.url points at it. */
    public static SaleServer saleServer() {
        try {
            if (sale == null) {
                sale = SaleServer.open();
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        System.setProperty("turbo.sale.url", sale.url);
        return sale;
    }

    private GameStart() {
        saleServer();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(accelerometer);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
        gl = new GLThreadPlayer(GameActivity.gameView).surface(800, 480);
    }

    /** Starts the game and plays frames until the loading screen has handed over (at most 60 s). */
    public static GameStart launch() {
        GameStart game = new GameStart();
        for (long end = System.currentTimeMillis() + 60000; game.scene().equals("LoadScreen")
                && System.currentTimeMillis() < end; ) {
            game.gl.frames(1, 16);
        }
        game.waitFor(600);
        return game;
    }

    /**
     * Plays frames for the given game time (FrameTimer's clock, which takes at most 50 ms a frame,
     * so a slow machine waits longer but the game sees the same).
     */
    public void waitFor(long millis) {
        long end = GameRenderer.getTotalTime() + millis;
        long wallEnd = System.currentTimeMillis() + 20 * millis + 5000;
        do {
            gl.frames(1, 16);
        } while (GameRenderer.getTotalTime() < end && System.currentTimeMillis() < wallEnd);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        gl.frames(1, 16);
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

    /**
     * Plays frames until the game clock (at most 50 ms a frame) is 500 ms past the given time, so
     * that fades and slides begun since have ended on a slow machine too.
     */
    public void settle(long from) {
        while (GameRenderer.getTotalTime() < from + 500) {
            waitFor(16);
        }
    }

    /** tap, then settle from the time before it. */
    public void tapSettled(float x, float y) {
        long from = GameRenderer.getTotalTime();
        tap(x, y);
        settle(from);
    }

    public void dragSettled(float x1, float y1, float x2, float y2) {
        long from = GameRenderer.getTotalTime();
        drag(x1, y1, x2, y2);
        settle(from);
    }

    public void backSettled() {
        long from = GameRenderer.getTotalTime();
        back();
        settle(from);
    }

    /** The game's save ("save" preferences), also before launch. */
    public static SharedPreferences save() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("save", Context.MODE_PRIVATE);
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
        out.append("\n  drew:");
        for (String name : drawn()) {
            out.append(' ').append(name);
        }
        return out.toString();
    }

    /** What the last frame drew, in order: asset names, and label texts in quotes. */
    public List<String> drawn() {
        List<String> names = new ArrayList<String>();
        for (RecordingGL10.Draw draw : gl.rec.lastFrame()) {
            names.add(name(draw));
        }
        return names;
    }

    private String name(RecordingGL10.Draw draw) {
        if (draw.texture >= 10000) {
            for (Object label : (List<?>) get(TextLabel.class, null, "instances")) {
                if ((Integer) get(TextLabel.class, label, "textureId") == draw.texture - 10000) {
                    if ((Boolean) get(TextLabel.class, label, "fromBytes")) {
                        return "(image)";
                    }
                    StringBuilder text = new StringBuilder();
                    List<?> runs = (List<?>) get(TextLabel.class, label, "runs");
                    for (int i = 0; i < (Integer) get(TextLabel.class, label, "runCount"); i++) {
                        text.append(((TextRun) runs.get(i)).getText());
                    }
                    return "\"" + text + "\"";
                }
            }
        }
        String part = null;
        ImageAsset[] assets = (ImageAsset[]) get(TextureManager.class, GameActivity.textures, "textures");
        for (ImageAsset asset : assets) {
            float[] c = asset.getBounds();
            if (asset.getTextureId() != draw.texture || c == null || draw.uv == null) {
                continue;
            }
            float[] box = { Math.min(c[0], c[4]), Math.min(c[1], c[5]), Math.max(c[0], c[4]), Math.max(c[1], c[5]) };
            for (int i = 2; i < c.length; i += 2) {
                box[0] = Math.min(box[0], c[i]);
                box[1] = Math.min(box[1], c[i + 1]);
                box[2] = Math.max(box[2], c[i]);
                box[3] = Math.max(box[3], c[i + 1]);
            }
            String name = (String) get(asset.getClass(), asset, asset instanceof ImageTexture ? "path" : "name");
            if (Math.abs(box[0] - draw.uv[0]) + Math.abs(box[1] - draw.uv[1]) + Math.abs(box[2] - draw.uv[2])
                    + Math.abs(box[3] - draw.uv[3]) < 1e-3f) {
                return name;
            }
            if (part == null && box[0] <= draw.uv[0] + 1e-3f && box[1] <= draw.uv[1] + 1e-3f
                    && box[2] >= draw.uv[2] - 1e-3f && box[3] >= draw.uv[3] - 1e-3f) {
                part = "part of " + name;
            }
        }
        return part != null ? part : "texture " + draw.texture;
    }

    public static Object get(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
