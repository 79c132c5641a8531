// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: fetches from serverValues (loaded from
// remote_config.properties) and answers the activated values, else the defaults set by the app,
// else 0/false.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final String TAG = "RemoteConfigStub";

    /** The server's values; a test may put other values here. */
    public static final Properties serverValues = loadServerValues();

    private volatile Map<String, String> fetched = Collections.emptyMap();
    private volatile Map<String, String> active = Collections.emptyMap();
    private volatile Map<String, String> defaults = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    /** Each call gives a fresh instance with nothing fetched or activated, like a new process. */
    public static FirebaseRemoteConfig getInstance() {
        // Firebase returns the same instance for the default app on each call, but this stub does
        // not, so defaults or activated values held by one instance are invisible to another.
        return new FirebaseRemoteConfig();
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are ignored here, whereas Firebase applies options such as the minimum
        // fetch interval.
        return Tasks.forResult((Void) null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        Map<String, String> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            copy.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        defaults = Collections.unmodifiableMap(copy);
        return Tasks.forResult((Void) null);
    }

    private String value(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
    }

    public Task<Void> fetch() {
        Map<String, String> copy = new HashMap<>();
        for (String key : serverValues.stringPropertyNames()) {
            String value = serverValues.getProperty(key);
            if (value != null) {
                copy.put(key, value);
            }
        }
        fetched = Collections.unmodifiableMap(copy);
        Log.d(TAG, "fetch: " + copy.size() + " values");
        return Tasks.forResult((Void) null);
    }

    public Task<Boolean> fetchAndActivate() {
        fetch();
        active = fetched;
        Log.d(TAG, "activate: " + active.size() + " values");
        // Always true here; Firebase gives false when the fetched values were already active.
        return Tasks.forResult(Boolean.TRUE);
    }

    public long getLong(String key) {
        String value = value(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        if (value == null) {
            return false;
        }
        switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "true":
            case "1":
            case "yes":
            case "y":
            case "on":
                return true;
            default:
                return false;
        }
    }

    private static Properties loadServerValues() {
        Properties values = new Properties();
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/remote_config.properties")) {
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    values.load(reader);
                }
            }
        } catch (IOException e) {
            // No server values: every key answers its default.
        }
        return values;
    }
}
