/*
 * Builds map marker and avatar bitmaps for Android views. Drawables are found by names built from
 * vehicle type and status, with default drawables used when a name has no match. Count and label
 * markers inflate a layout, fill its text views and render it to a bitmap through IconGenerator
 * with no background. loadUserImage first shows a one-letter label taken from stored preferences,
 * then, given a URL, replaces it with a bitmap loaded by Glide. Success or failure is reported
 * through the companion loadListener, a single static slot shared by every instance.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.maps.android.ui.IconGenerator
import com.welratec.minitrakzee.R

import java.util.Locale

import app.di.DefaultAppServices

class MarkerIconHelper(val context: Context) {
    /**
     * Holds the same Context passed to the constructor, not the application context, so inflation
     * and Glide use that context.
     */
    private val appContext = context

    private val packageName: String = context.packageName

    companion object {
        /**
         * Assign before calling loadUserImage: it is invoked with true when the remote image is
         * ready and false when loading fails, and is skipped while null.
         */
        @JvmField
        var loadListener: ((isImageLoaded: Boolean) -> Unit)? = null

        @JvmStatic
        fun getVehicleIconRes(context: Context, vehicleType: String): Int {
            val resName = "ic_vehicle_$vehicleType"
            val resId = context.resources.getIdentifier(resName.trim(), "drawable", context.packageName)
            // Fallback to default vehicle icon if specific one not found
            return if (resId != 0) resId else R.drawable.ic_vehicle_default
        }
    }

    /**
     * Tries three names in order: "Truck" and " Running " give v_map_truck_running, then
     * v_map_default_running, then v_map_default_inactive. A null argument is written into the
     * template as the text "null". Locale.ENGLISH keeps lowercasing independent of the device
     * locale.
     */
    fun getMarkerIconRes(vehicleType: String?, status: String?): Int {
        val resName = "v_map_${vehicleType?.lowercase(Locale.ENGLISH)?.trim()}_${status?.lowercase(Locale.ENGLISH)?.trim()}"
        val resId = appContext.resources.getIdentifier(resName, "drawable", packageName)
        return if (resId != 0) {
            resId
        } else {
            val fallbackName =
                "v_map_default_${status?.lowercase(Locale.ENGLISH)?.trim()}"
            val fallbackResName =
                appContext.resources.getIdentifier(fallbackName, "drawable", appContext.packageName)
            if (fallbackResName != 0) {
                fallbackResName
            } else {
                R.drawable.v_map_default_inactive
            }
        }
    }

    /**
     * visible is passed straight to setVisibility, so it should be a View visibility constant such
     * as View.VISIBLE or View.GONE, and it only controls the count text, not the background image.
     */
    fun createCountMarker(count: String?, markerIconRes: Int, visible: Int): Bitmap {
        val mapMarkerHelper = IconGenerator(appContext)
        val markerView = LayoutInflater.from(appContext)
            .inflate(R.layout.lay_playback_marker, null)
        val imageView = markerView.findViewById<AppCompatImageView>(R.id.ivMarkerBg)
        imageView.setImageResource(markerIconRes)

        val tvMarkerCount = markerView.findViewById<AppCompatTextView>(R.id.tvMarkerCount)
        tvMarkerCount.text = count

        val tv = markerView.findViewById<AppCompatTextView>(R.id.tvMarkerCount)
        tv.visibility = visible

        mapMarkerHelper.setContentView(markerView)
        // Without this, IconGenerator draws its default bubble behind the inflated layout.
        mapMarkerHelper.setBackground(null)
        return mapMarkerHelper.makeIcon()
    }

    /**
     * textSize is applied in sp, so the label scales with the user's font setting.
     */
    private fun createLabelMarker(initial: String, textSize: Float): Bitmap {
        val mapMarkerHelper = IconGenerator(appContext)
        val markerView = LayoutInflater.from(appContext)
            .inflate(R.layout.lay_thumnail_image, null)
        val tvInitial = markerView.findViewById<AppCompatTextView>(R.id.tvLabel)
        tvInitial.text = initial
        val tv = markerView.findViewById<AppCompatTextView>(R.id.tvLabel)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        mapMarkerHelper.setContentView(markerView)
        mapMarkerHelper.setBackground(null)
        return mapMarkerHelper.makeIcon()
    }

    @SuppressLint("CheckResult")
    fun loadUserImage(imageUrl: String?, imageView: ImageView) {
        // The shared service instance is created on demand before each preferences read, so the
        // stored name can be read even if nothing created it earlier.
        if (DefaultAppServices.instance == null) {
            DefaultAppServices.instance = DefaultAppServices()
        }
        val initial = DefaultAppServices.instance!!.preferences().getStringOrEmpty("name")
        // The label shows the first character of the stored "name", or of "userName" when "name"
        // is empty, and stays as a placeholder while any remote image loads.
        if (initial.isNotEmpty()) {
            if (DefaultAppServices.instance == null) {
                DefaultAppServices.instance = DefaultAppServices()
            }
            imageView.setImageBitmap(
                createLabelMarker(
                    DefaultAppServices.instance!!.preferences().getStringOrEmpty("name").substring(0, 1), 34f
                )
            )
        } else {
            if (DefaultAppServices.instance == null) {
                DefaultAppServices.instance = DefaultAppServices()
            }
            imageView.setImageBitmap(
                createLabelMarker(
                    DefaultAppServices.instance!!.preferences().getStringOrEmpty("userName").substring(0, 1), 34f
                )
            )
        }
        // Both caches are turned off below, so each call fetches the image over the network again.
        if (!imageUrl.isNullOrEmpty()) {
            // Load the remote image as a bitmap; on failure the initial is shown again
            val requestBuilder = Glide.with(appContext).asBitmap()
            requestBuilder.load(imageUrl)
            val request = requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            request.addListener(object : RequestListener<Bitmap> {

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    loadListener?.invoke(true)
                    imageView.setImageBitmap(resource)
                    // Returning false lets Glide also deliver the bitmap to the ImageView target
                    // passed to into.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    loadListener?.invoke(false)
                    if (DefaultAppServices.instance == null) {
                        DefaultAppServices.instance = DefaultAppServices()
                    }
                    if (DefaultAppServices.instance!!.preferences().getStringOrEmpty("name").isNotEmpty()) {
                        if (DefaultAppServices.instance == null) {
                            DefaultAppServices.instance = DefaultAppServices()
                        }
                        imageView.setImageBitmap(
                            createLabelMarker(
                                DefaultAppServices.instance!!.preferences().getStringOrEmpty("name").substring(0, 1), 34f
                            )
                        )
                    } else {
                        if (DefaultAppServices.instance == null) {
                            DefaultAppServices.instance = DefaultAppServices()
                        }
                        imageView.setImageBitmap(
                            createLabelMarker(
                                DefaultAppServices.instance!!.preferences().getStringOrEmpty("userName").substring(0, 1), 34f
                            )
                        )
                    }
                    // Returning true stops Glide from calling the target's failure handling, so
                    // the label just drawn is not cleared or replaced.
                    return true
                }

            })
            // into starts the request and binds it to this ImageView; a later Glide load into the
            // same view cancels this one.
            request.into(imageView)
        } else {
            // With no URL, no request is made and the same initial label is drawn again, and
            // loadListener is not invoked.
            if (DefaultAppServices.instance == null) {
                DefaultAppServices.instance = DefaultAppServices()
            }
            if (DefaultAppServices.instance!!.preferences().getStringOrEmpty("name").isNotEmpty()) {
                if (DefaultAppServices.instance == null) {
                    DefaultAppServices.instance = DefaultAppServices()
                }
                imageView.setImageBitmap(
                    createLabelMarker(
                        DefaultAppServices.instance!!.preferences().getStringOrEmpty("name").substring(0, 1), 34f
                    )
                )
            } else {
                if (DefaultAppServices.instance == null) {
                    DefaultAppServices.instance = DefaultAppServices()
                }
                imageView.setImageBitmap(
                    createLabelMarker(
                        DefaultAppServices.instance!!.preferences().getStringOrEmpty("userName").substring(0, 1), 34f
                    )
                )
            }
        }
    }
}
