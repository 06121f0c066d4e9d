package android.app.wallpaper;

/**
 * Only a name for Robolectric 4.18.1: its wallpaper shadow names this SDK 36 class, which the SDK
 * 35 jar lacks, so WallpaperManager could not load in tests without it. SDK 35 code never uses it.
 */
public final class WallpaperDescription {
}
