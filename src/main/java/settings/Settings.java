package settings;

/**
 * Capture settings handed to an image limiter.
 */
public final class Settings {
}
