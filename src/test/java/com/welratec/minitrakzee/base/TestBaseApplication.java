package com.welratec.minitrakzee.base;

import android.app.Activity;
import android.app.Instrumentation;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import app.di.DefaultAppServices;
import app.network.api.ApiServiceHolder;
import app.prefs.SharedPreferenceStore;

import com.facebook.internal.FacebookInitProvider;
import com.welratec.minitrakzee.data.roomdatabase.AppDatabase;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app's Application as the Android system would start it in a new process: Robolectric keeps
 * static fields from one test to the next, so the app's singletons start empty here, and it does
 * not create the content providers the manifest declares, so the one that initialises the
 * Facebook SDK at process start is created here. The process ends with the test: screens still
 * resumed are paused and stopped, so their polling timers stop and their observers no longer ask for more.
 */
public class TestBaseApplication extends BaseApplication implements TestLifecycleApplication {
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

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
        }
    }
}
