// Replaces the GL wallpaper library: engines draw on GLSurfaceView's GL thread.
package com.mirage.livewallpaper.glLibrary;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends Engine {

		//draws into the engine's surface, whose holder hands it each surface event
		class EngineView extends GLSurfaceView {
			EngineView() { super(GLWallpaperService.this); }
			@Override
			public SurfaceHolder getHolder() { return getSurfaceHolder(); }
			void onDestroy() { onDetachedFromWindow(); } //stops the GL thread
		}
		private final EngineView view = new EngineView();

		public GLEngine(GLWallpaperService service) {}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) view.onResume();
			else view.onPause();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			view.onDestroy();
		}

		public void setEGLContextFactory(GLSurfaceView.EGLContextFactory factory) { view.setEGLContextFactory(factory); }

		public void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser chooser) { view.setEGLConfigChooser(chooser); }

		public void setRenderer(GLSurfaceView.Renderer renderer) { view.setRenderer(renderer); }

		public void setRenderMode(int renderMode) { view.setRenderMode(renderMode); }
	}
}
