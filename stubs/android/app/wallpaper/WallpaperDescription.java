/*
 * Stand-in for an API 36 class that Robolectric 4.18.1's WallpaperManager shadow names and SDK 35
 * lacks; without it getSystemService(WALLPAPER_SERVICE) fails under Robolectric.
 */
package android.app.wallpaper;

/**
 * Has no members at all, unlike the platform class of this name.
 */
public final class WallpaperDescription {
}
