/*
 * Runs a Unity scene as an OpenGL live wallpaper and keeps it in step with a settings store.
 * onCreate builds one UnityPlayer and one renderer, and every engine the service creates shares
 * them. Each WallpaperEngine wires them into its GL surface, pauses and resumes the player with
 * visibility, and sends offsets and touches to the scene's "Main Camera" object as text messages.
 * getInitPref reads every setting and pushes it to the scene, both when an engine is built and
 * after any preference change. A double tap opens the active wallpaper's settings activity.
 */
package com.garvivo.cubetronixlwp;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.mirage.livewallpaper.glLibrary.ConfigChooser;
import com.mirage.livewallpaper.glLibrary.ContextFactory;
import com.mirage.livewallpaper.glLibrary.GLES20Unity;
import com.mirage.livewallpaper.glLibrary.GLWallpaperService;
import com.unity3d.player.UnityPlayer;

public class CubetronixLWP extends GLWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {

	private UnityPlayer player;
	private GLES20Unity renderer;
	private int glesVersion = 2;
	
	private boolean enableDoubleTap = true;
	private String lwp; //selected live wallpaper
	public static final String SHARED_PREFS_NAME = "CubetronixLWPLWSettings";
    
	//rotate cubes and color
    private String mCubesColor;
    private String mCubesColor2;
    private boolean rotateCubes = true;
    private boolean rotateCubes1 = true;
    private boolean rotateCubes2 = true;
    private boolean rotateCubes3 = true;
    private boolean rotateCubes4 = true;
    
    private boolean swipeEmul = false; //disabled by-default
    private GestureLstr simulateSwipe;
    
    private SharedPreferences pPrefs;

	@Override
	public void onCreate() {
		super.onCreate();
		
		player = new UnityPlayer(this);
		// The GLES version comes from the player's own settings, defaulting to 2. It feeds both
		// the renderer here and each engine's ContextFactory, so the context and renderer agree on
		// the version.
		glesVersion = player.getSettings().getInt("gles_mode", 2);
		renderer = new GLES20Unity(player, glesVersion);
		simulateSwipe = new GestureLstr();
		//register to OnSharedPreferenceChangeListener
		pPrefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// Registration follows assigning pPrefs because the listener calls getInitPref, which
		// reads pPrefs.
		pPrefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the listener so preference changes stop calling getInitPref once the service
		// is gone.
		pPrefs.unregisterOnSharedPreferenceChangeListener(this);
		if (player != null) player.quit();
	}

	@Override
	public Engine onCreateEngine() {
		Engine engine = new WallpaperEngine(this);
		engine.setTouchEventsEnabled(true);
		return engine;
	}

	@Override
	public void onSharedPreferenceChanged (SharedPreferences sharedPreferences, String key) {
		getInitPref();
	}

	private GestureDetector gd;
	/**
	 * Engines are only created after onCreate, so player, renderer and pPrefs are already set when
	 * the constructor uses them.
	 */
	class WallpaperEngine extends GLEngine {
		public WallpaperEngine(GLWallpaperService service) {
			super(service);
			setEGLContextFactory(new ContextFactory(glesVersion));
			setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0, 16, 0));
			setRenderer(renderer);
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			//gesture detector
			gd = new GestureDetector(service, simulateSwipe);
			gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() { 
				@Override
				public boolean onSingleTapConfirmed(MotionEvent e)    { return false; }
				@Override
				public boolean onDoubleTapEvent(MotionEvent e)        { return false; }
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (enableDoubleTap) StartActivity();
					// Returning false leaves the double tap unreported as consumed, whether or not
					// the settings screen was opened.
					return false;
				}
			});
			// Pushes the stored settings to the scene as soon as an engine is built, not only
			// after a later change.
			getInitPref(); //get preferences
		}
		@Override
		public void onVisibilityChanged(boolean visible) {
			// A report of becoming visible is dropped while isVisible() still says hidden, so the
			// player is not resumed and the base class is not told.
			if(!isVisible() && visible) return;
			super.onVisibilityChanged(visible);
			if (player != null) {
				if (visible) {
					player.resume();
					renderer.PauseMediaVolume("401");
				} else player.pause();
			}
		}
		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
            // Puts the player in the state matching current visibility before the base class sets
            // up the new surface.
            if (player != null) {
                if (isVisible()) {
					player.resume();
				}
				else {
					player.pause();
				}
			}
			super.onSurfaceCreated(holder);
		}
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			if (player != null) {
				// Preview engines never move the camera; for example, an xOffset of 0.5 is sent as
				// "0.5".
				if (!isPreview()){
				     //camera follows home screen offset unless swipe emulation is on
				     if (!swipeEmul) UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset", String.valueOf(xOffset));
				}
			}
		}
		@Override 
		public void onTouchEvent(MotionEvent event) {	
		  if (player != null) { //pass touch x y
		  	  // Coordinates are sent as one "x,y" string, for example "120.0,340.5", before the
		  	  // gesture detector sees the event.
		  	  UnityPlayer.UnitySendMessage("Main Camera", "SendTouchXY", event.getX() + "," + event.getY());
		  }
		  // Feeds the detector that handles double taps and, when enabled, swipe emulation.
		  gd.onTouchEvent(event);
		}
	}
	
	/**
	 * Every call rereads all settings with their defaults and resends every message, whichever key
	 * changed.
	 */
	private void getInitPref() {
	    //live wallpaper selection
		lwp = pPrefs.getString("lwp", "lwp_0");
		UnityPlayer.UnitySendMessage("Main Camera", "ChangeLivewallpaper", lwp);
		
	    enableDoubleTap = pPrefs.getBoolean("doubleTap", true); 
	    
	    //rotate
		rotateCubes = pPrefs.getBoolean("rotate", false);
		rotateCubes1 = pPrefs.getBoolean("rotate1", false);
		// Rotation flags reach the scene as "yes" or "no". Unset keys default to false, which
		// sends "no".
		if (rotateCubes1) UnityPlayer.UnitySendMessage("Main Camera", "SetRotation1", "yes");
		else UnityPlayer.UnitySendMessage("Main Camera", "SetRotation1", "no");
		rotateCubes2 = pPrefs.getBoolean("rotate2", false);
		if (rotateCubes2) UnityPlayer.UnitySendMessage("Main Camera", "SetRotation2", "yes");
		else UnityPlayer.UnitySendMessage("Main Camera", "SetRotation2", "no");
		rotateCubes3 = pPrefs.getBoolean("rotate3", false);
		if (rotateCubes3) UnityPlayer.UnitySendMessage("Main Camera", "SetRotation3", "yes");
		else UnityPlayer.UnitySendMessage("Main Camera", "SetRotation3", "no");
		//rotate4
		rotateCubes4 = pPrefs.getBoolean("rotate4", false);
		if (rotateCubes4) UnityPlayer.UnitySendMessage("Main Camera", "SetRotation4", "yes");
		else UnityPlayer.UnitySendMessage("Main Camera", "SetRotation4", "no");
		
		//swipe
		swipeEmul = pPrefs.getBoolean("swipeEmul", false);
		// The same flag also stops onOffsetsChanged from forwarding home-screen offsets to the
		// camera.
		simulateSwipe.setEnabled(swipeEmul);
	    
	    //cubecolorfunction
		mCubesColor = pPrefs.getString("cubesColor", "medium");
		UnityPlayer.UnitySendMessage("Main Camera", "ChangeCubesColor", mCubesColor);
		
		//cubecolorfunction2
		mCubesColor2 = pPrefs.getString("cubesColor2", "zoom_02");
		UnityPlayer.UnitySendMessage("Main Camera", "ChangeCubesColor2", mCubesColor2);
		
		
		//CustomColor for cubesColor
		// Each channel defaults to 1.0f and is sent as text, for example "1.0".
		float temp = pPrefs.getFloat("redVal", 1.0f);
        UnityPlayer.UnitySendMessage("Main Camera", "SetR1", String.valueOf(temp));
            
		temp = pPrefs.getFloat("greenVal", 1.0f); 
		UnityPlayer.UnitySendMessage("Main Camera", "SetG1", String.valueOf(temp));
			
		temp = pPrefs.getFloat("blueVal", 1.0f);
		UnityPlayer.UnitySendMessage("Main Camera", "SetB1", String.valueOf(temp));
		
		//CustomColor for cubesColor2
		temp = pPrefs.getFloat("redVal2", 1.0f);
        UnityPlayer.UnitySendMessage("Main Camera", "SetR2", String.valueOf(temp));
            
		temp = pPrefs.getFloat("greenVal2", 1.0f); 
		UnityPlayer.UnitySendMessage("Main Camera", "SetG2", String.valueOf(temp));
			
		temp = pPrefs.getFloat("blueVal2", 1.0f);
		UnityPlayer.UnitySendMessage("Main Camera", "SetB2", String.valueOf(temp));
		
	}
    
    public void StartActivity() {
    	// Looks up whichever live wallpaper is currently set. That can belong to another package
    	// while this one is only being previewed.
    	WallpaperManager wm = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);
    	WallpaperInfo wpi = wm.getWallpaperInfo();
        // getWallpaperInfo returns null when no live wallpaper is set, and getSettingsActivity
        // returns null when the wallpaper declares no settings screen. In either case nothing
        // starts.
        if (wpi != null) {
            String className = wpi.getSettingsActivity();
            if (className != null) {
            	String packageName = wpi.getPackageName();
                Intent intent = new Intent();
                ComponentName cn = new ComponentName(packageName, className);
                intent.setComponent(cn);
                // The service is not an Activity, so a new task is needed to launch an activity
                // from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            } 
    }
}
