// Replaces the GL wallpaper library's renderer for Unity, which is a stand-in here and draws nothing.
package com.mirage.livewallpaper.glLibrary;

import android.opengl.GLSurfaceView;
import com.unity3d.player.UnityPlayer;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLES20Unity implements GLSurfaceView.Renderer {

	public GLES20Unity(UnityPlayer player, int glesVersion) {}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {}

	@Override
	public void onDrawFrame(GL10 gl) {}

	public void PauseMediaVolume(String value) { UnityPlayer.UnitySendMessage("Main Camera", "PauseMediaVolume", value); }
}
