package app.platform;

import android.os.Build;

public abstract class Platform {

    public static final Platform instance;

    // The implementation is picked once, from the version level.
    static {
        // Levels below 9 get LegacyPlatform, every other level gets ModernPlatform; the choice is
        // fixed once the class has loaded.
        instance = Build.VERSION.SDK_INT < 9 ? new LegacyPlatform() : new ModernPlatform();
    }
}
