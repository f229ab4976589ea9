/*
 * Defines key-value storage for settings and the signed-in user: typed getters with or without
 * defaults, setters, key removal, generic object storage, and saving or clearing a whole sign-in
 * record.
 */
package app.prefs;

import com.welratec.minitrakzee.model.SignInItem;

public interface PreferenceStore {

    int getInt(String key, int defValue);

    String getString(String key, String defValue);

    String getStringOrEmpty(String key);

    boolean getBoolean(String key, boolean defValue);

    void putString(String key, String value);

    void saveSignIn(SignInItem signInItem);

    void clearSignIn();

    int getIntValue(String key);

    boolean getFlag(String key);

    <T> void putObject(String key, T value);

    <T> T getObject(String key, Class<T> cls);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void removeKey(String key);

}
