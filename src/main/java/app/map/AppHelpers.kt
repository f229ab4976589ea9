/*
 * Gathers helpers for a map screen and the rest of the app. The AppHelpers interface declares the
 * map operations, and three extensions forward to them after casting the receiver to MapActivity.
 * The remaining functions are standalone utilities: string checks for time, email, phone number
 * and certain names, bitmaps from drawables and vector resources, resource lookup by name, reading
 * a device identifier, hiding the keyboard, click wiring and toasts. Every call to makeToast goes
 * through the shared lastToast, so a new message replaces the one before it. Server errors carried
 * by Result.Error become a toast text, and for connection errors the active network is checked
 * first.
 */
package app.map

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.InputFilter
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.base.MapActivity
import app.base.Result
import app.filter.SpecialCharFilter
import app.ui.filter.ClickListenerAdapter
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParseException
import com.google.maps.android.PolyUtil
import com.google.maps.android.ui.IconGenerator
import com.welratec.minitrakzee.R
import java.net.ConnectException
import java.net.UnknownHostException

// The map operations a map screen offers (MapActivity implements them)
interface AppHelpers {
    fun removePolyline(polylineObject: Any?)

    fun removeMarker(markerObject: Any?)

    /**
     * Returns the created marker as Any, and callers keep it to pass back to updateMarker or
     * removeMarker.
     */
    fun addMarkerResource(latLng: LatLng, iconResId: Int, xAnchor: Float, yAnchor: Float, rotation: Float): Any

    fun addMarkerBitmap(latLng: LatLng, image: Bitmap, xAnchor: Float, yAnchor: Float, rotation: Float): Any

    fun animateCameraTo(latLng: LatLng)

    fun moveCameraTo(latLng: LatLng, zoom: Float = 15.6f)

    fun moveCamera(latLng: LatLng)

    fun addPolylineBetween(prevLatLag: LatLng, nextLatLag: LatLng, colorInt: Int, width: Int): Any

    fun updateMarker(markerObject: Any?, position: LatLng, iconResId: Int, rotation: Float)

    fun addPolyline(colorInt: Int, width: Int, data: ArrayList<LatLng>): Any

    fun zoomToBounds(boundMargin: Int, data: ArrayList<LatLng>, animate: Boolean)
}

/**
 * Shared by every Context that calls makeToast, and holds only the most recent toast so it can be
 * cancelled.
 */
var lastToast: Toast? = null

fun AppHelpers.animateCamera(
    latLng: LatLng,
    blinkingIcon: Int,
    anchorX: Float = 0f,
    anchorY: Float = 0f,
    newCurrentRotation: Float = 0f,
): Any {
    // Adds a marker with the given icon, anchor and rotation and returns it, without moving the
    // camera. The cast throws ClassCastException if the receiver implements AppHelpers but is not
    // a MapActivity, and the same holds for moveToLocation and startTracking.
    return (this as MapActivity).addMarkerResource(
        latLng, blinkingIcon, anchorX, anchorY, newCurrentRotation
    )
}

fun AppHelpers.moveToLocation(latLng: LatLng, zoom: Float = 15.6f) {
    (this as MapActivity).moveCameraTo(latLng, zoom)
}

/**
 * compareList is passed on as the animate flag of zoomToBounds.
 */
fun AppHelpers.startTracking(padding: Int = 150, getAll: ArrayList<LatLng>, compareList: Boolean = false) {
    (this as MapActivity).zoomToBounds(padding, getAll, compareList)
}

fun String.checkValidTimeHHmmssValue(): Boolean {
    var isValidTime = false
    // Splits on colons and drops trailing empty pieces, so "12:30:45" gives three pieces, while
    // "12:30" gives two and fails the size check below.
    val pieces1 = this.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    if (pieces1.size > 2) {
        // "23:59:59" gives true and "24:00:00" gives false; a non-numeric piece makes toInt throw
        // NumberFormatException.
        isValidTime = pieces1[0].toInt() < 24 && pieces1[1].toInt() < 60 && pieces1[2].toInt() < 60
    }
    return isValidTime
}

fun drawableToBitmap(drawable: Drawable): Bitmap {
    // A drawable with no intrinsic size, such as a plain color, gets a 1x1 bitmap to draw into.
    var bitmap: Bitmap? = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    } else {
        Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
    }
    // A BitmapDrawable hands back its own bitmap directly, and the bitmap allocated above goes
    // unused.
    if (drawable is BitmapDrawable) {
        if (drawable.bitmap != null) {
            bitmap = drawable.bitmap!!
            return bitmap
        }
    }
    val canvas = Canvas(bitmap!!)
    // Setting the bounds to the whole canvas makes the drawable fill the bitmap.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

fun Context.getIcon(name: String, fallbackResId: Int = R.drawable.ic_hexagon_default): Int {
    // getIdentifier returns 0 when no drawable has that name, which selects the fallback.
    val resourceId = resources.getIdentifier(name, "drawable", packageName)
    return if (resourceId != 0) resourceId else fallbackResId
}

fun Context.getLabel(name: String): String {
    val resourceId = resources.getIdentifier(name, "string", packageName)
    // A missing string resource yields an empty string rather than an exception.
    return if (resourceId != 0) getString(resourceId) else ""
}

fun encodePolyline(listOfLatLng: ArrayList<LatLng>): String {
    // Produces the Google encoded polyline format through the Maps utility library.
    return PolyUtil.encode(listOfLatLng)
}

fun AppCompatActivity.getRestrictedCharacterFilter(): InputFilter {
    // Returns the one shared filter instance, and the receiver is not used.
    return SpecialCharFilter.instance
}

fun Context.getSVGToBitmap(svgResourceId: Int): Bitmap {
    val mapViewSvgIcon = IconGenerator(this)
    // The vector drawable becomes the generator's background, and makeIcon renders it to a bitmap.
    mapViewSvgIcon.setBackground(resources.getDrawable(svgResourceId, null))
    return mapViewSvgIcon.makeIcon()
}

// ANDROID_ID on API 29+, below that the IMEI when READ_PHONE_STATE is granted
@SuppressLint("HardwareIds")
fun AppCompatActivity.getUUIDOrIMEINo(): String? {
    var deviceId: String?
    deviceId = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        deviceId = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
    } else {
        val mTelephony = this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Without READ_PHONE_STATE the result stays null.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return deviceId
        } else {
            // When the telephony manager reports no id, the text "null" is returned, which differs
            // from the real null returned without permission.
            if (mTelephony.deviceId != null) {
                deviceId = "" + mTelephony.deviceId
            } else {
                deviceId = "null"
            }
        }
    }
    return deviceId
}

fun Context.hideKeyboard(view: View?) {
    try {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A null view passes a null token; any exception is caught and printed, so failures never
        // reach the caller.
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun View.singleClick(view: (View) -> Unit) {
    // The adapter becomes the view's only click listener and replaces any earlier one.
    this.setOnClickListener(ClickListenerAdapter(view))
}

fun String.isNeedAngleReset(): Boolean {
    // "male" and "female" are compared case-insensitively as whole strings, while "pistol" and
    // "raifal" are case-sensitive substring matches, so "Pistol_01" gives false but "mini_pistol"
    // gives true.
    return equals("male", ignoreCase = true) ||
            equals("female", ignoreCase = true) ||
            contains("pistol") ||
            contains("raifal")
}

fun String.isValidEmail(): Boolean {
    // An empty string fails before the email pattern is tried.
    return !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

// An empty number counts as valid
fun String.isValidNumber(): Boolean {
    if (!isNullOrEmpty()) {
        // The pattern takes one leading character from the bracketed set followed by 6 to 14
        // digits, so "+123456" matches as '+' plus six digits; the length check of 6 to 20 applies
        // as well.
        val pattern = Regex("^[+(00[0-9])][0-9]{6,14}\$")
        return length in 6..20 && pattern.matches(this)
    }
    return true
}

// Cancels the previous toast so messages do not queue up
fun Context.makeToast(msg: String?) {
    // A null message shows nothing and leaves the previous toast visible.
    msg?.apply {
        lastToast?.cancel()
        lastToast = Toast.makeText(this@makeToast, msg, Toast.LENGTH_SHORT)
        lastToast?.show()
    }
}

fun Result.Error<*>.makeToastForServerException(context: Context) {
    // Connection and unknown-host errors separate being offline from a failing server; parse
    // errors and all other cases fall back to the generic server text.
    when (exception) {
        is ConnectException, is UnknownHostException -> {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val connected = connectivityManager?.let { cm ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and above, the active network counts as connected only with Wi-Fi,
                    // cellular or Ethernet transport, and missing capabilities give false.
                    cm.getNetworkCapabilities(cm.activeNetwork)?.run {
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    } ?: false
                } else {
                    // Older APIs check the NetworkInfo type and accept only Wi-Fi or mobile.
                    val info = cm.activeNetworkInfo
                    info != null && (
                            info.type == ConnectivityManager.TYPE_WIFI || info.type == ConnectivityManager.TYPE_MOBILE
                            )
                }
            } ?: false

            if (!connected) {
                context.makeToast(context.getString(R.string.no_internet_available))
            } else {
                context.makeToast(context.getString(R.string.oops_something_wrong_server))
            }
        }

        is JsonParseException -> {
            context.makeToast(context.getString(R.string.oops_something_wrong_server))
        }

        is IllegalStateException -> {
            // An IllegalStateException with a non-blank message shows that message to the user as
            // it stands.
            if (message.isNullOrBlank()) context.makeToast(context.getString(R.string.oops_something_wrong_server))
            else context.makeToast(message)
        }

        else -> {
            context.makeToast(context.getString(R.string.oops_something_wrong_server))
        }
    }
}

fun AppCompatActivity.openNewActivity(classFile: Class<*>) {
    // Starts the activity with no extras or flags, so the current activity stays on the back
    // stack.
    val goToActivityIntent = Intent(this, classFile)
    startActivity(goToActivityIntent)
}
