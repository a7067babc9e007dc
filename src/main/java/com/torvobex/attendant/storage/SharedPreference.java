package com.torvobex.attendant.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Keeps the app's values in the default preferences file, the same file other classes read
 * "user_id" from directly. Getters give null (strings, sets), 0 (int) or false (boolean) for a key
 * never set; getValue gives "" instead.
 */
public class SharedPreference {

    private static SharedPreference sharedPreference = null;

    public static SharedPreference getInstance() {
        if (sharedPreference == null) {
            sharedPreference = new SharedPreference();
        }
        return sharedPreference;
    }

    private SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void SetString(String key, String value, Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String GetString(String key, Context context) {
        return getPreferences(context).getString(key, null);
    }

    public void SetInt(String key, int value, Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int GetInt(String key, Context context) {
        return getPreferences(context).getInt(key, 0);
    }

    public void SetBoolean(String key, boolean value, Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean GetBoolean(String key, Context context) {
        return getPreferences(context).getBoolean(key, false);
    }

    /**
     * Stores a copy, because callers keep adding to the set they pass (e.g. the static school id
     * sets) and a stored set must not change behind the preferences' back.
     */
    public void SetStringSet(String key, Set<String> value, Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putStringSet(key, new HashSet<String>(value));
        editor.commit();
    }

    public Set<String> GetStringSet(String key, Context context) {
        return getPreferences(context).getStringSet(key, null);
    }

    public void Remove(String key, Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * The form in which a password is kept: PBKDF2 of it, salted with the user name, in hex. The
     * password itself is never stored.
     */
    public static String PasswordHash(String userName, String password) {
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(
                    password.toCharArray(), ("" + userName).getBytes("UTF-8"), 10000, 256)).getEncoded();
            return new BigInteger(1, hash).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // Used by services.Utils for the current position
    public String getValue(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public void updateValue(Context context, String key, String value) {
        SetString(key, value, context);
    }

    public void removeValue(Context context, String key) {
        Remove(key, context);
    }
}
