package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.Reader;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Remote Config (Firebase is not served here). The "server" is a local settings
 * file (key=value lines) whose path the system property remoteconfig.file names: fetchAndActivate reads
 * it, and fails as an unreachable server does when there is none. Keys it lacks answer the defaults
 * Firebase gives for keys it does not have: "" and 0.
 */
public class FirebaseRemoteConfig {
    public static final String SETTINGS_FILE_PROPERTY = "remoteconfig.file";

    private static FirebaseRemoteConfig instance;

    private final Executor executor = Runnable::run;
    private volatile Properties activeValues = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are ignored here; Firebase applies them.
        return Tasks.call(executor, () -> null);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.call(executor, () -> {
            read();
            return null;
        });
    }

    /** Reads the settings file and makes its values the active ones; true when they changed. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            Properties fetched = read();
            boolean changed = !fetched.equals(activeValues);
            activeValues = fetched;
            return changed;
        });
    }

    public String getString(String key) {
        return activeValues.getProperty(key, "");
    }

    public long getLong(String key) {
        // A value that is not a number throws here; Firebase returns 0.
        return Long.parseLong(activeValues.getProperty(key, "0").trim());
    }

    private static Properties read() throws Exception {
        Properties values = new Properties();
        try (Reader reader = new FileReader(System.getProperty(SETTINGS_FILE_PROPERTY))) {
            values.load(reader);
        }
        return values;
    }
}
