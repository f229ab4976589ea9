package com.welratec.minitrakzee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: runs the app's screens the way the system would, and prints what a screen shows. */
public final class AppRunner {
    private AppRunner() {
    }

    /** Lets the main thread run what is posted to it. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread until {@code done} holds (network answers arrive from other threads),
     * for at most two minutes (the first network call of a run is slow under Robolectric).
     */
    public static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 120_000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * From the launcher, past the intro, signs in with a user name and password as a person
     * would, and returns the screen it ends on (the dashboard after a good sign-in).
     */
    public static Activity signIn(String userName, String password) {
        Backend.ensureStarted();
        Activity intro = Robolectric.buildActivity(com.welratec.minitrakzee.ui.quickstart.QuickStartActivity.class).setup().get();
        idle();
        if (!intro.isFinishing()) {
            intro.findViewById(R.id.tvSkip).performClick();
        }
        Activity splash = follow(intro);
        Activity signIn = follow(splash);
        ((TextView) signIn.findViewById(R.id.autocompleteUserName)).setText(userName);
        ((TextView) signIn.findViewById(R.id.etPassword)).setText(password);
        org.robolectric.shadows.ShadowToast.reset();
        signIn.findViewById(R.id.btnSignIn).performClick();
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null
                || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        Activity next = follow(signIn);
        return next != null ? next : signIn;
    }

    /** Starts the activity that {@code from} asked the system to start, or returns null. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        idle();
        // A screen recreated for a theme change (the splash screen sets the night mode) may ask
        // for the same next screen twice: the last request counts.
        Intent next = null;
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            next = i;
        }
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The user allows {@code permissions}; as on a device, only those the app's manifest requests
     * are granted, and the rest stay denied without asking.
     */
    public static void grantPermissions(String... permissions) {
        Application app = ApplicationProvider.getApplicationContext();
        try {
            java.util.List<String> requested = java.util.Arrays.asList(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            for (String permission : permissions) {
                if (requested.contains(permission)) {
                    shadowOf(app).grantPermissions(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts and view ids of a screen, one view a line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        describe(activity.getWindow().getDecorView(), out, "");
        return out.toString();
    }

    private static void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = "";
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append(indent).append(view.getClass().getSimpleName());
            if (!id.isEmpty()) {
                out.append(" #").append(id);
            }
            if (!text.isEmpty()) {
                out.append(" \"").append(text).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, id.isEmpty() && text.isEmpty() ? indent : indent + "  ");
            }
        }
    }

    /** Signs in as demo and opens the profile's settings row {@code index} (0-based). */
    public static Activity profileRow(int index) {
        Activity dashboard = signIn("demo", "demo123");
        if (dashboard.findViewById(R.id.ivShape) == null) {
            // signed in, but the dashboard was asked for after signIn stopped waiting
            Activity signIn = dashboard;
            waitFor(() -> org.robolectric.Shadows.shadowOf(signIn).peekNextStartedActivity() != null);
            dashboard = follow(signIn);
        }
        userRegion();
        dashboard.findViewById(R.id.ivShape).performClick();
        Activity profile = follow(dashboard);
        click(profile.findViewById(R.id.rvSettings), index);
        return follow(profile);
    }

    /**
     * Waits until the dashboard has stored the user's region, which it looks up on another thread
     * with the device's geocoder from the user's country; every map screen starts its camera there.
     */
    public static com.google.android.gms.maps.model.LatLng userRegion() {
        app.prefs.PreferenceStore preferences = app.di.DefaultAppServices.instance.preferences();
        waitFor(() -> !preferences.getStringOrEmpty("userRegion").isEmpty());
        return preferences.getObject("userRegion", com.google.android.gms.maps.model.LatLng.class);
    }

    /** Lays out a list (dialogs are not laid out by themselves) and clicks the row at {@code position}. */
    public static void click(View list, int position) {
        row((RecyclerView) list, position).itemView.performClick();
        idle();
    }

    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position);
    }

    public static void layout(View view) {
        idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    public static Dialog latestDialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }
}
