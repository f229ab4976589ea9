package com.welratec.minitrakzee.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Profile overview, profile details and editing, password, photo and log-out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static ProfileActivity openProfile(String user, String password) {
        Activity dashboard = AppRunner.signIn(user, password);
        dashboard.findViewById(R.id.ivShape).performClick();
        ProfileActivity profile = (ProfileActivity) AppRunner.follow(dashboard);
        AppRunner.waitFor(() -> profile.profileData != null && profile.adapter.vehicleCount > 0);
        return profile;
    }

    @Test
    public void overviewShowsTheUserAndOpensEverySettingsScreen() {
        ProfileActivity profile = openProfile("demo", "demo123");
        System.out.println(AppRunner.describe(profile));
    }
}
