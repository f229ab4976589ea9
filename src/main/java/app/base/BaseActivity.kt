/*
 * Serves as the base for the app's activities, giving them a shared loading spinner, a single
 * replaceable toast, a background lookup that turns the stored user country into a saved map
 * position, and runtime permission requests with follow-up dialogs. onCreate must run before the
 * other members are used, since it sets mBaseContext and builds the spinner. The two permission
 * requests route denials into one of two dialogs. The retry dialog calls deniedPermissionRetry,
 * which each request repoints at itself before showing it, so the retry repeats whichever request
 * failed last.
 */
package app.base

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import app.di.DefaultAppServices
import com.google.android.gms.maps.model.LatLng
import com.kaopiz.kprogresshud.KProgressHUD
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.welratec.minitrakzee.R
import kotlinx.android.synthetic.main.lay_msg_two_button_dialog.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseActivity(contentLayoutId: Int) : AppCompatActivity(contentLayoutId) {
    /**
     * Set to this activity in onCreate; reading it before then throws.
     */
    lateinit var mBaseContext: AppCompatActivity

    /**
     * Kept so that the toast still on screen can be cancelled when a new one is shown.
     */
    private var toast: Toast? = null
    private var loadingDialog: KProgressHUD? = null
    /**
     * Called only by requestPhoneStatePermission once all its permissions are granted; the storage
     * request never invokes it.
     */
    var onPermissionGranted: (() -> Unit)? = null
    /**
     * Run by the retry dialog's positive button; it points at the storage request until a request
     * reassigns it.
     */
    private var deniedPermissionRetry: () -> Unit = { requestStoragePermission() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBaseContext = this
        // The user cannot cancel this spinner, and with a dim amount of 0 it leaves the screen
        // behind it undimmed.
        loadingDialog = KProgressHUD(this).apply {
            setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            setCancellable(false)
            setAnimationSpeed(2)
            setDimAmount(0f)
        }
    }



    // Shows a progress dialog
    fun showLoading() {
        // Does nothing before onCreate, while the dialog is still null, and skips show when it is
        // already up, so repeated calls show a single spinner.
        if (loadingDialog != null && loadingDialog?.isShowing == false) {
            loadingDialog?.show()
        }
    }

    // Geocodes the stored user country and saves its position as the user region
    fun updateUserRegionFromUserLocation() {
        // Starts on the main dispatcher and moves the geocoder and preference work to IO; the
        // scope is created here and not held anywhere.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                withContext(Dispatchers.IO) {
                    val geocoder = Geocoder(mBaseContext)
                    // Creates the shared services holder on first use if nothing has set it yet.
                    if (DefaultAppServices.instance == null) {
                        DefaultAppServices.instance = DefaultAppServices()
                    }
                    val locationName = DefaultAppServices.instance!!
                        .preferences()
                        .getStringOrEmpty("userCountry")
                    // At most one match is requested, and only the first result's latitude and
                    // longitude are stored under "userRegion" as a LatLng.
                    val addressList = geocoder.getFromLocationName(locationName, 1)
                    if (addressList != null) {
                        val address = addressList[0]
                        val latLng = LatLng(address.latitude, address.longitude)
                        if (DefaultAppServices.instance == null) {
                            DefaultAppServices.instance = DefaultAppServices()
                        }
                        DefaultAppServices.instance!!
                            .preferences()
                            .putObject("userRegion", latLng)
                    }
                }
            } catch (e: Exception) {
                // Any exception from the lookup or from storing is printed and swallowed, which
                // leaves the saved region as it was.
                e.printStackTrace()
            }
        }
    }

    // Hides the previously showing progress dialog, if any
    fun hideLoading() {
        // Does nothing when the spinner was never created or is already hidden.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * A null message shows nothing; otherwise the earlier toast is cancelled first, so quick
     * successive messages replace each other instead of queueing.
     */
    fun showToast(message: String?) {
        message?.let {
            if (toast != null) {
                toast!!.cancel()
            }
            toast = Toast.makeText(mBaseContext, message, Toast.LENGTH_SHORT)
            toast?.show()
        }
    }


    fun requestStoragePermission() {
        // Asks for external storage read and write, and onSameThread makes the callbacks run on
        // the thread that calls check. When every permission is granted, nothing further happens.
        Dexter.withActivity(this).withPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport?) {
                multiplePermissionsReport?.let {
                    // DEFAULT_FLAG is 0, so a single denial, such as write denied while read is
                    // granted, is enough to lead to a dialog.
                    if (it.deniedPermissionResponses.size > DEFAULT_FLAG) {
                        // A permanent denial can no longer be asked from inside the app, so the
                        // user is sent toward the settings page instead of a retry.
                        if (it.isAnyPermissionPermanentlyDenied) {
                            showPermanentlyDeniedDialog(
                                this@BaseActivity,
                                getString(R.string.permanently_storage_permission_denied),
                                getString(R.string.denied_permission_for_map)
                            )
                        } else {
                            // Repointed before the dialog so that its positive button repeats this
                            // storage request.
                            deniedPermissionRetry = { requestStoragePermission() }
                            showPermissionDeniedDialog(
                                this@BaseActivity,
                                getString(R.string.permission_denied),
                                getString(R.string.permission_denied_message_map),
                                getString(R.string.yes),
                                getString(R.string.no)
                            )
                        }
                    }
                }
            }


            override fun onPermissionRationaleShouldBeShown(
                permissions: List<PermissionRequest>?,
                permissionToken: PermissionToken?
            ) {
                // Continues the request straight away without showing an explanation first.
                permissionToken?.continuePermissionRequest()
            }

        }).withErrorListener(object : PermissionRequestErrorListener {
            override fun onError(error: DexterError?) {
                // A Dexter error is handled like a permanent denial and offers the settings page.
                showPermanentlyDeniedDialog(
                    this@BaseActivity,
                    getString(R.string.permanently_storage_permission_denied),
                    getString(R.string.denied_permission_for_map)
                )
            }
        }).onSameThread().check()
    }

    fun requestPhoneStatePermission() {
        Dexter.withActivity(this).withPermissions(
            Manifest.permission.READ_PHONE_STATE
        ).withListener(object : MultiplePermissionsListener {

            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                // On success, control passes to the caller through onPermissionGranted.
                if (report.areAllPermissionsGranted()) {
                    onPermissionGranted?.invoke()
                } else {
                    if (report.isAnyPermissionPermanentlyDenied) {
                        showPermanentlyDeniedDialog(
                            this@BaseActivity,
                            getString(R.string.permanently_storage_permission_imei),
                            getString(R.string.denied_permission_for_imei)
                        )
                    } else {
                        // Repointed so that the retry dialog repeats this phone-state request
                        // rather than the storage one.
                        deniedPermissionRetry = { requestPhoneStatePermission() }
                        showPermissionDeniedDialog(
                            this@BaseActivity,
                            getString(R.string.permission_denied),
                            getString(R.string.permission_denied_message_imei),
                            getString(R.string.yes),
                            getString(R.string.no)
                        )
                    }
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: List<PermissionRequest>, token: PermissionToken
            ) {
                // Goes on to the system prompt without a separate explanation.
                token.continuePermissionRequest()
            }

        }).withErrorListener(object : PermissionRequestErrorListener {
            override fun onError(error: DexterError?) {
                showPermanentlyDeniedDialog(
                    this@BaseActivity,
                    getString(R.string.permanently_storage_permission_denied),
                    getString(R.string.denied_permission_for_imei)
                )
            }
        }).check()
    }

    companion object {
        /**
         * Threshold for the count of denied permissions; any count above it means at least one
         * permission was denied.
         */
        private const val DEFAULT_FLAG = 0

        /**
         * Builds a two-button dialog with the given texts. The positive button runs the activity's
         * current deniedPermissionRetry and then closes the dialog, and the negative button only
         * closes it.
         */
        fun showPermissionDeniedDialog(
            activity: BaseActivity,
            title: String?,
            msg: String?,
            positive: String?,
            negative: String?,
        ) {

            val baseDialog = AppCompatDialog(activity, R.style.FullScreenDialogImagePicker)
            val rootView = LayoutInflater.from(activity)
                .inflate(R.layout.lay_msg_two_button_dialog, null)
            // Both the decor view and the window background are cleared, so only the inflated
            // layout's own drawing is visible.
            baseDialog.window?.let { window ->
                window.decorView.setBackgroundColor(
                    Color.TRANSPARENT
                )
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            baseDialog.setContentView(rootView)
            rootView.tvTitle.text = title
            rootView.tvMessage.text = msg
            rootView.btnOk.text = positive
            rootView.btnCancel.text = negative
            // The back press and taps outside do not close it; only the buttons do.
            baseDialog.setCancelable(false)
            // The retry starts a fresh request, and the dialog is closed right after.
            rootView.btnOk.setOnClickListener {
                activity.deniedPermissionRetry()
                baseDialog.dismiss()
            }
            rootView.btnCancel.setOnClickListener {
                baseDialog.dismiss()
            }
            baseDialog.show()
        }

        /**
         * Shows a dialog that leads to the app settings after a permission was permanently denied
         */
        fun showPermanentlyDeniedDialog(
            activity: BaseActivity,
            title: String?,
            msg: String?,
        ) {

            val baseDialog = AppCompatDialog(activity, R.style.FullScreenDialogImagePicker)
            val rootView = LayoutInflater.from(activity)
                .inflate(R.layout.lay_msg_two_button_dialog, null)
            baseDialog.window?.let { window ->
                window.decorView.setBackgroundColor(
                    Color.TRANSPARENT
                )
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            baseDialog.setContentView(rootView)
            rootView.tvTitle.text = title
            rootView.tvMessage.text = msg
            // The button labels are fixed here, so callers choose only the title and message.
            rootView.btnOk.text = activity.getString(R.string.go_to_setting)
            rootView.btnCancel.text = activity.getString(R.string.exit)
            baseDialog.setCancelable(false)
            rootView.btnOk.setOnClickListener {
                // Opens this app's details screen in system settings, addressed by a "package" URI
                // built from the activity's package name.
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", activity.packageName, null)
                }
                activity.startActivity(intent)
                baseDialog.dismiss()
            }
            // The exit button only closes the dialog; the activity stays open.
            rootView.btnCancel.setOnClickListener {
                baseDialog.dismiss()
            }
            baseDialog.show()
        }
    }

    /**
     * Goes through showToast, so it also replaces any toast that is still showing.
     */
    fun showServerErrorToast() {
        showToast(mBaseContext.getString(R.string.oops_something_wrong_server))
    }
}
