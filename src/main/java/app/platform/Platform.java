package app.platform;

import versions.VersionInfo;

public abstract class Platform {

    public static final Platform instance;

    // The implementation is picked once, from the version level.
    static {
        // Levels below 9 get LegacyPlatform, every other level gets ModernPlatform; the choice is
        // fixed once the class has loaded.
        instance = VersionInfo.level < 9 ? new LegacyPlatform() : new ModernPlatform();
    }
}
