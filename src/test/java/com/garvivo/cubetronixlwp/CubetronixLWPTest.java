package com.garvivo.cubetronixlwp;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.service.wallpaper.WallpaperService.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CubetronixLWPTest {

	private final CubetronixLWP service = Robolectric.setupService(CubetronixLWP.class);
	private final SharedPreferences prefs = service.getSharedPreferences(CubetronixLWP.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	private final Engine engine = service.onCreateEngine();
	/**
	 * Declared last so it runs after the engine exists; because it empties the log, every test
	 * starts with nothing sent.
	 */
	private final String sentOnCreation = sent();

	/** What the Unity stand-in was handed since the last call, less "Main Camera.". */
	private static String sent() {
		String sent = "";
		// For example "Main Camera.SetR1(1.0)" becomes "SetR1(1.0) ", hence the trailing space in
		// the expected strings.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) sent += item.msg.replace("Main Camera.", "") + " ";
		ShadowLog.clear();
		return sent;
	}

	private void touch(long time, int action, float x) {
		// Down time and event time are equal and y is always 20, so a touch at x 10 is forwarded
		// as (10.0,20.0).
		engine.onTouchEvent(obtain(time, time, action, x, 20, 0));
	}

	@Test
	public void engineSendsEverySettingWithItsDefault() {
		assertEquals("ChangeLivewallpaper(lwp_0) SetRotation1(no) SetRotation2(no) SetRotation3(no) SetRotation4(no) ChangeCubesColor(medium) "
				+ "ChangeCubesColor2(zoom_02) SetR1(1.0) SetG1(1.0) SetB1(1.0) SetR2(1.0) SetG2(1.0) SetB2(1.0) ", sentOnCreation);
	}

	@Test
	public void preferenceChangeResendsTheNewValues() {
		prefs.edit().putString("lwp", "lwp_2").putBoolean("rotate1", true).putBoolean("rotate3", true).putFloat("redVal", 0.5f).commit();
		assertTrue(sent().matches(".*\\(lwp_2\\) SetRotation1\\(yes\\).*3\\(yes\\).*SetR1\\(0.5\\).*"));
	}

	@Test
	public void visibilityResumesAndPausesThePlayer() {
		engine.onVisibilityChanged(true); //ignored while the engine reports not visible
		assertEquals("", sent());
		// The reported-visible flag is forced through reflection, so the next call is no longer
		// ignored.
		setField(engine, "mReportedVisible", true);
		engine.onVisibilityChanged(true);
		assertEquals("resume PauseMediaVolume(401) ", sent());
		setField(engine, "mReportedVisible", false);
		engine.onVisibilityChanged(false);
		assertEquals("pause ", sent());
	}

	@Test
	public void offsetMovesTheCameraOnTheHomeScreenOnly() throws Exception {
		// allocateInstance skips the constructor, which leaves mIsPreview false.
		Object wrapper = ((sun.misc.Unsafe) getStaticField(sun.misc.Unsafe.class, "theUnsafe"))
				.allocateInstance(Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
		// The engine reads its preview state through this wrapper, so toggling mIsPreview below
		// toggles preview mode.
		setField(engine, "mIWallpaperEngine", wrapper);
		engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
		assertEquals("SetCamOffset(0.5) ", sent());
		setField(wrapper, "mIsPreview", true);
		engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
		assertEquals("", sent());
		setField(wrapper, "mIsPreview", false);
		prefs.edit().putBoolean("swipeEmul", true).commit();
		// Drops the resend caused by the preference change, so only offset messages are checked.
		sent();
		engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
		assertEquals("", sent());
	}

	@Test
	public void touchIsForwarded() {
		touch(0, ACTION_DOWN, 10);
		assertEquals("SendTouchXY(10.0,20.0) ", sent());
	}

	@Test
	public void destroyQuitsThePlayer() {
		service.onDestroy();
		assertEquals("quit ", sent());
	}

	@Test
	public void flingsMoveTheCameraWhileSwipeEmulationIsOn() {
		for (boolean swipeEmul : new boolean[] {true, false}) {
			prefs.edit().putBoolean("swipeEmul", swipeEmul).commit();
			sent();
			for (long time = 0; time < 3000; time += 1000) { //three fast flings to the left
				touch(time, ACTION_DOWN, 400);
				touch(time + 10, ACTION_MOVE, 300);
				touch(time + 20, ACTION_UP, 100);
			}
			// Touch reports, the method name and spaces are stripped out. From 0.5 the left flings
			// give 0.75 and then stay clamped at 1.0, and none moves the camera once the emulation
			// is off.
			assertEquals(swipeEmul ? "(0.75)(1.0)(1.0)" : "", sent().replaceAll("SendTouchXY\\S+ |SetCamOffset| ", ""));
		}
	}

	@Test
	public void doubleTapOpensTheSettingsOfTheCurrentWallpaper() throws Exception {
		// setWallpaperComponent checks this permission, so it is granted first.
		shadowOf(service.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
		WallpaperManager.getInstance(service).setWallpaperComponent(new ComponentName(service, CubetronixLWP.class));
		// The activity check at 1000 sees only the first double tap; the later pair must start
		// nothing.
		for (long time : new long[] {0, 100, 1000, 1100}) { //a double tap, then one while doubleTap is off
			if (time == 1000) {
				Intent started = shadowOf(service).getNextStartedActivity();
				assertEquals(CubetronixLWPSettings.class.getName(), started.getComponent().getClassName());
				// Exactly this flag, which Android requires to start an activity from a service
				// context.
				assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
				prefs.edit().putBoolean("doubleTap", false).commit();
			}
			touch(time, ACTION_DOWN, 10);
			touch(time + 50, ACTION_UP, 10);
		}
		assertNull(shadowOf(service).getNextStartedActivity());
	}

	@Test
	public void settingsScreenHandsColourChannelsToTheWallpaper() {
		CubetronixLWPSettings settings = Robolectric.buildActivity(CubetronixLWPSettings.class).setup().get();
		EditTextPreference red = (EditTextPreference) settings.findPreference("redVal");
		// Stored as a float, as the getFloat below shows, and resent to the wallpaper.
		red.setText("0.5");
		assertTrue(sent().contains("SetR1(0.5)"));
		// Not a number, so the stored 0.5 is kept.
		red.setText("");
		assertEquals(0.5f, prefs.getFloat("redVal", 1.0f), 0);
	}
}
