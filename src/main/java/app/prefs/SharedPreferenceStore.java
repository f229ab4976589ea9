/*
 * Persists settings and the signed-in user's record in one private SharedPreferences file of the
 * application. Reads return the stored value or a default, and writes go through one shared editor
 * and are applied at once. saveSignIn writes the whole record, notifies the application and tags
 * Crashlytics reports with the user, while clearSignIn removes a fixed set of keys. Objects are
 * stored as Gson JSON strings.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.welratec.minitrakzee.base.BaseApplication;
import com.welratec.minitrakzee.model.SignInItem;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;

import kotlin.text.StringsKt;

public final class SharedPreferenceStore implements PreferenceStore {

    /**
     * Set lazily by DefaultAppServices.preferences, which creates the store on first request.
     */
    public static PreferenceStore INSTANCE;

    public final SharedPreferences preferences;

    /**
     * One editor is reused for every write; apply updates the in-memory values at once and saves
     * to disk in the background.
     */
    public final SharedPreferences.Editor editor;

    public SharedPreferenceStore() {
        SharedPreferences sharedPreferences = BaseApplication.Companion.getInstance().getSharedPreferences("spMiniTrakzee01", Context.MODE_PRIVATE);
        this.preferences = sharedPreferences;
        SharedPreferences.Editor edit = preferences.edit();
        this.editor = edit;
        editor.apply();
    }

    @Override
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public void saveSignIn(SignInItem signInItem) {
        // Overwrites each field of the record; putting a null string removes that key.
        putInt("userId", signInItem.getUserId());
        putString("userName", signInItem.getUserName());
        putString("password", signInItem.getPassword());
        putString("name", signInItem.getName());
        putString("timeZone", signInItem.getTimeZone());
        putString("dateFormat", signInItem.getDateFormat());
        putInt("timeFormat", signInItem.getTimeFormat());
        putInt("companyId", signInItem.getCompanyId());
        putString("fcmToken", signInItem.getFcmToken());
        putBoolean("isUserActivate", true);

        // Payment
        putString("payment_mode", signInItem.getPaymentMode());
        putInt("tariff_plan_id", signInItem.getTariffPlanId());
        putString("currency_unit", signInItem.getCurrencyUnit());
        putString("gateway_category_id", signInItem.getGatewayCategoryId());
        putInt("paymentType", signInItem.getPaymentType());
        putString("recharge_for", signInItem.getRechargeFor());

        if (signInItem.getCountryName().length() == 0) {
            putString("userCountry", "India");
        } else {
            putString("userCountry", signInItem.getCountryName());
        }

        // A profile URL that is empty or "--" in any letter case is not written, so any earlier
        // stored URL remains.
        if (signInItem.getProfileUrl().length() > 0 && !StringsKt.equals(signInItem.getProfileUrl(), "--", true)) {
            putString("profileUrl", signInItem.getProfileUrl());
        }

        // Runs after every field has been written, so the application sees the new record.
        BaseApplication.Companion.getInstance().onUserSignedIn();

        // For example, user id 42 and name demo give the key "42:demo".
        String userKey = signInItem.getUserId() + ":" + signInItem.getUserName();
        if (userKey != null) {
            userKey = userKey.trim();
            // The user key is capped at 1024 characters
            if (userKey.length() > 1024) {
                userKey = userKey.substring(0, 1024);
            }
        }
        // Crashlytics attaches this key to later crash reports.
        FirebaseCrashlytics.getInstance().setUserId(userKey);
    }

    @Override
    public void clearSignIn() {
        // Removes only these keys: the payment fields and userCountry written by saveSignIn
        // remain, while signInMode and accessToken, which saveSignIn does not write, are removed
        // too.
        removeKey("userId");
        removeKey("userName");
        removeKey("password");
        removeKey("name");
        removeKey("timeZone");
        removeKey("dateFormat");
        removeKey("timeFormat");
        removeKey("companyId");
        removeKey("fcmToken");
        removeKey("isUserActivate");
        removeKey("signInMode");
        removeKey("accessToken");
        removeKey("profileUrl");
    }

    @Override
    public int getIntValue(String key) {
        // A missing key reads as 0.
        return preferences.getInt(key, 0);
    }

    @Override
    public boolean getFlag(String key) {
        return preferences.getBoolean(key, false);
    }

    @Override
    public <T> void putObject(String key, T value) {
        String json = new GsonBuilder().create().toJson(value);
        putString(key, json);
    }

    @Override
    public String getString(String key, String defValue) {
        String value = preferences.getString(key, defValue);
        // Null appears only when the caller's default is null, and is turned into an empty string.
        return value != null ? value : "";
    }

    @Override
    public <T> T getObject(String key, Class<T> cls) {
        // A missing key and a stored empty string both throw, since both read as empty.
        String json = getString(key, "");
        if (!(json.length() > 0)) {
            throw new IllegalArgumentException("No object with key: " + key + " was saved");
        }
        // A new Gson is built on each call, and the stored JSON must match cls.
        return new GsonBuilder().create().fromJson(json, cls);
    }

    @Override
    public String getStringOrEmpty(String key) {
        String value = preferences.getString(key, "");
        return value != null ? value : "";
    }

    @Override
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    @Override
    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    @Override
    public void removeKey(String key) {
        editor.remove(key).apply();
    }
}
