package cameraimpl;

/**
 * One capture stage of a capture bundle; a plain one takes the default capture settings.
 */
public final class ConfigItem {
}
