/*
 * Runs the profile screen. onCreate builds a Google sign-in client, shows the stored user name,
 * wires the settings list and buttons, and starts loading profile and image data while a shimmer
 * placeholder replaces the scroll content. View-model state is passed to observer and handler
 * objects that each get this activity. onResume reloads vehicles every time, but refreshes name,
 * image and profile data only once profileData is non-null. Views are looked up through
 * findCachedViewById so that repeated lookups reuse one instance.
 */
package com.welratec.minitrakzee.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SettingsWidgetAdapter;
import app.base.BaseActivity;
import app.di.AppServices;
import app.di.DefaultAppServices;
import app.profile.LogoutObserver;
import app.profile.ProfileDataObserver;
import app.profile.ProfileListObserver;
import app.profile.ProfileSettingClickHandler;
import app.util.MarkerIconHelper;
import app.viewmodel.DashboardViewModel;
import app.viewmodel.ProfileViewModel;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.siyamed.shapeimageview.HexagonImageView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.ProfileDataBean;

import java.util.HashMap;

import unnamed.ProfileClickListener;

public final class ProfileActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;
    public ProfileViewModel mProfileViewModel;
    public SettingsWidgetAdapter adapter;
    /**
     * Null until something other than these methods assigns it; onResume uses it as the signal
     * that a first load has finished.
     */
    public ProfileDataBean profileData;
    public GoogleSignInOptions mGoogleSignInOptions;
    public GoogleSignInClient mGoogleSignInClient;
    public HashMap<Integer, View> viewCache;
    public DashboardViewModel mDashboardViewModel;

    /**
     * The layout resource id goes to BaseActivity instead of a setContentView call here.
     */
    public ProfileActivity() {
        super(R.layout.activity_profile);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) scopes the view model to this activity, so the same instance
        // survives configuration changes.
        mDashboardViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);

        // Uses the DEFAULT_SIGN_IN options with nothing added; the client is stored in a field for
        // later use.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        mGoogleSignInOptions = options;
        mGoogleSignInClient = GoogleSignIn.getClient(this, options);

        TextView tvUserName = (AppCompatTextView) findCachedViewById(R.id.tvUserName);
        // Creates the shared services object on first use if no other code has created it yet.
        if (DefaultAppServices.instance == null) {
            DefaultAppServices.instance = new DefaultAppServices();
        }
        AppServices services = DefaultAppServices.instance;
        String userName;
        // An empty stored "name" shows "--". For example, "" gives "--", while any non-empty value
        // is read again and shown as it is.
        if (services.preferences().getStringOrEmpty("name").length() == 0) {
            userName = "--";
        } else {
            if (DefaultAppServices.instance == null) {
                DefaultAppServices.instance = new DefaultAppServices();
            }
            AppServices nameServices = DefaultAppServices.instance;
            userName = nameServices.preferences().getStringOrEmpty("name");
        }
        tvUserName.setText(userName);

        ((AppCompatImageView) findCachedViewById(R.id.ivBack)).setOnClickListener(v -> finish());

        RecyclerView rvSettings = (RecyclerView) findCachedViewById(R.id.rvSettings);
        rvSettings.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new SettingsWidgetAdapter(this);
        // This is the same view as rvSettings, returned from viewCache rather than found again.
        RecyclerView rvSettingsList = (RecyclerView) findCachedViewById(R.id.rvSettings);
        rvSettingsList.setAdapter(adapter);

        mProfileViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        // The load starts before the observers below are attached.
        mProfileViewModel.loadProfileData();

        FrameLayout nsvProfile = (NestedScrollView) findCachedViewById(R.id.nsvProfile);
        // INVISIBLE keeps the scroll view's layout space while the shimmer sits on top in its
        // place.
        nsvProfile.setVisibility(View.INVISIBLE);
        FrameLayout shimmerProfile = (ShimmerFrameLayout) findCachedViewById(R.id.shimmerProfile);
        shimmerProfile.setVisibility(View.VISIBLE);

        MarkerIconHelper iconHelper = new MarkerIconHelper(this);
        // The URL comes from the view model and is loaded into the hexagon image view.
        String profileUrl = mProfileViewModel.buildProfileUrl();
        HexagonImageView ivProfile = (HexagonImageView) findCachedViewById(R.id.ivProfile);
        iconHelper.loadUserImage(profileUrl, ivProfile);

        // Both observers are tied to this activity's lifecycle and receive the activity so they
        // can update it.
        mProfileViewModel.getProfileDetailsState().observe(this, new ProfileDataObserver<>(this));
        mProfileViewModel.getSaveResultState().observe(this, new LogoutObserver<>(this));

        // Opens the profile detail screen once profileData has loaded.
        findCachedViewById(R.id.panelProfileName).setOnClickListener(new ProfileClickListener(1, this));

        mDashboardViewModel.getVehicleList().observe(this, new ProfileListObserver<>(this));

        // Assigned after the adapter is attached to the list.
        adapter.onItemClick = new ProfileSettingClickHandler(this);

        ((AppCompatButton) findCachedViewById(R.id.btnLogout)).setOnClickListener(new ProfileClickListener(2, this));
    }

    @Override
    public void onPause() {
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerProfile)).stopShimmer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after onCreate this is normally null, so onCreate's load is not
        // repeated; later resumes pick up a changed name, image or profile.
        if (profileData != null) {
            TextView tvUserName = (AppCompatTextView) findCachedViewById(R.id.tvUserName);
            if (DefaultAppServices.instance == null) {
                DefaultAppServices.instance = new DefaultAppServices();
            }
            AppServices services = DefaultAppServices.instance;
            String userName;
            if (services.preferences().getStringOrEmpty("name").length() == 0) {
                userName = "--";
            } else {
                if (DefaultAppServices.instance == null) {
                    DefaultAppServices.instance = new DefaultAppServices();
                }
                AppServices nameServices = DefaultAppServices.instance;
                userName = nameServices.preferences().getStringOrEmpty("name");
            }
            tvUserName.setText(userName);

            MarkerIconHelper iconHelper = new MarkerIconHelper(this);
            String profileUrl = mProfileViewModel.buildProfileUrl();
            HexagonImageView ivProfile = (HexagonImageView) findCachedViewById(R.id.ivProfile);
            iconHelper.loadUserImage(profileUrl, ivProfile);

            mProfileViewModel.loadProfileData();
        }
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerProfile)).startShimmer();
        // Vehicles reload on every resume, including the first one.
        mDashboardViewModel.loadVehicles();
    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedViewById(int id) {
        // The map is created lazily, so the first lookup also allocates it.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // If findViewById returns null, the null is stored, but get returns null again, so later
        // calls retry the lookup.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
