/*
 * Turns sideways flings into camera offsets sent to Unity, but only after setEnabled(true); the
 * offset is kept between flings.
 */
package com.garvivo.cubetronixlwp;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

/**
 * Swipe emulation: a sideways fling moves the camera by one of five home screens.
 */
public class GestureLstr extends GestureDetector.SimpleOnGestureListener {

	private boolean enabled = false;
	/**
	 * Steps of 0.25 give the five positions from 0 to 1.
	 */
	private float offset = 0.5f;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (!enabled || Math.abs(velocityX) <= Math.abs(velocityY)) return false;
		//a fling to the left shows the screen on the right
		offset = Math.max(0f, Math.min(1f, offset - Math.signum(velocityX) * 0.25f));
		// Three left flings from 0.5 send 0.75, 1.0, then 1.0 again, because the clamp holds the
		// offset at 1.
		UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset", String.valueOf(offset));
		return true;
	}
}
