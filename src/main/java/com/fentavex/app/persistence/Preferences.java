/*
 * Stores app settings in two private SharedPreferences files: a temporary one that clearAll()
 * empties (credentials, session id, account id, notification and token flags, last profile
 * quality) and a non-temporary one that outlives it (first-launch flag, start counter, last
 * version code, installation id, quality threshold). Every method that reads or writes the
 * first-launch flag, start counter or version code calls doMigrationIfNecessary first, which
 * copies older values across from the temporary file once. Typed private helpers wrap each read
 * and write. Every write uses apply(), so the value is visible in memory at once and reaches disk
 * asynchronously.
 */
package com.fentavex.app.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentavex.app.BuildConfig;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class Preferences {

    /**
     * These names are the on-disk file names, so renaming them makes all stored values
     * unreachable.
     */
    private static final String TEMPORARY_PREFERENCES = "preferences";
    private static final String NON_TEMPORARY_PREFERENCES = "non_temporary_preferences";

    private static final String KEY_FIRST_APP_LAUNCH = "first_app_launch";
    private static final String KEY_FIRST_APP_LAUNCH_AFTER_LOGIN = "first_app_launch_after_login";
    private static final String KEY_APP_START_COUNTER = "app_start_counter";
    private static final String KEY_LAST_VERSION_CODE = "last_version_code";
    private static final String KEY_DID_MIGRATE = "did_migrate";
    private static final String KEY_SESSION_ID = "sessionid";
    private static final String KEY_CREDENTIALS = "credentials";
    private static final String KEY_NOTIFICATIONS_ENABLED = "notifications_enabled";
    private static final String KEY_LAST_PROFILE_QUALITY = "last_profile_quality";
    private static final String KEY_PROFILE_QUALITY_THRESHOLD = "profile_quality_threshold";
    private static final String KEY_INSTALLATION_ID = "installation_id";
    private static final String KEY_ACCOUNT_ID = "account_id";
    private static final String KEY_TOKEN_REGISTRATION_NEEDED = "token_registration_needed";

    /**
     * Emptied by clearAll(); holds per-login state.
     */
    private final SharedPreferences temporaryPreferences;
    private final SharedPreferences nonTemporaryPreferences;

    @Inject
    public Preferences(Context context) {
        // The application context is used so this singleton keeps no reference to an activity or
        // other shorter-lived context.
        temporaryPreferences = context.getApplicationContext().getSharedPreferences(TEMPORARY_PREFERENCES,
                Context.MODE_PRIVATE);
        nonTemporaryPreferences = context.getApplicationContext().getSharedPreferences(NON_TEMPORARY_PREFERENCES,
                Context.MODE_PRIVATE);
    }

    public void setCredentials(final String credentials) {
        setStringPreference(temporaryPreferences, KEY_CREDENTIALS, credentials);
    }

    /**
     * False when nothing was stored, after clearAll(), or after setCredentials(null), because a
     * stored null reads back as missing.
     */
    public boolean hasCredentials() {
        return getCredentials() != null;
    }

    public String getCredentials() {
        return getStringPreference(temporaryPreferences, KEY_CREDENTIALS, null);
    }

    public void setNotificationsEnabled(final Boolean enabled) {
        setBooleanPreference(temporaryPreferences, KEY_NOTIFICATIONS_ENABLED, enabled);
    }

    /**
     * Three states: null when never set or set to null (the helper removes the key), otherwise the
     * stored flag.
     */
    public Boolean areNotificationsEnabled() {
        return getBooleanPreference(temporaryPreferences, KEY_NOTIFICATIONS_ENABLED, null);
    }

    public void setSessionId(String sessionId) {
        setStringPreference(temporaryPreferences, KEY_SESSION_ID, sessionId);
    }

    public String getSessionId() {
        // Defaults to an empty string, unlike credentials, which default to null.
        return getStringPreference(temporaryPreferences, KEY_SESSION_ID, "");
    }

    public void setLastProfileQuality(final float lastProfileQuality) {
        Timber.d("setting profile quality to %s", lastProfileQuality);
        setFloatPreference(temporaryPreferences, KEY_LAST_PROFILE_QUALITY, lastProfileQuality);
    }

    public boolean hasLowProfileQuality() {
        // With nothing stored, quality defaults to 1 and the threshold to 0, so 1 <= 0 gives
        // false. With quality 0.4 and threshold 0.5 the result is true, and equal values also
        // count as low.
        final float lastProfileQuality = getFloatPreference(temporaryPreferences, KEY_LAST_PROFILE_QUALITY, 1f);
        final float profileQualityThreshold = getProfileQualityThreshold();
        Timber.d("profile quality vs threshold: %s vs %s", lastProfileQuality, profileQualityThreshold);
        return lastProfileQuality <= profileQualityThreshold;
    }

    public void setIsFirstAppLaunchAfterLogin(boolean isFirst) {
        setBooleanPreference(temporaryPreferences, KEY_FIRST_APP_LAUNCH_AFTER_LOGIN, isFirst);
    }

    public boolean isFirstAppLaunchAfterLogin() {
        // Falls back to the first-launch flag as still stored in the temporary file, and then to
        // true when neither key exists.
        boolean result = getBooleanPreference(temporaryPreferences, KEY_FIRST_APP_LAUNCH_AFTER_LOGIN,
                getBooleanPreference(temporaryPreferences, KEY_FIRST_APP_LAUNCH, true));
        Timber.d("first app launch after login is %s", result);
        return result;
    }

    public void setAccountId(long accountId) {
        setLongPreference(temporaryPreferences, KEY_ACCOUNT_ID, accountId);
    }

    public long getAccountId() {
        return getLongPreference(temporaryPreferences, KEY_ACCOUNT_ID, 0L);
    }

    public void setTokenRegistrationNeeded(boolean tokenRegistrationNeeded) {
        setBooleanPreference(temporaryPreferences, KEY_TOKEN_REGISTRATION_NEEDED, tokenRegistrationNeeded);
    }

    public boolean tokenRegistrationNeeded() {
        return getBooleanPreference(temporaryPreferences, KEY_TOKEN_REGISTRATION_NEEDED, false);
    }

    /**
     * Touches only the temporary file; installation id, launch counter and version code survive.
     */
    public void clearAll() {
        temporaryPreferences.edit().clear().apply();
    }

    // Copies values that must survive clearAll() from the temporary into the non-temporary preferences, once.
    private void doMigrationIfNecessary() {
        // The did_migrate flag lives in the non-temporary file, so clearAll() cannot make the copy
        // run again.
        final boolean wasMigrated = getBooleanPreference(nonTemporaryPreferences, KEY_DID_MIGRATE, false);
        if (!wasMigrated) {
            Timber.d("running migration of non-temporary preferences");
            // A missing old flag is passed as null, which removes the key, so isFirstAppLaunch
            // still falls back to true.
            setBooleanPreference(nonTemporaryPreferences, KEY_FIRST_APP_LAUNCH,
                    getBooleanPreference(temporaryPreferences, KEY_FIRST_APP_LAUNCH, null));
            setIntegerPreference(nonTemporaryPreferences, KEY_APP_START_COUNTER,
                    getIntegerPreference(temporaryPreferences, KEY_APP_START_COUNTER, 0));
            setIntegerPreference(nonTemporaryPreferences, KEY_LAST_VERSION_CODE,
                    getIntegerPreference(temporaryPreferences, KEY_LAST_VERSION_CODE, 0));
            // Set after the copies, so the copy is skipped only once all three values have been
            // written.
            setBooleanPreference(nonTemporaryPreferences, KEY_DID_MIGRATE, true);
        }
    }

    public void setIsFirstAppLaunch(boolean isFirst) {
        doMigrationIfNecessary();
        setBooleanPreference(nonTemporaryPreferences, KEY_FIRST_APP_LAUNCH, isFirst);
    }

    public boolean isFirstAppLaunch() {
        doMigrationIfNecessary();
        boolean result = getBooleanPreference(nonTemporaryPreferences, KEY_FIRST_APP_LAUNCH, true);
        Timber.d("first app launch is %s", result);
        return result;
    }

    public void incrementAppStartCounter() {
        doMigrationIfNecessary();
        int appStartCounter = getIntegerPreference(nonTemporaryPreferences, KEY_APP_START_COUNTER, 0);
        appStartCounter = appStartCounter + 1;
        Timber.d("app start counter is %s", appStartCounter);
        setIntegerPreference(nonTemporaryPreferences, KEY_APP_START_COUNTER, appStartCounter);
    }

    private int getAppStartCounter() {
        doMigrationIfNecessary();
        return getIntegerPreference(nonTemporaryPreferences, KEY_APP_START_COUNTER, 0);
    }

    /**
     * Has a side effect: it stores the current version code, so a second call in the same version
     * returns false. Stored 41 and current 42 gives true, then 42 is stored.
     */
    public boolean wasAppUpdated() {
        doMigrationIfNecessary();
        boolean wasUpdated = true;
        int lastVersionCode = getIntegerPreference(nonTemporaryPreferences, KEY_LAST_VERSION_CODE, 0);
        Timber.d("current version code is %s, last version code is %s", BuildConfig.VERSION_CODE, lastVersionCode);
        if (BuildConfig.VERSION_CODE != lastVersionCode) {
            // The local lastVersionCode keeps the old value, so the checks below compare against
            // the previous version, not the one just written.
            setIntegerPreference(nonTemporaryPreferences, KEY_LAST_VERSION_CODE, BuildConfig.VERSION_CODE);
        }
        if (lastVersionCode > 0) {
            if (BuildConfig.VERSION_CODE <= lastVersionCode) {
                wasUpdated = false;
            }
        } else if (getAppStartCounter() <= 1) {
            wasUpdated = false;
        }
        return wasUpdated;
    }

    /**
     * Creates a random UUID on the first call and stores it in the non-temporary file, so it stays
     * the same across clearAll().
     */
    public String getInstallationId() {
        String result = getStringPreference(nonTemporaryPreferences, KEY_INSTALLATION_ID, null);
        if (result == null) {
            result = UUID.randomUUID().toString();
            setStringPreference(nonTemporaryPreferences, KEY_INSTALLATION_ID, result);
        }
        return result;
    }

    public void setProfileQualityThreshold(final float profileQualityThreshold) {
        setFloatPreference(nonTemporaryPreferences, KEY_PROFILE_QUALITY_THRESHOLD, profileQualityThreshold);
    }

    private float getProfileQualityThreshold() {
        return getFloatPreference(nonTemporaryPreferences, KEY_PROFILE_QUALITY_THRESHOLD, 0f);
    }

    private String getStringPreference(final SharedPreferences preferences, final String key, final String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    private void setStringPreference(final SharedPreferences preferences, final String key, final String value) {
        preferences.edit().putString(key, value).apply();
    }

    private Boolean getBooleanPreference(SharedPreferences preferences, String key, Boolean defaultValue) {
        // The contains() check lets a missing key return the caller's default, including null,
        // which getBoolean alone cannot express.
        return preferences.contains(key) ? Boolean.valueOf(preferences.getBoolean(key, false)) : defaultValue;
    }

    /**
     * A null value removes the key, so later reads report it as absent rather than false.
     */
    private void setBooleanPreference(SharedPreferences preferences, String key, Boolean value) {
        if (value != null)
            preferences.edit().putBoolean(key, value).apply();
        else
            preferences.edit().remove(key).apply();
    }

    private float getFloatPreference(final SharedPreferences preferences, final String key, final float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    private void setFloatPreference(final SharedPreferences preferences, final String key, final float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    private int getIntegerPreference(SharedPreferences preferences, String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    private void setIntegerPreference(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private long getLongPreference(SharedPreferences preferences, String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    private void setLongPreference(SharedPreferences preferences, String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

}
