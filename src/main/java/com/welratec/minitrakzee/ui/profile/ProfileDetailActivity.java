/*
 * Shows a user profile as a list of detail rows with a hexagon photo, and switches between a
 * read-only view and an edit mode driven by the view model's isDataLoaded flag. onCreate wires
 * together the view model, adapter, password dialog, click listeners and LiveData observers, then
 * shows a shimmer placeholder while a country fetch runs in the view model's scope.
 * updateViewState applies the flag to the screen; on leaving edit mode it restores rows, photo and
 * password fields from the saved profile. A picked photo comes back through onActivityResult, and
 * the back key leaves edit mode, asking for confirmation first while the uploading flag is set.
 */
package com.welratec.minitrakzee.ui.profile;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.siyamed.shapeimageview.HexagonImageView;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.model.ProfileDataBean;
import com.welratec.minitrakzee.model.ProfileDetail;
import com.welratec.minitrakzee.widget.PasswordEditText;


import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.adapter.ProfileDetailAdapter;
import app.base.BaseActivity;
import app.map.AppHelpersKt;
import app.ui.filter.SingleSelectionDialog;
import app.util.MarkerIconHelper;
import app.profile.ChangePasswordDialog;
import app.profile.DeleteButtonVisibilityListener;
import app.profile.DialogCancelListener;
import app.profile.PasswordChangeHandler;
import app.profile.ProfileClearListener;
import app.profile.ProfileDataObserver2;
import app.profile.ProfileDetailClickHandler;
import app.profile.ProfileSaveObserver;
import app.viewmodel.ProfileCountryFetch;
import app.viewmodel.ProfileViewModel;

import unnamed.ProfileDetailClickListener;
import unnamed.ProfileDetailStateObserver;

public class ProfileDetailActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * onActivityResult checks for the literal 100, which equals this value, so a photo picker must
     * be started with this request code for its result to be handled.
     */
    public static final int REQUEST_CODE = 100;
    public ProfileViewModel mProfileViewModel;
    public ProfileDetailAdapter adapter;
    public boolean isEditMode;
    public HashMap<Integer, View> viewCache;
    public MarkerIconHelper imageHelper;
    public SingleSelectionDialog dropDownDialog;
    public ChangePasswordDialog changePasswordDialog;
    public ArrayList<DefaultItem> pendingItems = new ArrayList<>();
    public ArrayList<DefaultItem> optionItems = new ArrayList<>();
    public ArrayList<DefaultItem> choiceItems = new ArrayList<>();
    public ArrayList<DefaultItem> extraItems = new ArrayList<>();
    public ArrayList<DefaultItem> dateFormats = new ArrayList<>();
    public ArrayList<DefaultItem> timeFormats = new ArrayList<>();

    public ProfileDetailActivity() {
        super(R.layout.activity_profile_detail);
    }

    /**
     * Static accessors let code outside this class reach the adapter and view model through an
     * activity reference.
     */
    public static final ProfileDetailAdapter getAdapter(ProfileDetailActivity activity) {
        return activity.adapter;
    }

    public static final ProfileViewModel getProfileViewModel(ProfileDetailActivity activity) {
        return activity.mProfileViewModel;
    }

    /**
     * Reads isDataLoaded rather than isEditMode, so callers must set the view model flag before
     * calling this.
     */
    public final void updateViewState() {
        if (mProfileViewModel.isDataLoaded()) {
            ((ConstraintLayout) findCachedViewById(R.id.panelEditToolbar)).setVisibility(View.VISIBLE);
            ((Group) findCachedViewById(R.id.groupEditImage)).setVisibility(View.VISIBLE);
            // In edit mode only the UI is refreshed; the photo comes from apiUrl, which may hold a
            // newly picked local path rather than the saved profile URL.
            adapter.notifyDataSetChanged();
            imageHelper.loadUserImage(mProfileViewModel.getApiUrl(), (HexagonImageView) findCachedViewById(R.id.ivProfile));
        } else {
            ((AppCompatImageButton) findCachedViewById(R.id.btnDelete)).setVisibility(View.GONE);
            // These sentinel values are written on every exit from edit mode, before the rows are
            // rebuilt.
            mProfileViewModel.invalidId = -1;
            mProfileViewModel.invalidSelectionId = -2;
            AppHelpersKt.hideKeyboard(this, (AppCompatImageView) findCachedViewById(R.id.btnCancel));
            ((ConstraintLayout) findCachedViewById(R.id.panelEditToolbar)).setVisibility(View.GONE);
            ((Group) findCachedViewById(R.id.groupEditImage)).setVisibility(View.GONE);
            // Restore the adapter rows from the saved profile details
            adapter.getDetails().clear();
            // Each row is rebuilt as a new ProfileDetail from the saved entry's fields, so the
            // adapter's row objects are not the ones held in the saved list.
            for (ProfileDetail detail : adapter.getViewModel().getProfileDetailList()) {
                String value = detail.getValue();
                String displayName = detail.getDisplayName();
                String keyName = detail.getKeyName();
                int id = detail.getId();
                adapter.getDetails().add(new ProfileDetail(displayName, id, keyName, value));
            }
            adapter.notifyDataSetChanged();
            // Dropping the photo file and pointing apiUrl back at profileUrl discards any picked
            // photo, so the saved image is the one reloaded below.
            mProfileViewModel.setPhotoFile(null);
            mProfileViewModel.setApiUrl(mProfileViewModel.getProfileUrl());
            imageHelper.loadUserImage(mProfileViewModel.getProfileUrl(), (HexagonImageView) findCachedViewById(R.id.ivProfile));
            ((NestedScrollView) findCachedViewById(R.id.nsvProfileDetail)).post(new Runnable() {
                @Override
                public final void run() {
                    NestedScrollView view = (NestedScrollView) ProfileDetailActivity.this.findCachedViewById(R.id.nsvProfileDetail);
                    // Scrolls by the negative of the current offset to reach the top, e.g. scrollY
                    // 400 gives dy -400, animated over 250 ms.
                    view.smoothScrollBy(0 - view.getScrollX(), 0 - view.getScrollY(), 250);
                }
            });
            // The three password view model fields are cleared first, and the fields are then
            // filled from them, so all three inputs end up holding the same empty strings as the
            // view model.
            ChangePasswordDialog passwordDialog = changePasswordDialog;
            passwordDialog.viewModel.setSearchText("");
            passwordDialog.viewModel.setFilterText("");
            passwordDialog.viewModel.setSortOrder("");
            ((PasswordEditText) passwordDialog.findViewById(R.id.edOldPassword)).setText(passwordDialog.viewModel.getSearchText());
            ((PasswordEditText) passwordDialog.findViewById(R.id.edNewPassword)).setText(passwordDialog.viewModel.getFilterText());
            ((PasswordEditText) passwordDialog.findViewById(R.id.edReTypePassword)).setText(passwordDialog.viewModel.getSortOrder());
        }
    }

    /**
     * Clears both isEditMode and the view model flag before redrawing, so updateViewState takes
     * its restore branch.
     */
    public final void exitEditMode() {
        isEditMode = false;
        mProfileViewModel.setDataLoaded(false);
        updateViewState();
        int pageIndex = mProfileViewModel.getPageIndex();
        // Reloads only when the two values differ, e.g. pageIndex 3 with pageSize 1 sets pageSize
        // to 3, calls loadStateData(3) and shows the loader; when they are equal nothing is
        // reloaded.
        if (pageIndex != mProfileViewModel.getPageSize()) {
            mProfileViewModel.setPageSize(pageIndex);
            mProfileViewModel.loadStateData(pageIndex);
            showLoading();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled pick or a missing Intent leaves all state
        // untouched.
        if (requestCode == 100 && resultCode == -1 && data != null) {
            Uri path = (Uri) data.getParcelableExtra("path");
            try {
                // The uploading flag is set before the copy, and onBackPressed reads it to decide
                // whether to ask before leaving edit mode.
                mProfileViewModel.setUploading(true);
                String filePath = path != null ? path.getPath() : null;
                File file = new File(filePath);
                // The picked file is copied over a fixed profile.jpg in the app's external files
                // directory, overwriting any earlier copy, using an 8192-byte buffer.
                mProfileViewModel.setPhotoFile(new File(getExternalFilesDir(null), "profile.jpg"));
                FilesKt.copyTo(file, mProfileViewModel.getPhotoFile(), true, 8192);
                // apiUrl keeps the source path, not the copy, and that path is what the image
                // helper loads.
                mProfileViewModel.setApiUrl(path.getPath());
                // The delete button is only revealed in edit mode.
                if (mProfileViewModel.isDataLoaded()) {
                    ((AppCompatImageButton) findCachedViewById(R.id.btnDelete)).setVisibility(View.VISIBLE);
                }
                imageHelper.loadUserImage(mProfileViewModel.getApiUrl(), (HexagonImageView) findCachedViewById(R.id.ivProfile));
            } catch (Exception exception) {
                // copyTo does not declare IOException, so only that type is handled here
                if (!(exception instanceof IOException)) {
                    throw exception;
                }
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Three outcomes: outside edit mode the default back behaviour runs; in edit mode with no
        // pending upload it leaves edit mode; with a pending upload it asks first.
        if (mProfileViewModel.isDataLoaded()) {
            if (mProfileViewModel.isUploading()) {
                AppCompatDialog msgDialog = new AppCompatDialog(this, R.style.FullScreenDialogImagePicker);
                View rootView = LayoutInflater.from(this).inflate(R.layout.lay_msg_two_button_dialog, null);
                Window window = msgDialog.getWindow();
                if (window != null) {
                    // Transparent dialog background
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                msgDialog.setContentView(rootView);
                ((AppCompatTextView) rootView.findViewById(R.id.tvTitle)).setText(getString(R.string.discard_changes));
                ((AppCompatTextView) rootView.findViewById(R.id.tvMessage)).setText(getString(R.string.discard_changes_label));
                ((AppCompatButton) rootView.findViewById(R.id.btnOk)).setText(getString(R.string.ok));
                ((AppCompatButton) rootView.findViewById(R.id.btnCancel)).setText(getString(R.string.cancel));
                // Not cancelable, so the dialog closes only through its two buttons.
                msgDialog.setCancelable(false);
                ((AppCompatButton) rootView.findViewById(R.id.btnOk)).setOnClickListener(new ProfileClearListener(this, msgDialog));
                ((AppCompatButton) rootView.findViewById(R.id.btnCancel)).setOnClickListener(new DialogCancelListener(msgDialog));
                msgDialog.show();
                // Returning here keeps the activity open while the dialog is shown; the OK
                // listener receives the dialog and this activity.
                return;
            }
            exitEditMode();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider returns the same instance across configuration changes, which is why
        // the Intent is read only when no profile data is held yet.
        mProfileViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        imageHelper = new MarkerIconHelper(this);
        dropDownDialog = new SingleSelectionDialog(this, R.style.FullScreenDialogUpDownAnimation);
        if (mProfileViewModel.getProfileData() == null) {
            mProfileViewModel.setProfileData((ProfileDataBean) getIntent().getSerializableExtra("dataItem"));
        }
        ((AppCompatImageView) findCachedViewById(R.id.ivBack)).setOnClickListener(new ProfileDetailClickListener(1, this));
        ((RecyclerView) findCachedViewById(R.id.rvProfileSettings)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        // The adapter shares the view model, which updateViewState uses later to read the saved
        // profile details list.
        adapter = new ProfileDetailAdapter(mProfileViewModel);
        ((RecyclerView) findCachedViewById(R.id.rvProfileSettings)).setAdapter(adapter);
        ProfileDataBean profileData = mProfileViewModel.getProfileData();
        if (profileData != null) {
            ArrayList<ProfileDetail> profileDetail = profileData.getProfileDetail();
            if (profileDetail != null) {
                adapter.updateDetails(profileDetail);
                // The password dialog is created only when profile data with a detail list exists.
                changePasswordDialog = new ChangePasswordDialog(this, mProfileViewModel);
            }
        }
        ((AppCompatImageView) findCachedViewById(R.id.btnEdit)).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) findCachedViewById(R.id.btnEdit)).setClickable(false);
        // Runs once during setup so the panels match the current flag, which is false on a first
        // launch.
        updateViewState();
        ((AppCompatImageView) findCachedViewById(R.id.btnEdit)).setOnClickListener(new ProfileDetailClickListener(2, this));
        ((AppCompatImageView) findCachedViewById(R.id.btnCancel)).setOnClickListener(new ProfileDetailClickListener(3, this));
        ((AppCompatImageButton) findCachedViewById(R.id.btnDelete)).setOnClickListener(new ProfileDetailClickListener(4, this));
        ((HexagonImageView) findCachedViewById(R.id.ivProfile)).setOnClickListener(new ProfileDetailClickListener(5, this));
        // The handler is attached after the dialog is created above.
        changePasswordDialog.onPasswordChanged = new PasswordChangeHandler(this);
        adapter.setOnDetailClick(new ProfileDetailClickHandler(this));
        findCachedViewById(R.id.panelOverlay).setOnClickListener(new ProfileDetailClickListener(6, this));
        ((AppCompatImageView) findCachedViewById(R.id.btnSave)).setOnClickListener(new ProfileDetailClickListener(0, this));
        // Country, state, city and time zone results share one observer class, told apart by the
        // index passed in.
        mProfileViewModel.getCountryItemsState().observe(this, new ProfileDetailStateObserver<>(0, this));
        mProfileViewModel.getStateItemsState().observe(this, new ProfileDetailStateObserver<>(1, this));
        mProfileViewModel.getCityItemsState().observe(this, new ProfileDetailStateObserver<>(2, this));
        mProfileViewModel.getTimeZoneItemsState().observe(this, new ProfileDetailStateObserver<>(3, this));
        // Date and time format options are fixed, each item using the same string for both of its
        // first two arguments.
        dateFormats.add(new DefaultItem("dd-MM-yyyy", "dd-MM-yyyy", false));
        dateFormats.add(new DefaultItem("MM-dd-yyyy", "MM-dd-yyyy", false));
        timeFormats.add(new DefaultItem("12", "12", false));
        timeFormats.add(new DefaultItem("24", "24", false));
        mProfileViewModel.getProfileUrlState().observe(this, new ProfileSaveObserver<>(this));
        mProfileViewModel.getProfileDetailsState().observe(this, new ProfileDataObserver2<>(this));
        // A static field holds a listener that references this activity; onDestroy sets it back to
        // null.
        MarkerIconHelper.loadListener = new DeleteButtonVisibilityListener(this);
        // Launched in the view model's scope, so the fetch is tied to the view model's lifetime
        // rather than the activity's.
        BuildersKt.launch(ViewModelKt.getViewModelScope(mProfileViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ProfileCountryFetch(mProfileViewModel).fetch(continuation));
        ((NestedScrollView) findCachedViewById(R.id.nsvProfileDetail)).setVisibility(View.INVISIBLE);
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerProfileDetail)).setVisibility(View.VISIBLE);
    }

    /**
     * The shimmer animation is stopped on pause and restarted on resume, so it only runs while the
     * activity is in the foreground.
     */
    @Override
    public void onPause() {
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerProfileDetail)).stopShimmer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerProfileDetail)).startShimmer();
    }

    @Override
    public void onDestroy() {
        // Clearing the static listener keeps the static field from referring to this activity
        // after it is destroyed.
        MarkerIconHelper.loadListener = null;
        super.onDestroy();
    }

    /**
     * Looks views up lazily and keeps them by ID, creating the map on first use.
     */
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        // A missing view is stored as null, and get then returns null again, so such IDs are
        // looked up on every call.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
