/*
 * Checks the app's first start under Robolectric. The intro pager opens on the first of its four
 * pages. Tapping skip finishes the intro and leads through the splash screen to the sign-in form.
 * A second start of the intro then finishes by itself and goes straight to the splash screen. That
 * last step relies on the first half having already passed the intro in this same test, so the two
 * halves must keep this order.
 */
package com.welratec.minitrakzee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welratec.minitrakzee.ui.quickstart.QuickStartActivity;
import com.welratec.minitrakzee.ui.userauthentication.SignInActivity;
import com.welratec.minitrakzee.ui.userauthentication.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the launcher, the intro pages, the splash screen and the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void introThenSplashThenSignIn() {
        // setup() runs the activity through create, start and resume, so the pager and title are
        // already bound when they are read.
        QuickStartActivity intro = Robolectric.buildActivity(QuickStartActivity.class).setup().get();
        AppRunner.idle();
        System.out.print(AppRunner.describe(intro));
        ViewPager pager = intro.findViewById(R.id.viewpagerQuickStart);
        assertEquals(4, pager.getAdapter().getCount());
        TextView title = intro.findViewById(R.id.tvPageName);
        assertEquals(intro.getString(R.string.quick_start_title_1), title.getText().toString());

        // Skip must finish the intro at once; the assertion below checks exactly that.
        intro.findViewById(R.id.tvSkip).performClick();
        assertTrue(intro.isFinishing());
        // AppRunner.follow turns the activity the finishing screen started into the next screen:
        // here the splash screen, and from that the sign-in screen.
        Activity splash = AppRunner.follow(intro);
        assertTrue(splash instanceof SplashScreenActivity);
        Activity signIn = AppRunner.follow(splash);
        assertTrue(signIn instanceof SignInActivity);
        System.out.print(AppRunner.describe(signIn));
        assertNotNull(signIn.findViewById(R.id.autocompleteUserName));
        assertNotNull(signIn.findViewById(R.id.etPassword));

        // Once the intro has been seen, a new start goes straight on to the splash screen
        QuickStartActivity again = Robolectric.buildActivity(QuickStartActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertTrue(AppRunner.follow(again) instanceof SplashScreenActivity);
    }
}
