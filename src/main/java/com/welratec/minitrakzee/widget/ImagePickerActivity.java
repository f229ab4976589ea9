/*
 * Runs the whole pick-and-crop flow as a short-lived activity and returns the cropped image's URI
 * to its caller. onCreate reads crop settings and the picker option from the launching intent,
 * then starts either the camera path or the gallery path. Each path is gated by a Dexter
 * permission check that shows one of two dialogs when permission is refused. Both paths come back
 * through onActivityResult, which passes the image URI to startCrop, and the uCrop result finishes
 * the activity with the output URI under "path". Failures and cancellations finish it through
 * returnCancelled. The static dialog field is shared with the Companion's options dialog and
 * DismissClickListener, and the static camera file name links the capture request to its result.
 */
package com.welratec.minitrakzee.widget;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welratec.minitrakzee.R;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.List;

import unnamed.ImagePickerClickListener;
import unnamed.ImagePickerClickListener2;

import app.base.BaseActivity;

public final class ImagePickerActivity extends BaseActivity {
    /**
     * Holder for showOptionsDialog, which callers use without an activity instance.
     */
    public static final Companion Companion = new Companion();
    public static final String TAG = ImagePickerActivity.class.getSimpleName();
    /**
     * Options dialog created by Companion.showOptionsDialog. It is static so that
     * DismissClickListener and the crop result handler can close it.
     */
    public static AppCompatDialog dialog;
    /**
     * Name of the file the camera writes to. It is set before capture and read when the capture
     * result arrives. It is also saved in the instance state so it survives the activity being
     * recreated in between.
     */
    public static String cameraImageName;
    public int pickerOption;
    /**
     * Crop defaults, each overridable by a matching intent extra in onCreate. The 16:9 ratio and
     * the 1000 by 1000 size only reach uCrop when the matching flag is set.
     */
    public int aspectRatioX = 16;
    public int aspectRatioY = 9;
    public boolean lockAspectRatio;
    public boolean limitMaxSize;
    public int maxWidth = 1000;
    public int maxHeight = 1000;
    /**
     * JPEG compression quality handed to uCrop; defaults to 80.
     */
    public int compressionQuality = 80;
    /**
     * Implemented by callers of showOptionsDialog. OptionClickListener calls onCameraClick for the
     * camera panel and onGalleryClick for the gallery panel.
     */
    public interface ImagePickerListener {
        void onCameraClick();
        void onGalleryClick();
    }

    public ImagePickerActivity() {
        super(R.layout.activity_image_picker);
    }

    /**
     * Builds a FileProvider content URI for a file in the public DCIM "camera" folder, creating
     * the folder if it is missing. It is called with the same name before capture and after the
     * result, so both calls yield the same URI. The authority is the package name plus
     * ".provider", which must match a provider declared for the app.
     */
    public final Uri createCameraImageUri(String imageName) {
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "camera").toString();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File image = new File(dirPath, imageName);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", image);
        return uri;
    }

    /**
     * Finishes with result code 0 (RESULT_CANCELED) and an empty intent; this is the exit for the
     * failure and cancel cases handled in this class.
     */
    public final void returnCancelled() {
        setResult(0, new Intent());
        finish();
    }

    /**
     * Asks for camera and storage permission before opening the gallery. On full grant it launches
     * the system picker with request code 1, which onActivityResult sends to startCrop. A
     * permanent denial shows the settings dialog, and any other denial shows the second dialog. A
     * Dexter error is handled like a permanent denial.
     */
    public final void pickImageFromGallery() {
        Dexter.withActivity(this).withPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ImagePickerActivity.this.startActivityForResult(intent, 1);
                } else if (report.isAnyPermissionPermanentlyDenied()) {
                    ImagePickerActivity.showPermanentlyDeniedDialog(ImagePickerActivity.this);
                } else {
                    ImagePickerActivity.showPermissionDeniedDialog(ImagePickerActivity.this);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues the request without showing a rationale, so the system prompt appears
                // straight away.
                token.continuePermissionRequest();
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public final void onError(DexterError error) {
                ImagePickerActivity.showPermanentlyDeniedDialog(ImagePickerActivity.this);
            }
        }).check();
    }

    /**
     * Hands the picked or captured image to uCrop with request code 69. The output file goes in
     * the app cache directory under the source's display name, so a display name of "IMG_1.jpg"
     * gives cacheDir/IMG_1.jpg.
     */
    public final void startCrop(Uri uri) {
        File cacheDir = getCacheDir();
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        int columnIndex = cursor.getColumnIndex("_display_name");
        cursor.moveToFirst();
        // File.getName keeps only the last path segment of the display name.
        String name = new File(cursor.getString(columnIndex)).getName();
        cursor.close();
        // An empty name, "." or ".." does not name a file inside the cache directory, so the flow
        // is cancelled instead.
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            returnCancelled();
            return;
        }
        Uri fromFile = Uri.fromFile(new File(cacheDir, name));
        // Crop options go into their own bundle, which is merged into the extras after the input
        // and output URIs.
        Bundle bundle = new Bundle();
        bundle.putInt("com.yalantis.ucrop.CompressionQuality", this.compressionQuality);
        bundle.putInt("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.colorBlack));
        bundle.putInt("com.yalantis.ucrop.StatusBarColor", ContextCompat.getColor(this, R.color.colorBlack));
        bundle.putInt("com.yalantis.ucrop.UcropColorWidgetActive", ContextCompat.getColor(this, R.color.colorBlack));
        // The aspect ratio is fixed only when requested. uCrop takes it as floats, so 16 and 9
        // become 16.0 and 9.0.
        if (this.lockAspectRatio) {
            float ratioX = (float) this.aspectRatioX;
            float ratioY = (float) this.aspectRatioY;
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", ratioX);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", ratioY);
        }
        // The maximum output size applies only when the caller set the set_bitmap_max_width_height
        // extra.
        if (this.limitMaxSize) {
            int width = this.maxWidth;
            int height = this.maxHeight;
            bundle.putInt("com.yalantis.ucrop.MaxSizeX", width);
            bundle.putInt("com.yalantis.ucrop.MaxSizeY", height);
        }
        Intent intent = new Intent();
        Bundle bundle2 = new Bundle();
        bundle2.putParcelable("com.yalantis.ucrop.InputUri", uri);
        bundle2.putParcelable("com.yalantis.ucrop.OutputUri", fromFile);
        bundle2.putAll(bundle);
        intent.setClass(this, UCropActivity.class);
        intent.putExtras(bundle2);
        // Code 69 sends the crop result to the crop branch of onActivityResult.
        startActivityForResult(intent, 69);
    }

    public final void captureImageFromCamera() {
        Dexter.withActivity(this).withPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    // The name is the current time in milliseconds plus ".jpg". It is stored
                    // statically before launch so onActivityResult can rebuild the same URI.
                    ImagePickerActivity.cameraImageName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The camera app writes the photo to this URI through the "output" extra, so
                    // the result intent carries no image data.
                    intent.putExtra("output", ImagePickerActivity.this.createCameraImageUri(ImagePickerActivity.cameraImageName));
                    // If no app handles image capture, the flow ends as cancelled instead of
                    // failing on launch.
                    if (intent.resolveActivity(ImagePickerActivity.this.getPackageManager()) != null) {
                        ImagePickerActivity.this.startActivityForResult(intent, 0);
                    } else {
                        ImagePickerActivity.this.returnCancelled();
                    }
                } else if (report.isAnyPermissionPermanentlyDenied()) {
                    ImagePickerActivity.showPermanentlyDeniedDialog(ImagePickerActivity.this);
                } else {
                    ImagePickerActivity.showPermissionDeniedDialog(ImagePickerActivity.this);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public final void onError(DexterError error) {
                ImagePickerActivity.showPermanentlyDeniedDialog(ImagePickerActivity.this);
            }
        }).check();
    }

    /**
     * Shown after a permanent denial. It is a non-cancelable two-button dialog, so back or an
     * outside tap cannot close it. Its buttons get ImagePickerClickListener with indexes 0 and 1
     * plus the activity and the dialog, and are labelled with the go_to_setting and exit strings.
     */
    public static final void showPermanentlyDeniedDialog(ImagePickerActivity activity) {
        AppCompatDialog permissionDialog = new AppCompatDialog(activity, R.style.FullScreenDialogImagePicker);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.lay_msg_two_button_dialog, null);
        Window window = permissionDialog.getWindow();
        if (window != null) {
            // A transparent window background (color 0) leaves only the inflated layout's own
            // background visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        permissionDialog.setContentView(rootView);
        AppCompatTextView titleView = (AppCompatTextView) rootView.findViewById(R.id.tvTitle);
        titleView.setText(activity.getString(R.string.permanently_profile_permission_denied));
        AppCompatTextView messageView = (AppCompatTextView) rootView.findViewById(R.id.tvMessage);
        messageView.setText(activity.getString(R.string.denied_permission_for_profile));
        AppCompatButton okButton = (AppCompatButton) rootView.findViewById(R.id.btnOk);
        okButton.setText(activity.getString(R.string.go_to_setting));
        AppCompatButton cancelButton = (AppCompatButton) rootView.findViewById(R.id.btnCancel);
        cancelButton.setText(activity.getString(R.string.exit));
        permissionDialog.setCancelable(false);
        ((AppCompatButton) rootView.findViewById(R.id.btnOk)).setOnClickListener(new ImagePickerClickListener(0, activity, permissionDialog));
        ((AppCompatButton) rootView.findViewById(R.id.btnCancel)).setOnClickListener(new ImagePickerClickListener(1, activity, permissionDialog));
        permissionDialog.show();
    }

    /**
     * Same layout and setup as the permanent-denial dialog, but with the permission_denied title
     * and message, yes and no buttons, and ImagePickerClickListener2 handlers.
     */
    public static final void showPermissionDeniedDialog(ImagePickerActivity activity) {
        AppCompatDialog permissionDialog = new AppCompatDialog(activity, R.style.FullScreenDialogImagePicker);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.lay_msg_two_button_dialog, null);
        Window window = permissionDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        permissionDialog.setContentView(rootView);
        AppCompatTextView titleView = (AppCompatTextView) rootView.findViewById(R.id.tvTitle);
        titleView.setText(activity.getString(R.string.permission_denied));
        AppCompatTextView messageView = (AppCompatTextView) rootView.findViewById(R.id.tvMessage);
        messageView.setText(activity.getString(R.string.permission_denied_message_profile_picture));
        AppCompatButton okButton = (AppCompatButton) rootView.findViewById(R.id.btnOk);
        okButton.setText(activity.getString(R.string.yes));
        AppCompatButton cancelButton = (AppCompatButton) rootView.findViewById(R.id.btnCancel);
        cancelButton.setText(activity.getString(R.string.no));
        permissionDialog.setCancelable(false);
        ((AppCompatButton) rootView.findViewById(R.id.btnOk)).setOnClickListener(new ImagePickerClickListener2(0, activity, permissionDialog));
        ((AppCompatButton) rootView.findViewById(R.id.btnCancel)).setOnClickListener(new ImagePickerClickListener2(1, activity, permissionDialog));
        permissionDialog.show();
    }

    /**
     * Routes by request code: 0 is the camera capture, 1 is the gallery pick and 69 is the crop.
     * Result -1 (RESULT_OK) moves on to the next step, and any other result cancels.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0) {
            if (resultCode == -1) {
                // The camera result carries no data, so the URI is rebuilt from the stored file
                // name; this is why cameraImageName must survive recreation.
                startCrop(createCameraImageUri(cameraImageName));
            } else {
                returnCancelled();
            }
        } else if (requestCode == 1) {
            if (resultCode == -1) {
                startCrop(intent.getData());
            } else {
                returnCancelled();
            }
        } else if (requestCode != 69) {
            // Request code 96 reads a Throwable from uCrop's error extra and logs it before
            // cancelling. Any other unknown code just cancels.
            if (requestCode != 96) {
                returnCancelled();
                return;
            }
            Throwable error = (Throwable) intent.getSerializableExtra("com.yalantis.ucrop.Error");
            Log.e(TAG, "Crop error: " + error);
            returnCancelled();
        } else if (resultCode == -1) {
            // A successful crop without a result intent has no output URI to return, so it is
            // treated as cancelled.
            if (intent == null) {
                returnCancelled();
            } else {
                Uri uri = (Uri) intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                Intent intent2 = new Intent();
                // The caller reads the cropped image's URI from the "path" extra.
                intent2.putExtra("path", uri);
                setResult(-1, intent2);
                finish();
            }
            // Closes the static options dialog, if it is still set, after either outcome of this
            // branch.
            AppCompatDialog pickerDialog = dialog;
            if (pickerDialog != null) {
                pickerDialog.dismiss();
            }
        } else {
            returnCancelled();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the camera file name so a recreated activity can still rebuild the capture URI.
        outState.putString("camera_image_name", cameraImageName);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Restored only on recreation. The current static value is the fallback when the key
            // is absent.
            cameraImageName = bundle.getString("camera_image_name", cameraImageName);
        }
        Intent intent = getIntent();
        // Without a launching intent, the activity shows a long toast (duration 1) and stays open
        // without starting either flow.
        if (intent == null) {
            Toast.makeText(getApplicationContext(), "Image picker option is missing!", 1).show();
            return;
        }
        this.aspectRatioX = intent.getIntExtra("aspect_ratio_x", this.aspectRatioX);
        this.aspectRatioY = intent.getIntExtra("aspect_ratio_Y", this.aspectRatioY);
        this.compressionQuality = intent.getIntExtra("compression_quality", this.compressionQuality);
        this.lockAspectRatio = intent.getBooleanExtra("lock_aspect_ratio", false);
        this.limitMaxSize = intent.getBooleanExtra("set_bitmap_max_width_height", false);
        this.maxWidth = intent.getIntExtra("max_width", this.maxWidth);
        this.maxHeight = intent.getIntExtra("max_height", this.maxHeight);
        // Option 0 starts the camera. Any other value, including the default -1 when the extra is
        // missing, opens the gallery.
        int intExtra = intent.getIntExtra("image_picker_option", -1);
        this.pickerOption = intExtra;
        if (intExtra == 0) {
            captureImageFromCamera();
        } else {
            pickImageFromGallery();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds and shows the options dialog and stores it in the static field so
         * DismissClickListener or onActivityResult can dismiss it. The camera and gallery panels
         * call the listener through OptionClickListener with indexes 0 and 1. Each call replaces
         * the field, so only the latest dialog can be closed that way.
         */
        public final void showOptionsDialog(Context context, final ImagePickerListener listener) {
            ImagePickerActivity.dialog = new AppCompatDialog(context, R.style.FullScreenDialogImagePicker);
            View view = LayoutInflater.from(context).inflate(R.layout.lay_image_picker_dialog, null);
            Dialog pickerDialog = ImagePickerActivity.dialog;
            if (pickerDialog != null) {
                Window window = pickerDialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
            }
            AppCompatDialog appCompatDialog = ImagePickerActivity.dialog;
            if (appCompatDialog != null) {
                appCompatDialog.setContentView(view);
            }
            view.findViewById(R.id.panelCamera).setOnClickListener(new OptionClickListener(0, listener));
            view.findViewById(R.id.panelGallery).setOnClickListener(new OptionClickListener(1, listener));
            ((AppCompatButton) view.findViewById(R.id.btnCancel)).setOnClickListener(DismissClickListener.INSTANCE);
            Dialog shownDialog = ImagePickerActivity.dialog;
            if (shownDialog != null) {
                shownDialog.show();
            }
        }
    }

}
