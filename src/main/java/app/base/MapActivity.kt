/*
 * Hosts a Google Map in a fragment and implements the map helper interfaces by turning plain
 * coordinates, resource ids and bitmaps into markers, polylines and camera moves on that map.
 * onCreate places a MapFragment in the subclass's container and names this activity its map
 * provider. configureMap then receives the GoogleMap, stores it in mGoogleMap, applies the traffic
 * preference and the listeners, and finally calls onMapSetup. Markers and polylines are handed out
 * as Any and cast back to Marker or Polyline when passed into the update and removal methods, so
 * those calls must receive objects this class created.
 */
package app.base

import android.graphics.Bitmap
import android.os.Bundle
import android.os.RemoteException
import androidx.fragment.app.Fragment
import app.map.AppHelpers
import app.map.fragment.MapFragment
import app.map.fragment.MapStyleConfigurer
import app.di.DefaultAppServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.welratec.minitrakzee.base.BaseApplication
import org.osmdroid.views.overlay.simplefastpoint.LabelledGeoPoint
import java.util.Arrays

abstract class MapActivity(layoutId: Int) : BaseActivity(layoutId), AppHelpers, MapStyleConfigurer, GoogleMap.OnMarkerClickListener {
    /**
     * Assigned only in configureMap. Every helper that reads it throws
     * UninitializedPropertyAccessException if called before the map is configured.
     */
    lateinit var mGoogleMap: GoogleMap

    /**
     * Becomes true once zoomToBounds has applied bounds for several points, either at once or when
     * its animation ends. The single-point path leaves it unchanged.
     */
    var boundsApplied = false
    /**
     * Read only inside configureMap, so it must be set before the map is configured to keep the
     * drag listener from being installed. Changing it later has no effect.
     */
    var markersDisabled = false
    lateinit var mapFragment: Fragment
    /**
     * These callbacks are read when each event fires, so they can be assigned or cleared at any
     * time. While they are null, map clicks and marker drags are ignored.
     */
    var onMapClick: ((LatLng) -> Unit)? = null
    var onMarkerEvent: ((LatLng) -> Unit)? = null
    val storagePermissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    abstract fun onMapSetup()

    /**
     * Expects a marker returned by addMarkerResource or addMarkerBitmap. Any other object,
     * including null, fails the cast.
     */
    fun setMarkerVisible(markerObject: Any?, visible: Boolean) {
        val context = BaseApplication.instance
        val marker = markerObject as Marker
        // A RemoteException from the map SDK is rethrown as the unchecked RuntimeRemoteException,
        // the same pattern used throughout this class.
        try {
            marker.setVisible(visible)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun removePolyline(polylineObject: Any?) {
        val context = BaseApplication.instance
        val polyline = polylineObject as Polyline
        try {
            polyline.remove()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun removeMarker(markerObject: Any?) {
        // Unlike setMarkerVisible and updateMarker, a null marker is simply ignored here.
        if (markerObject != null) {
            val context = BaseApplication.instance
            (markerObject as Marker).remove()
        }
    }

    /**
     * Tests the point against the camera's current visible bounds, so the answer changes as the
     * user pans or zooms.
     */
    fun isLatLngVisible(latLng: LatLng): Boolean {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        val projection = try {
            googleMap.projection
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val visibleRegion = try {
            projection.visibleRegion
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val bounds = visibleRegion?.latLngBounds!!
        val latitude = latLng.latitude
        val southwest = bounds.southwest
        // Edges are inclusive, so a point lying exactly on the southwest or northeast boundary
        // counts as visible.
        if (southwest.latitude <= latitude && latitude <= bounds.northeast.latitude) {
            val longitude = latLng.longitude
            val west = southwest.longitude
            val east = bounds.northeast.longitude
            // The visible region may wrap across the antimeridian
            val insideLongitude = if (west <= east) {
                west <= longitude && longitude <= east
            } else {
                west <= longitude || longitude <= east
            }
            if (insideLongitude) {
                return true
            }
        }
        return false
    }

    /**
     * Returning false keeps the Google Maps default behaviour, which centres the camera on the
     * marker and shows its info window.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        return false
    }

    /**
     * Creates a fresh MapFragment, registers this activity as its map provider and swaps it into
     * the subclass's container. mGoogleMap stays unset here and is assigned only in configureMap.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = BaseApplication.instance
        val mapFragment = MapFragment()
        this.mapFragment = mapFragment
        mapFragment.mapProvider = this
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(getContainerId(), this.mapFragment)
        transaction.commit()
    }

    abstract fun getContainerId(): Int

    /**
     * Stores the map, applies the saved traffic-layer flag and wires click and drag listeners to
     * the callback fields. It calls onMapSetup last so subclasses see a fully configured
     * mGoogleMap.
     */
    override fun configureMap(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        if (DefaultAppServices.instance == null) {
            DefaultAppServices.instance = DefaultAppServices()
        }
        val appServices = DefaultAppServices.instance
        val trafficEnabled = appServices!!.preferences().getFlag("isTrafficLayer")
        try {
            googleMap.setTrafficEnabled(trafficEnabled)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            googleMap.setOnMarkerClickListener(this)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val mapClickListener = GoogleMap.OnMapClickListener { latLng ->
            onMapClick?.invoke(latLng)
        }
        try {
            googleMap.setOnMapClickListener(mapClickListener)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        if (!markersDisabled) {
            // All three drag phases report the marker's current position through the same
            // callback, so the receiver cannot tell start, drag and end apart.
            googleMap.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
                override fun onMarkerDragEnd(marker: Marker) {
                    onMarkerEvent?.invoke(marker.position!!)
                }

                override fun onMarkerDragStart(marker: Marker) {
                    onMarkerEvent?.invoke(marker.position!!)
                }

                override fun onMarkerDrag(marker: Marker) {
                    onMarkerEvent?.invoke(marker.position!!)
                }
            })
        }
        onMapSetup()
    }

    /**
     * Flat markers rotate with the map surface. The z-index of 2 draws these resource-icon markers
     * above markers from addMarkerBitmap, which keep the default of 0. The returned Marker is what
     * removeMarker, updateMarker and setMarkerVisible expect back.
     */
    override fun addMarkerResource(latLng: LatLng, iconResId: Int, xAnchor: Float, yAnchor: Float, rotation: Float): Any {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.flat(true)
        markerOptions.rotation(rotation)
        markerOptions.zIndex(2.0f)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(iconResId))
        markerOptions.anchor(xAnchor, yAnchor)
        return googleMap.addMarker(markerOptions)
    }

    override fun addMarkerBitmap(latLng: LatLng, image: Bitmap, xAnchor: Float, yAnchor: Float, rotation: Float): Any {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.flat(true)
        markerOptions.rotation(rotation)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(image))
        markerOptions.anchor(xAnchor, yAnchor)
        return googleMap.addMarker(markerOptions)
    }

    /**
     * Animates to the point while keeping the current zoom level. The callback does nothing on
     * finish or cancel.
     */
    override fun animateCameraTo(latLng: LatLng) {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, googleMap.cameraPosition.zoom), object : GoogleMap.CancelableCallback {
            override fun onFinish() {
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * Animates rather than jumping, and sets the zoom to the given level instead of keeping the
     * current one.
     */
    override fun moveCameraTo(latLng: LatLng, zoom: Float) {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    /**
     * Jumps without animation and keeps the current zoom.
     */
    override fun moveCamera(latLng: LatLng) {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, googleMap.cameraPosition.zoom))
    }

    /**
     * Draws one straight segment between the two points and returns the Polyline that
     * removePolyline expects.
     */
    override fun addPolylineBetween(prevLatLag: LatLng, nextLatLag: LatLng, colorInt: Int, width: Int): Any {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        val polyLineOptions = PolylineOptions()
        polyLineOptions.addAll(Arrays.asList(prevLatLag, nextLatLag))
        polyLineOptions.width(width.toFloat())
        polyLineOptions.color(colorInt)
        val polyline = try {
            googleMap.addPolyline(polyLineOptions)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        return polyline
    }

    /**
     * Replaces the icon, position and rotation of an existing marker in place. The marker must
     * come from one of the addMarker methods, since null or another type fails the cast.
     */
    override fun updateMarker(markerObject: Any?, position: LatLng, iconResId: Int, rotation: Float) {
        val context = BaseApplication.instance
        val marker = markerObject as Marker
        marker.setIcon(BitmapDescriptorFactory.fromResource(iconResId))
        marker.setPosition(position)
        marker.setRotation(rotation)
    }

    /**
     * Points are joined in list order. An empty list produces a polyline with nothing to draw.
     */
    override fun addPolyline(colorInt: Int, width: Int, data: ArrayList<LatLng>): Any {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        val polyLineOptions = PolylineOptions()
        for (latLag in data) {
            polyLineOptions.add(latLag)
        }
        polyLineOptions.width(width.toFloat())
        polyLineOptions.color(colorInt)
        val polyline = try {
            googleMap.addPolyline(polyLineOptions)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        return polyline
    }

    /**
     * boundMargin is padding in pixels around the fitted bounds. A single point skips bounds
     * fitting, because bounds around one point have no extent, and the camera centres on it
     * through moveCameraTo instead. An empty list reaches LatLngBounds.Builder.build(), which
     * throws IllegalStateException.
     */
    override fun zoomToBounds(boundMargin: Int, data: ArrayList<LatLng>, animate: Boolean) {
        val polyBuilder = LatLngBounds.Builder()
        val points = ArrayList<LabelledGeoPoint>()
        for (point in data) {
            polyBuilder.include(point)
            points.add(LabelledGeoPoint(point.latitude, point.longitude))
        }
        if (data.size == 1) {
            moveCameraTo(data[0])
        } else {
            val context = BaseApplication.instance
            if (animate) {
                val googleMap = mGoogleMap
                // boundsApplied is set whether the animation completes or is interrupted. It
                // therefore marks that a fit was attempted, not that the camera ended on those
                // bounds.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(polyBuilder.build(), boundMargin), object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        boundsApplied = true
                    }

                    override fun onCancel() {
                        boundsApplied = true
                    }
                })
            } else {
                val googleMap = mGoogleMap
                // newLatLngBounds with padding needs the map view to have been laid out already.
                // This path sets boundsApplied right after the jump.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(polyBuilder.build(), boundMargin))
                boundsApplied = true
            }
        }
    }
}
