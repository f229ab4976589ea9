/*
 * Runs the three quick-start controls through one listener class. The action code given at
 * construction picks the behaviour, and each handled code acts on the QuickStartActivity held as
 * target. Codes 0 and 2 both store the isQuickStartVisited flag, close the activity and open
 * SplashScreenActivity. Code 1 advances the pager by one page.
 */
package com.welratec.minitrakzee.ui.quickstart;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.base.ApiViewModel;
import app.map.AppHelpersKt;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.userauthentication.SplashScreenActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * QuickStartActivity passes 0 for tvSkip, 1 for ivArrow and 2 for tvStartNow.
     */
    public final int action;

    public ActionClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    /**
     * Each handled branch casts this to QuickStartActivity, so any other object fails with a
     * ClassCastException on click.
     */
    public final Object target;

    public final void onClick(View view) {
        int i = action;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    ApiViewModel apiViewModel = ((QuickStartActivity) this.target).viewModel;
                    // viewModel is assigned only in onCreate, and a null here throws before the
                    // preference is written.
                    if (apiViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSignViewModel");
                        throw null;
                    }
                    apiViewModel.getPreferences().putBoolean("isQuickStartVisited", true);
                    ((QuickStartActivity) this.target).finish();
                    AppHelpersKt.openNewActivity((QuickStartActivity) this.target, SplashScreenActivity.class);
                    return;
                }
                // Any action code other than 0, 1 or 2 ends here with a NullPointerException.
                throw null;
            }
            QuickStartActivity quickStartActivity = (QuickStartActivity) this.target;
            // onPageSelected later overwrites this increment with the new position. For example,
            // from page 1 the counter becomes 2, the pager moves to 2, and onPageSelected(2) sets
            // it to 2 again.
            quickStartActivity.currentPage++;
            ((ViewPager) quickStartActivity.findViewCached(R.id.viewpagerQuickStart)).setCurrentItem(((ViewPager) ((QuickStartActivity) this.target).findViewCached(R.id.viewpagerQuickStart)).getCurrentItem() + 1);
            return;
        }
        ApiViewModel apiViewModel2 = ((QuickStartActivity) this.target).viewModel;
        if (apiViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSignViewModel");
            throw null;
        }
        apiViewModel2.getPreferences().putBoolean("isQuickStartVisited", true);
        ((QuickStartActivity) this.target).finish();
        AppHelpersKt.openNewActivity((QuickStartActivity) this.target, SplashScreenActivity.class);
    }
}
