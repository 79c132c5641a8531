package app.platform;

/**
 * The Platform chosen for version levels below 9.
 */
public class LegacyPlatform extends Platform {
}
