// A test-side shim for the host: Robolectric's ShadowWallpaperManager names it; SDK 35 lacks it.
package android.app.wallpaper;

/**
 * Declares no members: code that names the class resolves, but nothing on it can be called.
 */
public class WallpaperDescription {}
