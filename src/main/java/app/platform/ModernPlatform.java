package app.platform;

/**
 * The Platform chosen for version level 9 and above.
 */
public class ModernPlatform extends Platform {
}
