package com.welratec.minitrakzee.base;

import androidx.appcompat.app.AppCompatDelegate;

import app.di.DefaultAppServices;
import app.network.api.ApiServiceHolder;
import app.prefs.SharedPreferenceStore;

import com.facebook.internal.FacebookInitProvider;
import com.welratec.minitrakzee.data.roomdatabase.AppDatabase;

import org.robolectric.Robolectric;

/**
 * The app's Application as the Android system would start it in a new process: Robolectric keeps
 * static fields from one test to the next, so the app's singletons start empty here, and it does
 * not create the content providers the manifest declares, so the one that initialises the
 * Facebook SDK at process start is created here.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        // The night mode the stored theme setting gives by default (dark), as the splash screen set it
        // at an earlier start: no screen is recreated for a theme change the test did not make
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        DefaultAppServices.instance = null;
        SharedPreferenceStore.INSTANCE = null;
        AppDatabase.INSTANCE = null;
        ApiServiceHolder.service = null;
        super.onCreate();
        Robolectric.setupContentProvider(FacebookInitProvider.class, getPackageName() + ".FacebookInitProvider");
    }
}
