/*
 * Hosts the game as the Android activity. onCreate wires up the static contexts, storage and
 * analytics, starts the discount sale request, builds the texture manifest and GameRenderer and
 * hands both to the GL view, then looks up the sensor manager. Later lifecycle callbacks pause and
 * resume the renderer, the view and the music, and touches and the back key are routed to the
 * renderer. The scene, textures, view and current instance live in static fields so that other
 * classes and recreateScene can reach them.
 */
package com.melverio.turbo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;
import cn.solratra.game.runkid.R;

import com.analytics.session.tracker.SessionTracker;
import com.melverio.game.app.AppContext;
import com.melverio.game.settings.Settings2;
import com.melverio.game.layout.GameViewLayout;
import com.melverio.game.layout.ScreenSize;
import com.melverio.game.opengl.GL2DView;
import com.melverio.game.opengl.TextureManager;
import com.melverio.turbo.frame.FrameDialog;
import com.util.core.analytics.Analytics;

import java.util.HashMap;
import java.util.Locale;

public class GameActivity extends Activity
{
    static GL2DView gameView;
    static TextureManifest textures;
    public static boolean focused = false;
    static GameRenderer scene;
    public static float viewWidth;
    public static float viewHeight;

    private static Handler uiHandler;
    public static void reset()
    {
    }

    Handler handler = new Handler();
    private boolean paused = false;
    SensorManager sensorManager;    
    /**
     * This listener is created when the activity is constructed, before onCreate; registerSensors
     * and unregisterSensors add and remove this single listener.
     */
    private SensorListener accelListener = new AccelerometerListener(this);
    private boolean sensorRegistered;
    public static GameActivity instance;
    
    private Dialog createAlert(int title, int message) {
        String urlString = getString(R.string.help_url);
        // The placeholders are filled from the default locale in lower case, so %lang% and
        // %region% become, for example, en and us.
        if (urlString.contains("%lang%") || urlString.contains("%region%")) {
            Locale locale = Locale.getDefault();
            urlString = urlString.replace("%lang%", locale.getLanguage().toLowerCase())
                    .replace("%region%", locale.getCountry().toLowerCase());
        }
        Uri helpUrl = Uri.parse(urlString);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
        .setIcon(android.R.drawable.stat_sys_warning)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok, null)
        .setNegativeButton(R.string.learn_more, new ViewUrlClickListener(this, helpUrl));
        return builder.create();
    }    

    @Override
    public boolean dispatchTouchEvent (MotionEvent event)
    {
        // The renderer sees an event only when no view consumed it. If no scene exists, one is
        // rebuilt instead and that event is dropped. Returning false always reports the event as
        // unhandled.
        if (!super.dispatchTouchEvent(event))
        {
            if (scene != null)
            {
                scene.onTouch(event);                
            }
            else
            {
                recreateScene();
            }            
        }
        return false;
    }

    public final void registerSensors()
    {
        try
        {
            // The flag is checked and set under the activity lock, matching the synchronized
            // unregisterSensors, so repeated calls register at most once. The flag stays set even
            // if registerListener throws.
            synchronized (this)
            {
                if (sensorRegistered)
                {
                    return;
                }
                sensorRegistered = true;
                try
                {
                    sensorManager.registerListener(accelListener,
                            SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_NORMAL);
                } catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }

        } catch (Throwable t)
        {
        }
    }

    public final synchronized void unregisterSensors()
    {
        if (sensorRegistered)
        {
            sensorManager.unregisterListener(accelListener);
            sensorRegistered = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The static instance must be set before anything calls recreateScene, which builds the
        // renderer from it.
        instance = this;
        new PurchaseManager();
        GameViewLayout layout = new GameViewLayout(this);
        View gameView = layout.createView();
        setContentView(gameView);
        uiHandler = new GameHandler(this);        
        AppContext.init(this);        
        GameContextHolder.init (this, uiHandler);
        Settings2.active = true;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // SaveStorage is initialized here, ahead of the first-launch check and
        // DiscountSale.requestSale, which both read from it.
        SaveStorage.init(this);
        SaveStorage.syncMusicSettings();
        
        Analytics.init(this);
        
        // A stored value of 0 under key N marks a first launch.
        if (SaveStorage.getInt("N") == 0) {
            Settings2.firstLaunch = true;
        } else {
            Settings2.firstLaunch = false;
        }
        
        if(Settings2.firstLaunch){
            GameTags.refresh();
        }
        
        // Start discount sale query request.
        DiscountSale discount = DiscountSale.create();
        discount.requestSale();
        
        GameActivity.gameView = (GL2DView) findViewById(R.id.game_view);
      
        // Screens whose longer side is at most 480, such as 480 by 320, use the small image set.
        TextureManager.useSmallImages = Math.max(ScreenSize.current.getShortSide(), ScreenSize.current.getLongSide()) <= 480;
        
        // The manifest is kept in a static field so that recreateScene can build a replacement
        // renderer over the existing textures.
        GameActivity.textures = new TextureManifest();
        scene = new GameRenderer(this, GameActivity.textures);
        GameActivity.gameView.start(scene, GameActivity.textures);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
        // Id 124 shows the billing-not-supported alert and id 123 the cannot-connect alert; other
        // ids fall back to the default.
        case 124:
            dialog = createAlert(R.string.billing_not_supported_title,
                    R.string.billing_not_supported_message);
            break;
        case 123:
            dialog = createAlert(R.string.cannot_connect_title, 
                    R.string.cannot_connect_message);
            break;
        default:
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        FrameDialog.clearInstance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = super.onKeyDown(keyCode, event);
        // While the scene reports busy, back returns false and nothing else happens. Otherwise
        // GameInterface.exit is started with an ExitCallback and false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (scene != null)
            {
                if (scene.isBusy())
                {
                    return false;
                }                
            }
            result = false;
            GameInterface.exit(this, new ExitCallback(this));
        }
        return result;
    }
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        return;
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        SessionTracker.onPause(this);
        scene.pause();
        // Music pauses here and again on focus loss. onResume does not restart it; that is left to
        // onWindowFocusChanged when focus returns.
        GameRenderer.musicPlayer.pause();
        Settings2.active = false;
        if (GameActivity.gameView != null)
        {
            GameActivity.gameView.onPause();
        }
    }

    @Override
    protected void onResume()
    {
        // The GL view resumes before super.onResume, the reverse of the order used in onPause.
        if (GameActivity.gameView != null)
        {
            GameActivity.gameView.onResume();
        }
        
        super.onResume();
        SessionTracker.onResume(this);
    }
    
    private long startTime;

    @Override
    protected void onStart()
    {
        // startTime is reset on every start, so onStop measures only the latest visible session.
        startTime = System.currentTimeMillis();
        super.onStart();
    }       

    @Override
    protected void onStop()
    {
        long endTime = System.currentTimeMillis();
        long usedTime = endTime-startTime;
        HashMap<String, String> params = new HashMap<String, String>();
        // Elapsed milliseconds are cut to whole minutes and bucketed; for example, 7 minutes 59
        // seconds gives 7 and falls in 5-10min.
        if((usedTime/(1000*60))<5){
            params.put("time", "0-5min");
        }else if((usedTime/(1000*60))<10){
            params.put("time", "5-10min");
        }else if((usedTime/(1000*60))<20){
            params.put("time", "10-20min");
        }else if((usedTime/(1000*60))<30){
            params.put("time", "20-30min");
        }else if((usedTime/(1000*60))<60){
            params.put("time", "30-60min");
        }else if((usedTime/(1000*60))<120){
            params.put("time", "60-120min");
        }else params.put("time", ">120min");
        
        super.onStop();
        unregisterSensors();
    }       
    
    @Override
    public void onWindowFocusChanged (boolean hasFocus)
    {
        GameActivity.focused = hasFocus;
        if (!hasFocus)
        {
            GameRenderer.musicPlayer.pause();
        }
        else          
        {
            // On regaining focus, music restarts only when a track is set and the renderer is not
            // paused.
            if (GameState.currentMusic != null)
            {
                if (!GameRenderer.isPaused())
                {
                    GameRenderer.musicPlayer.play(GameState.currentMusic);
                }
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }
    
    /**
     * Replaces the static renderer with a fresh one built from the saved instance and textures and
     * swaps it into the view. onCreate must have run first.
     */
    public static void recreateScene()
    {        
        scene = new GameRenderer(GameActivity.instance, GameActivity.textures);        
        GameActivity.gameView.setScene(scene, GameActivity.textures);
    }  
}
