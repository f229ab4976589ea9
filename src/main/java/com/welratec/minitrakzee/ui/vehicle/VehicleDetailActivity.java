/*
 * Shows one vehicle for viewing, editing or adding, driven by the intent extras vehicleId and
 * isAddMode. Edit mode is one flag kept in the view model, both as isLoading and as the
 * loadingState LiveData, and switched by setEditMode; a separate isSaving flag marks unsaved
 * changes and decides whether back asks before discarding. ClickListener, FocusChangeListener,
 * ValueClickAction and MarkModifiedWatcher call back into this activity's public fields and static
 * helpers, while the view model holds the draft vehicle and the attachment list shared with the
 * adapter. Picked images return through onActivityResult, routed by pendingImageTarget, and the
 * activity's own views are looked up through findCachedViewById.
 */
package com.welratec.minitrakzee.ui.vehicle;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.widget.DetailScreenEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.adapter.VehicleDocumentAdapter;
import app.base.BaseActivity;
import app.map.AppHelpersKt;
import app.base.Result.Success;
import app.di.DefaultAppServices;
import app.attachment.db.AttachmentDetail;
import app.ui.filter.SingleSelectionDialog;
import app.vehicle.detail.AddVehicleResultObserver;
import app.vehicle.detail.CancelDialogListener;
import app.vehicle.detail.ConfirmSaveClickListener;
import app.vehicle.detail.ConfirmClearVehicleListener;
import app.vehicle.detail.DismissDialogListener;
import app.vehicle.detail.SyncStartObserver;
import app.vehicle.detail.VehicleDetailLoadObserver;
import app.vehicle.detail.VehicleModelsObserver;
import app.vehicle.detail.VehicleUpdateResultObserver;
import app.viewmodel.VehicleDetailViewModel;
import app.viewmodel.VehicleModelFetch;

public final class VehicleDetailActivity extends BaseActivity {
    // Ids of the vehicle properties shown on this screen
    public static ArrayList<Integer> vehiclePropertyIds = new ArrayList<>(Arrays.asList(1, 2, 4, 5, 6));
    /**
     * From the "vehicleId" extra, 0 when the intent is null or lacks it; used in attachment names
     * and in the update call.
     */
    public int vehicleId;
    /**
     * Created by ClickListener case 4 and null before that; kept so onActivityResult can dismiss
     * it.
     */
    public AppCompatDialog documentPickerDialog;
    /**
     * From "isAddMode"; in add mode the screen starts editing, and back with no changes just
     * finishes.
     */
    public boolean addMode;
    /**
     * Created lazily by findCachedViewById; entries are never removed.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * Set before an image picker opens and read in onActivityResult to route the result;
     * createDocument also stores it as the attachment type and puts it in the file name.
     */
    public int pendingImageTarget;
    public VehicleDocumentAdapter mVehicleDocumentAdapter;
    public VehicleDetailViewModel mVehicleDetailViewModel;
    public SingleSelectionDialog mDropDownDialog;
    /**
     * Attachment for the vehicle image from the last pick; if it is marked deleted, save adds its
     * id to the deleted-id list, and entering edit mode resets its isDeleted.
     */
    public AttachmentDetail selectedDocument;
    /**
     * Empty means no vehicle image, in which case updateVehicleImage shows the placeholder.
     */
    public String imagePath = "";
    /**
     * Options for the vehicle model dialog opened by ValueClickAction.
     */
    public ArrayList<DefaultItem> documentTypes = new ArrayList<>();

    public VehicleDetailActivity() {
        super(R.layout.activity_object_detail);
    }

    /**
     * Resets all five value texts to the theme font colour, then colours the one for the given
     * property id; ids 2 and 6, the two fields without text input, also hide the keyboard. Any
     * other id, such as 3, leaves every field in the plain colour.
     */
    public static final void highlightField(VehicleDetailActivity activity, int id) {
        int typeColor = ContextCompat.getColor(activity, R.color.colorThemeFont);
        int colorPrimary = ContextCompat.getColor(activity, R.color.colorPrimary);

        ((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtRegistrationNumber)).setValueTextColor(typeColor);
        ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvVehicleModel)).setValueTextColor(typeColor);
        ((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtVINNumber)).setValueTextColor(typeColor);
        ((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtEngineNumber)).setValueTextColor(typeColor);
        ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvPurchaseDate)).setValueTextColor(typeColor);

        switch (id) {
            case 1:
                ((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtRegistrationNumber))
                        .setValueTextColor(colorPrimary);
                break;
            case 2:
                AppHelpersKt.hideKeyboard(activity,
                        (NestedScrollView) activity.findCachedViewById(R.id.panelMain));
                ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvVehicleModel))
                        .setValueTextColor(colorPrimary);
                break;
            case 4:
                ((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtVINNumber))
                        .setValueTextColor(colorPrimary);
                break;
            case 5:
                ((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtEngineNumber))
                        .setValueTextColor(colorPrimary);
                break;
            case 6:
                AppHelpersKt.hideKeyboard(activity,
                        (NestedScrollView) activity.findCachedViewById(R.id.panelMain));
                ((DetailScreenTextView) activity.findCachedViewById(R.id.dsTvPurchaseDate))
                        .setValueTextColor(colorPrimary);
                break;
            default:
                break;
        }
    }

    /**
     * Clearing focus can fire the inputs' FocusChangeListener, so callers highlight their own
     * field after this call.
     */
    public static final void clearFocusOnInputs(VehicleDetailActivity activity) {
        ((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtRegistrationNumber)).getEditText().clearFocus();
        ((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtVINNumber)).getEditText().clearFocus();
        ((DetailScreenEditText) activity.findCachedViewById(R.id.dsEtEngineNumber)).getEditText().clearFocus();
    }

    public static final VehicleDetailViewModel getViewModel(VehicleDetailActivity activity) {
        return activity.mVehicleDetailViewModel;
    }

    /**
     * Builds an attachment for the current vehicle from a picked file and copies the file into the
     * app's external files folder; the record points at the copy. With vehicleId 12,
     * pendingImageTarget 4489 and a clock of 1000 ms the name is "12_4489_1000" and the file is
     * "12_4489_1000.jpg".
     */
    public final AttachmentDetail createDocument(String path, String documentType) throws IOException {
        AttachmentDetail attachmentDetail = new AttachmentDetail();
        attachmentDetail.vehicleId = vehicleId;
        attachmentDetail.companyId = mVehicleDetailViewModel.getCurrentVehicle().getCompanyId();
        attachmentDetail.attachmentId = mVehicleDetailViewModel.getAttachmentId();
        attachmentDetail.attachmentType = pendingImageTarget;
        attachmentDetail.setAttachmentTypeLabel(documentType);
        StringBuilder imageIdBuilder = new StringBuilder();
        imageIdBuilder.append(vehicleId);
        imageIdBuilder.append("_");
        imageIdBuilder.append(pendingImageTarget);
        imageIdBuilder.append("_");
        imageIdBuilder.append(System.currentTimeMillis());
        attachmentDetail.setAttachmentName(imageIdBuilder.toString());

        // keep a private copy of the picked image in the app's external files folder
        File file = new File(path);
        File newFile = new File(getExternalFilesDir(null), imageIdBuilder.toString() + ".jpg");
        // Overwrite is on, so a file with the same name is replaced; copy failures reach the
        // caller as IOException.
        FilesKt.copyTo(file, newFile, true, 8192);

        attachmentDetail.setAttachmentPath(newFile.getAbsolutePath());
        return attachmentDetail;
    }

    public final void updateVehicleImage() {
        if (imagePath.length() > 0) {
            // The delete button is only changed in edit mode; outside it the loadingState observer
            // keeps it hidden.
            if (mVehicleDetailViewModel.isLoading()) {
                ImageButton btnDelete = (AppCompatImageButton) findCachedViewById(R.id.btnDelete);
                btnDelete.setVisibility(View.VISIBLE);
            }
            // A signature taken from the current time gives Glide a new cache key on each call, so
            // the image is reloaded from imagePath every time rather than served from cache.
            Glide.with(this)
                    .asBitmap()
                    .load(imagePath)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .centerCrop()
                    .placeholder(R.drawable.ic_place_holder_vehicle)
                    .into((AppCompatImageView) findCachedViewById(R.id.ivVehicle));
        } else {
            ((AppCompatImageView) findCachedViewById(R.id.ivVehicle))
                    .setImageResource(R.drawable.ic_place_holder_vehicle);
            if (mVehicleDetailViewModel.isLoading()) {
                ImageButton btnDelete = (AppCompatImageButton) findCachedViewById(R.id.btnDelete);
                btnDelete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches every editable control between viewing and editing and stores the mode twice: in
     * loadingState, whose observer shows or hides the edit toolbar and image panels, and in
     * isLoading, which the listeners read directly.
     */
    public final void setEditMode(boolean mode) {
        Group groupEditImage = (Group) findCachedViewById(R.id.groupEditImage);
        if (mode) {
            groupEditImage.setVisibility(View.VISIBLE);
        } else {
            groupEditImage.setVisibility(View.GONE);
        }
        // LiveData.setValue must run on the main thread, which holds for the click and lifecycle
        // callers here.
        mVehicleDetailViewModel.getLoadingState().setValue(mode);
        mVehicleDetailViewModel.setLoading(mode);

        ((DetailScreenEditText) findCachedViewById(R.id.dsEtRegistrationNumber)).getEditText().setEnabled(mode);
        ((DetailScreenTextView) findCachedViewById(R.id.dsTvVehicleModel)).updateNavigation(!mode, false);
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtVINNumber)).getEditText().setEnabled(mode);
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtEngineNumber)).getEditText().setEnabled(mode);
        ((DetailScreenTextView) findCachedViewById(R.id.dsTvPurchaseDate)).updateNavigation(!mode, false);

        // Needs mVehicleDocumentAdapter, which is why onCreate creates the adapter before its
        // first setEditMode call.
        refreshDocumentList();
        if (!mode) {
            // Leaving edit mode redraws the vehicle image from imagePath.
            updateVehicleImage();
        }
    }

    public final void addDocument(String path, String documentType) throws IOException {
        // createDocument runs before add, so a failed copy throws before the list changes.
        mVehicleDetailViewModel.getAttachments().add(createDocument(path, documentType));
        refreshDocumentList();
    }

    /**
     * Deleted attachments stay in the view model list, because the save handler needs the synced
     * ones, and are only filtered out of what the adapter shows; the panel is hidden when none
     * remain.
     */
    public final void refreshDocumentList() {
        ArrayList<AttachmentDetail> listOfUndeletedAttachments = new ArrayList<>();
        for (AttachmentDetail attachmentDetail : mVehicleDetailViewModel.getAttachments()) {
            if (!attachmentDetail.isDeleted) {
                listOfUndeletedAttachments.add(attachmentDetail);
            }
        }
        ViewGroup panelVehicleDocument = (ConstraintLayout) findCachedViewById(R.id.panelVehicleDocument);
        if (listOfUndeletedAttachments.isEmpty()) {
            panelVehicleDocument.setVisibility(View.GONE);
        } else {
            panelVehicleDocument.setVisibility(View.VISIBLE);
        }

        // The adapter gets a new list object on each call, separate from the view model's list.
        mVehicleDocumentAdapter.alVehicleDocument = listOfUndeletedAttachments;
        mVehicleDocumentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled; the picker dialog is dismissed before
        // the data is read.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            AppCompatDialog pickerDialog = documentPickerDialog;
            if (pickerDialog != null) {
                pickerDialog.dismiss();
            }
            if (data != null) {
                // Marks unsaved changes up front and restores the previous flag if the copy fails,
                // so a failed pick alone does not trigger the discard prompt.
                boolean wasSaving = mVehicleDetailViewModel.isSaving();
                mVehicleDetailViewModel.setSaving(true);
                Uri dataUri = data.getParcelableExtra("path");
                if (dataUri != null) {
                    try {
                        String path = dataUri.getPath();
                        if (path != null) {
                            // pendingImageTarget decides what the file becomes: 4514 the vehicle
                            // image, 4489, 4490 and 4491 a document labelled with the matching
                            // string; any other value leaves the file unused.
                            switch (pendingImageTarget) {
                                case 4514:
                                    // vehicle image
                                    selectedDocument = createDocument(path, "");
                                    // imagePath keeps the picked path, while selectedDocument
                                    // points at the copy made by createDocument.
                                    imagePath = path;
                                    updateVehicleImage();
                                    break;
                                case 4489:
                                    addDocument(path, getString(R.string.insurance));
                                    break;
                                case 4490:
                                    addDocument(path, getString(R.string.puc));
                                    break;
                                case 4491:
                                    addDocument(path, getString(R.string.registration_certificate));
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        mVehicleDetailViewModel.setSaving(wasSaving);
                        showToast(String.valueOf(ex.getLocalizedMessage()));
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        AppHelpersKt.hideKeyboard(this, (NestedScrollView) findCachedViewById(R.id.panelMain));
        // Outside edit mode this is the normal back. In edit mode, unsaved changes bring up a
        // discard dialog, an add with no changes finishes, and otherwise the edit is reverted in
        // place.
        if (mVehicleDetailViewModel.isLoading()) {
            if (mVehicleDetailViewModel.isSaving()) {
                AppCompatDialog dialog = new AppCompatDialog(this, R.style.FullScreenDialogImagePicker);
                View rootView = LayoutInflater.from(this).inflate(R.layout.lay_msg_two_button_dialog, null);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                dialog.setContentView(rootView);
                TextView tvTitle = (AppCompatTextView) rootView.findViewById(R.id.tvTitle);
                tvTitle.setText(getString(R.string.discard_changes));
                TextView tvMessage = (AppCompatTextView) rootView.findViewById(R.id.tvMessage);
                tvMessage.setText(getString(R.string.discard_changes_label));
                Button btnOk = (AppCompatButton) rootView.findViewById(R.id.btnOk);
                btnOk.setText(getString(R.string.ok));
                Button btnCancel = (AppCompatButton) rootView.findViewById(R.id.btnCancel);
                btnCancel.setText(getString(R.string.cancel));
                dialog.setCancelable(false);
                ((AppCompatButton) rootView.findViewById(R.id.btnOk))
                        .setOnClickListener(new ConfirmClearVehicleListener(this, dialog));
                ((AppCompatButton) rootView.findViewById(R.id.btnCancel))
                        .setOnClickListener(new DismissDialogListener(dialog));
                dialog.show();
            } else if (addMode) {
                finish();
            } else {
                // Re-posts the stored vehicle as a Success so the vehicleDetail observer runs
                // again with it.
                mVehicleDetailViewModel.getVehicleDetail().setValue(new Success<>(mVehicleDetailViewModel.getCurrentVehicle()));

                // drop the attachments that were added locally and never synced
                ArrayList<AttachmentDetail> attachments = mVehicleDetailViewModel.getAttachments();
                // Matches are collected first and removed afterwards, so the list is not changed
                // while it is being iterated.
                Collection<AttachmentDetail> unsyncedAttachments = new ArrayList<>();
                Iterator<AttachmentDetail> iterator = attachments.iterator();
                while (iterator.hasNext()) {
                    AttachmentDetail attachmentDetail = iterator.next();
                    if (!attachmentDetail.isSync) {
                        unsyncedAttachments.add(attachmentDetail);
                    }
                }
                attachments.removeAll(unsyncedAttachments);

                // Runs after pruning, so the refreshDocumentList call inside shows the reduced
                // list.
                setEditMode(false);
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent the defaults stay: vehicleId 0 and not add mode.
            vehicleId = intent.getIntExtra("vehicleId", 0);
            addMode = intent.getBooleanExtra("isAddMode", false);
        }

        // ViewModelProvider returns the same view model across configuration changes, so its
        // isLoading flag can carry edit mode over a recreation.
        mVehicleDetailViewModel = new ViewModelProvider(this).get(VehicleDetailViewModel.class);

        mDropDownDialog = new SingleSelectionDialog(this, R.style.FullScreenDialogUpDownAnimation);

        // setting vehicle document adapter
        mVehicleDocumentAdapter = new VehicleDocumentAdapter(this, mVehicleDetailViewModel);
        RecyclerView rvVehicleDocument = (RecyclerView) findCachedViewById(R.id.rvVehicleDocument);
        rvVehicleDocument.setLayoutManager(new LinearLayoutManager(this));
        rvVehicleDocument.setAdapter(mVehicleDocumentAdapter);

        // Add mode always starts editing; otherwise the mode already held by the view model is
        // kept.
        if (addMode) {
            mVehicleDetailViewModel.setLoading(true);
        }

        // Set before the observer below is registered; LiveData hands its latest value to a new
        // observer once the activity is started, so the panels still match.
        mVehicleDetailViewModel.getLoadingState().setValue(mVehicleDetailViewModel.isLoading());
        setEditMode(mVehicleDetailViewModel.isLoading());

        ((AppCompatImageView) findCachedViewById(R.id.btnEdit)).setOnClickListener(new ClickListener(0, this));
        ((AppCompatImageView) findCachedViewById(R.id.btnCancelBack)).setOnClickListener(new ClickListener(1, this));
        ((AppCompatImageView) findCachedViewById(R.id.btnSave)).setOnClickListener(new ClickListener(2, this));
        // These ids match the cases in ClickListener.onClick: 0 edit, 1 cancel, 2 save, 3 vehicle
        // image picker, 4 document picker, 5 full-screen image, 6 delete image, 7 back.
        findCachedViewById(R.id.panelOverlay).setOnClickListener(new ClickListener(3, this));
        ((ConstraintLayout) findCachedViewById(R.id.panelUploadImage)).setOnClickListener(new ClickListener(4, this));
        ((CardView) findCachedViewById(R.id.cvVehicle)).setOnClickListener(new ClickListener(5, this));
        ((AppCompatImageButton) findCachedViewById(R.id.btnDelete)).setOnClickListener(new ClickListener(6, this));
        ((AppCompatImageView) findCachedViewById(R.id.btnBack)).setOnClickListener(new ClickListener(7, this));

        // load vehicle details
        VehicleDetailViewModel viewModel = mVehicleDetailViewModel;
        // Launched in viewModelScope, so it is cancelled when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> new VehicleModelFetch(viewModel).fetch(continuation));

        // initial state of vehicle detail screen
        FrameLayout panelMain = (NestedScrollView) findCachedViewById(R.id.panelMain);
        panelMain.setVisibility(View.GONE);
        FrameLayout shimmerView = (ShimmerFrameLayout) findCachedViewById(R.id.shimmerView);
        shimmerView.setVisibility(View.VISIBLE);

        mVehicleDocumentAdapter.onItemAction = (attachmentDetail, position) -> {
            // synced attachments are served from the server
            startActivity(new Intent(this, FullScreenImageActivity.class).putExtra("attachmentPath",
                    attachmentDetail.isSync
                            ? DefaultAppServices.serverUrl() + attachmentDetail.attachmentPath
                            : attachmentDetail.attachmentPath));
            return Unit.INSTANCE;
        };

        // Deleting a document row asks first; the item and dialog go to ConfirmSaveClickListener,
        // and the dialog ignores back and outside taps.
        mVehicleDocumentAdapter.onDeleteClick = item -> {
            AppCompatDialog dialog = new AppCompatDialog(this, R.style.FullScreenDialogImagePicker);
            View rootView = LayoutInflater.from(this).inflate(R.layout.lay_msg_two_button_dialog, null);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            dialog.setContentView(rootView);
            TextView tvTitle = (AppCompatTextView) rootView.findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.delete_document));
            TextView tvMessage = (AppCompatTextView) rootView.findViewById(R.id.tvMessage);
            tvMessage.setText(getString(R.string.delete_document_message));
            Button btnOk = (AppCompatButton) rootView.findViewById(R.id.btnOk);
            btnOk.setText(getString(R.string.yes));
            Button btnCancel = (AppCompatButton) rootView.findViewById(R.id.btnCancel);
            btnCancel.setText(getString(R.string.no));
            dialog.setCancelable(false);
            ((AppCompatButton) rootView.findViewById(R.id.btnOk))
                    .setOnClickListener(new ConfirmSaveClickListener(this, item, dialog));
            ((AppCompatButton) rootView.findViewById(R.id.btnCancel))
                    .setOnClickListener(new CancelDialogListener(dialog));
            dialog.show();
            return Unit.INSTANCE;
        };

        // Each observer is bound to this activity's lifecycle and gets updates only while it is
        // started.
        mVehicleDetailViewModel.getVehicleModels().observe(this, new VehicleModelsObserver<>(this));

        mVehicleDetailViewModel.getVehicleDetail().observe(this, new VehicleDetailLoadObserver<>(this));

        mVehicleDetailViewModel.getErrorMessage().observe(this, new VehicleUpdateResultObserver<>(this));

        mVehicleDetailViewModel.getSavedVehicleDetail().observe(this, new AddVehicleResultObserver<>(this));

        mVehicleDetailViewModel.isSaved().observe(this, new SyncStartObserver<>(this));

        mVehicleDetailViewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isEditMode) {
                // In add mode the edit title is replaced with the add-vehicle text on every
                // change.
                if (addMode) {
                    TextView tvEditTitle = (AppCompatTextView) findCachedViewById(R.id.tvEditTitle);
                    tvEditTitle.setText(getString(R.string.add_vehicle));
                }
                if (isEditMode) {
                    ViewGroup panelEditToolbar = (ConstraintLayout) findCachedViewById(R.id.panelEditToolbar);
                    panelEditToolbar.setVisibility(View.VISIBLE);
                    Group groupEditImage = (Group) findCachedViewById(R.id.groupEditImage);
                    groupEditImage.setVisibility(View.VISIBLE);
                    ViewGroup panelUploadImage = (ConstraintLayout) findCachedViewById(R.id.panelUploadImage);
                    panelUploadImage.setVisibility(View.VISIBLE);

                    // The image delete button appears only for a vehicle image that is not marked
                    // deleted, checked before isDeleted is reset just below.
                    AttachmentDetail document = selectedDocument;
                    if (document != null && !document.isDeleted) {
                        ImageButton btnDelete = (AppCompatImageButton) findCachedViewById(R.id.btnDelete);
                        btnDelete.setVisibility(View.VISIBLE);
                    }

                    AttachmentDetail currentDocument = selectedDocument;
                    if (currentDocument != null) {
                        currentDocument.isDeleted = false;
                    }
                } else {
                    // Leaving edit mode hides the delete button unconditionally, unlike
                    // updateVehicleImage, which only touches it while editing.
                    ViewGroup panelEditToolbar = (ConstraintLayout) findCachedViewById(R.id.panelEditToolbar);
                    panelEditToolbar.setVisibility(View.GONE);
                    Group groupEditImage = (Group) findCachedViewById(R.id.groupEditImage);
                    groupEditImage.setVisibility(View.GONE);
                    ViewGroup panelUploadImage = (ConstraintLayout) findCachedViewById(R.id.panelUploadImage);
                    panelUploadImage.setVisibility(View.GONE);
                    ImageButton btnDelete = (AppCompatImageButton) findCachedViewById(R.id.btnDelete);
                    btnDelete.setVisibility(View.GONE);
                }
            }
        });

        ((DetailScreenTextView) findCachedViewById(R.id.dsTvVehicleModel)).setOnValueClick(new ValueClickAction(0, this));
        ((DetailScreenTextView) findCachedViewById(R.id.dsTvPurchaseDate)).setOnValueClick(new ValueClickAction(1, this));

        ((DetailScreenEditText) findCachedViewById(R.id.dsEtRegistrationNumber)).getEditText()
                .setOnFocusChangeListener(new FocusChangeListener(0, this));
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtVINNumber)).getEditText()
                .setOnFocusChangeListener(new FocusChangeListener(1, this));
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtEngineNumber)).getEditText()
                .setOnFocusChangeListener(new FocusChangeListener(2, this));

        ((DetailScreenEditText) findCachedViewById(R.id.dsEtRegistrationNumber)).getEditText()
                .addTextChangedListener(new MarkModifiedWatcher());
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtVINNumber)).getEditText()
                .addTextChangedListener(new MarkModifiedWatcher());
        ((DetailScreenEditText) findCachedViewById(R.id.dsEtEngineNumber)).getEditText()
                .addTextChangedListener(new MarkModifiedWatcher());
    }

    @Override
    public void onPause() {
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerView)).stopShimmer();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Pairs with onPause, so the shimmer animates only while the screen is in the foreground.
        super.onResume();
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerView)).startShimmer();
    }

    /**
     * A missing view is cached as null and looked up again on the next call; found views are kept
     * for the activity's lifetime, so this assumes views that are never replaced.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Any change to the text, typed or set in code, marks the view model as having unsaved
     * changes; nothing here clears the flag.
     */
    public final class MarkModifiedWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            VehicleDetailActivity.getViewModel(VehicleDetailActivity.this).setSaving(true);
        }

        @Override
        public void afterTextChanged(Editable s) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    }
}
