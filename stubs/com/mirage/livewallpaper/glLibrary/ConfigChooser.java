// Replaces the GL wallpaper library's config chooser.
package com.mirage.livewallpaper.glLibrary;

import static javax.microedition.khronos.egl.EGL10.*;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.egl.*;

public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {

	private final int[] attribs;

	public ConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
		attribs = new int[] {EGL_RED_SIZE, red, EGL_GREEN_SIZE, green, EGL_BLUE_SIZE, blue, EGL_ALPHA_SIZE, alpha,
				EGL_DEPTH_SIZE, depth, EGL_STENCIL_SIZE, stencil, EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_NONE};
	}

	//EGL lists deeper colour first; its first config is taken only when none has the colour asked for
	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] count = new int[1], value = new int[1];
		egl.eglChooseConfig(display, attribs, null, 0, count);
		EGLConfig[] configs = new EGLConfig[count[0]];
		egl.eglChooseConfig(display, attribs, configs, count[0], count);
		search:
		for (EGLConfig config : configs) {
			for (int i = 0; i < 8; i += 2) { //red, green, blue and alpha
				egl.eglGetConfigAttrib(display, config, attribs[i], value);
				if (value[0] != attribs[i + 1]) continue search;
			}
			return config;
		}
		return configs[0];
	}
}
