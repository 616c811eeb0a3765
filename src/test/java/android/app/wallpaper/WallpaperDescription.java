package android.app.wallpaper;

/**
 * Host fix: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its
 * method signatures, and Android 15's android-all lacks it, so WallpaperManager could not load.
 * Nothing creates one on SDK 35.
 */
public final class WallpaperDescription {
	/**
	 * The constructor is private, so no code can create an instance.
	 */
	private WallpaperDescription() {
	}
}
