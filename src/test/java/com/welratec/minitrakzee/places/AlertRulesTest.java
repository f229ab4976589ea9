package com.welratec.minitrakzee.places;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.SharedPreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class AlertRulesTest {

    @Before
    public void freshPreferences() {
        SharedPreferenceStore.INSTANCE = null;
    }

    @Test
    public void explore() {
        Activity list = Ui.profileRow(1);
        AppRunner.waitFor(() -> list.findViewById(R.id.btnAdd).getVisibility() == View.VISIBLE);
        Ui.layout(list.findViewById(R.id.rvData));
        System.out.println(AppRunner.describe(list));
        Ui.click(list.findViewById(R.id.rvData), 0);
        Activity edit = AppRunner.follow(list);
        AppRunner.waitFor(() -> edit.findViewById(R.id.ivSave).getVisibility() == View.VISIBLE);
        System.out.println(AppRunner.describe(edit));
    }
}
