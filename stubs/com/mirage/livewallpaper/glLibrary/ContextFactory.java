// Replaces the GL wallpaper library's context factory.
package com.mirage.livewallpaper.glLibrary;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import javax.microedition.khronos.egl.*;

public class ContextFactory implements GLSurfaceView.EGLContextFactory {

	private final int glesVersion;

	public ContextFactory(int glesVersion) { this.glesVersion = glesVersion; }

	@Override
	public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
		int[] attribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, glesVersion, EGL10.EGL_NONE};
		return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribs);
	}

	@Override
	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) { egl.eglDestroyContext(display, context); }
}
