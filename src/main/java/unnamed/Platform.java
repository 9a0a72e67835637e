/*
 * The app's platform services for the cloud saves: flags and times kept in shared preferences by
 * key, and the app's external files directory.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public final class Platform {
    public static Platform instance;
    private final Context context;
    private final SharedPreferences prefs;

    public Platform(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("CloudSavePrefs", Context.MODE_PRIVATE);
    }

    public boolean getSharedPrefBool(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setSharedPrefBool(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getSharedPrefLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void setSharedPrefLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public File getExternalFilesDir(String type) {
        return context.getExternalFilesDir(type);
    }
}
