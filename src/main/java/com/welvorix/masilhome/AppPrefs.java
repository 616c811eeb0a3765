/*
 * Keeps the app's private key/value settings and rebuilds them as objects. Slot settings are
 * stored as JSON strings of AppSlot and read back into HomeItem; other values go in as plain
 * primitives. The constructor compares the stored version code with the installed one and clears
 * everything after an upgrade. Each write commits at once through one shared editor.
 */
package com.welvorix.masilhome;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AppPrefs {

    private static final String TAG = AppPrefs.class.getSimpleName();
    private final static Gson gson = new GsonBuilder().setPrettyPrinting().create();
    static final String PACKAGE_PREFS_NAME = "com.welvorix.masilhome";

    static final String FIRST_SETUP_KEY = "firstsetup";
    static final String DEFAULT_PHONE_KEY = "default_system_phone";
    static final String DEFAULT_MESSAGES_KEY = "default_system_messages";
    static final String DEFAULT_INTERNET_KEY = "default_system_internet";
    static final String CONTACT_KEY = "contact";
    static final String APP_KEY = "app";
    static final String VERSION_CODE_KEY = "versioncode";

    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public AppPrefs(Context c) {
        context = c;
        // The preference file is named after the class's simple name, not after
        // PACKAGE_PREFS_NAME.
        prefs = c.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Check if a new version has been installed
        int previousVersionCode = getInt(VERSION_CODE_KEY);
        int newVersionCode = PrefActivity.getVersionCode(c);

        if (previousVersionCode != newVersionCode) {
            // Example: stored 3, installed 4, so all settings are cleared; stored 5, installed 4,
            // so settings are kept and only the code is rewritten.
            if (newVersionCode > previousVersionCode || previousVersionCode == -1) {
                clearAll();
            }
            // Written after clearAll so the new version code survives the wipe.
            putInt(VERSION_CODE_KEY, newVersionCode);
        }
    }

    /**
     * If the key is absent, Gson gets a null string and returns null, so HomeItem receives a null
     * model.
     */
    public HomeItem loadSetting(String key, IconLoader loader) {
        String settingString = prefs.getString(key, null);
        AppSlot model = gson.fromJson(settingString, AppSlot.class);
        return new HomeItem(context, key, loader, model);
    }

    public Boolean getBoolean(String key) {
        return Boolean.valueOf(prefs.getBoolean(key, false));
    }

    public void clearAll() {
        editor.clear();
        editor.commit();
    }

    public void putIntSetting(String key, int appWidgetId) {
        // Slot type 2 carries a widget id rather than an app name and package.
        AppSlot i = new AppSlot(2, appWidgetId);
        String json = gson.toJson(i);
        editor.putString(key, json);
        editor.commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putSetting(String key, String name, String packageName, boolean isCustom) {
        int type = 0;
        // Example: key "app3" gives type 1, "default_system_messages" gives 1, and "contact" or
        // "default_system_internet" stay 0.
        if (key.contains("app")) type = 1;
        if (key.contains("default_system_phone") || key.contains("default_system_messages")) type = 1;
        AppSlot i = new AppSlot(type, name, packageName, isCustom);
        String json = gson.toJson(i);
        editor.putString(key, json);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * vals needs at least two elements; the second is stored under the key plus "_extra".
     */
    public void putStringPair(String key, String[] vals) {
        editor.putString(key, vals[0]);
        editor.putString(key + "_extra", vals[1]);
        editor.commit();
    }

    /**
     * A missing key returns -1, so a stored -1 cannot be told apart from no value.
     */
    public long getLong(String key) {
        return prefs.getLong(key, -1);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }
}
