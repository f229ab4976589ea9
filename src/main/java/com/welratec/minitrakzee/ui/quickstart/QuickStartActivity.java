/*
 * Shows a four-page onboarding pager and then hands over to SplashScreenActivity. onCreate obtains
 * the SignInViewModel, makes the window full screen, and leaves if quick start was already visited
 * or the user is activated. It then fills the pager with four QuickStartFragment pages and
 * attaches an ActionClickListener to each button. onPageSelected keeps currentPage in step with
 * the pager and swaps the arrow and skip controls for the start-now button on the last page. All
 * views are looked up through findViewCached.
 */
package com.welratec.minitrakzee.ui.quickstart;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.map.AppHelpersKt;
import app.quickstart.QuickStartFragment;
import app.viewmodel.SignInViewModel;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.userauthentication.SplashScreenActivity;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class QuickStartActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Assigned in onCreate and read by ActionClickListener to write the visited flag.
     */
    public SignInViewModel viewModel;
    /**
     * Index of the shown page, set by onPageSelected and also incremented by the arrow listener.
     */
    public int currentPage = 0;
    /**
     * Maps a view id to the view found for it, and is created on first use by findViewCached.
     */
    public HashMap viewCache;

    public QuickStartActivity() {
        super(R.layout.activity_quick_start);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModel created = new ViewModelProvider(this).get(SignInViewModel.class);
        Intrinsics.checkNotNullExpressionValue(created, "ViewModelProvider(this).\u2026nInViewModel::class.java)");
        SignInViewModel signInViewModel = (SignInViewModel) created;
        this.viewModel = signInViewModel;
        int i = Build.VERSION.SDK_INT;
        // From API 30 the status bar is hidden through the insets controller. Older versions set
        // the full-screen window flag instead.
        if (i >= Build.VERSION_CODES.R) {
            Window window = getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null)
                insetsController.hide(WindowInsets.Type.statusBars());
        } else getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // onCreate does not return after this, so the pager below is still built while the
        // activity finishes.
        if (signInViewModel.getQuickStartVisited() || signInViewModel.getUserActivated()) {
            finish();
            AppHelpersKt.openNewActivity(this, SplashScreenActivity.class);
        }

        // Create an adapter that knows which fragment should be shown on each page
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        QuickStartPagerAdapter adapter = new QuickStartPagerAdapter(supportFragmentManager);
        // Builds four pages, at positions 0 to 3, and passes each its index as pagePosition.
        // onPageSelected treats 3 as the last page, so the two must change together.
        for (int i1 = 0; i1 < 4; i1++) {
            Fragment fragment = new QuickStartFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("pagePosition", i1);
            fragment.setArguments(bundle);
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            adapter.fragments.add(fragment);
        }
        // Set the adapter onto the view pager
        ViewPager viewPager = (ViewPager) findViewCached(R.id.viewpagerQuickStart);
        Intrinsics.checkNotNullExpressionValue(viewPager, "viewpagerQuickStart");
        // Page-change and click listeners are attached only after the adapter is set.
        viewPager.setAdapter(adapter);
        ((ViewPager) findViewCached(R.id.viewpagerQuickStart)).addOnPageChangeListener(this);
        ((AppCompatTextView) findViewCached(R.id.tvSkip)).setOnClickListener(new ActionClickListener(0, this));
        ((AppCompatImageView) findViewCached(R.id.ivArrow)).setOnClickListener(new ActionClickListener(1, this));
        ((AppCompatTextView) findViewCached(R.id.tvStartNow)).setOnClickListener(new ActionClickListener(2, this));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 3 is the last page and shows only the start-now button. Every earlier page
        // shows the arrow and skip controls instead.
        if (position == 3) {
            ImageView imageView = (AppCompatImageView) findViewCached(R.id.ivArrow);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivArrow");
            imageView.setVisibility(View.GONE);
            TextView textView = (AppCompatTextView) findViewCached(R.id.tvStartNow);
            Intrinsics.checkNotNullExpressionValue(textView, "tvStartNow");
            textView.setVisibility(View.VISIBLE);
            TextView textView2 = (AppCompatTextView) findViewCached(R.id.tvSkip);
            Intrinsics.checkNotNullExpressionValue(textView2, "tvSkip");
            textView2.setVisibility(View.GONE);
        } else {
            ImageView imageView = (AppCompatImageView) findViewCached(R.id.ivArrow);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivArrow");
            imageView.setVisibility(View.VISIBLE);
            TextView textView = (AppCompatTextView) findViewCached(R.id.tvStartNow);
            Intrinsics.checkNotNullExpressionValue(textView, "tvStartNow");
            textView.setVisibility(View.GONE);
            TextView textView2 = (AppCompatTextView) findViewCached(R.id.tvSkip);
            Intrinsics.checkNotNullExpressionValue(textView2, "tvSkip");
            textView2.setVisibility(View.VISIBLE);
        }
        // Keeps currentPage equal to the pager's position, replacing any increment made by the
        // arrow click.
        this.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Looks a view up once by id and caches it. For example, the first call for
     * viewpagerQuickStart runs findViewById, and later calls return the stored entry. A null
     * result is stored too but reads back as null, so that id is searched again on every call.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    public final class QuickStartPagerAdapter extends FragmentPagerAdapter {

        public QuickStartPagerAdapter(FragmentManager fragmentManager) {
            // Passing 1 selects BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen
            // is resumed.
            super(fragmentManager, 1);
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        }

        /**
         * Filled by onCreate before the adapter is set on the pager. getItem indexes it directly,
         * so the position must stay below its size.
         */
        public final ArrayList<Fragment> fragments = new ArrayList<>();

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
