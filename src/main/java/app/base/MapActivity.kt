package app.base

import android.graphics.Bitmap
import android.os.Bundle
import android.os.RemoteException
import androidx.fragment.app.Fragment
import app.map.AppHelpers
import app.map.fragment.MapFragment
import app.map.fragment.MapStyleConfigurer
import app.di.DefaultAppServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.welratec.minitrakzee.base.BaseApplication
import java.util.Arrays

/**
 * mGoogleMap is lateinit and is only assigned in configureMap, so every marker, polyline and
 * camera helper below throws UninitializedPropertyAccessException if called before the map is
 * configured.
 */
abstract class MapActivity(layoutId: Int) : BaseActivity(layoutId), AppHelpers, MapStyleConfigurer, GoogleMap.OnMarkerClickListener {
    lateinit var mGoogleMap: GoogleMap

    var boundsApplied = false
    var markersDisabled = false
    lateinit var mapFragment: Fragment
    var onMapClick: ((LatLng) -> Unit)? = null
    var onMarkerEvent: ((LatLng) -> Unit)? = null
    val storagePermissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    abstract fun onMapSetup()

    fun setMarkerVisible(markerObject: Any?, visible: Boolean) {
        val context = BaseApplication.instance
        // The cast fails on null or on any non-Marker argument. removeMarker, unlike this method,
        // ignores null.
        val marker = markerObject as Marker
        try {
            marker.a.u(visible)
        } catch (e: RemoteException) {
            // Wraps the checked RemoteException in an unchecked one, so callers need no try block.
            throw RuntimeRemoteException(e)
        }
    }

    override fun removePolyline(polylineObject: Any?) {
        val context = BaseApplication.instance
        val polyline = polylineObject as Polyline
        try {
            polyline.a.remove()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    override fun removeMarker(markerObject: Any?) {
        if (markerObject != null) {
            val context = BaseApplication.instance
            (markerObject as Marker).b()
        }
    }

    fun isLatLngVisible(latLng: LatLng): Boolean {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        val projection = try {
            googleMap.a.V()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val visibleRegion = try {
            projection.u0()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // A null visible region ends in NullPointerException here.
        val bounds = visibleRegion?.e!!
        val latitude = latLng.a
        val southwest = bounds.a
        if (southwest.a <= latitude && latitude <= bounds.b.a) {
            val longitude = latLng.b
            val west = southwest.b
            val east = bounds.b.b
            // The visible region may wrap across the antimeridian
            val insideLongitude = if (west <= east) {
                west <= longitude && longitude <= east
            } else {
                // Wrapped case, for example west 170 and east -170: longitude 175 or -175 passes
                // one side of the OR, while 0 fails both. Both edges count as inside, so a point
                // exactly on the border is visible.
                west <= longitude || longitude <= east
            }
            if (insideLongitude) {
                return true
            }
        }
        return false
    }

    /**
     * Returning false keeps the map's default marker-click behaviour.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = BaseApplication.instance
        val mapFragment = MapFragment()
        this.mapFragment = mapFragment
        // The fragment gets its callback before the transaction commits.
        mapFragment.callback = this
        val transaction = g0.l.b.a_2(supportFragmentManager)
        transaction.g(getContainerId(), this.mapFragment)
        transaction.d()
    }

    abstract fun getContainerId(): Int

    override fun configureMap(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        // Creates the shared services instance on first use.
        if (DefaultAppServices.instance == null) {
            DefaultAppServices.instance = DefaultAppServices()
        }
        val appServices = DefaultAppServices.instance
        val trafficEnabled = appServices!!.preferences().getFlag("isTrafficLayer")
        try {
            googleMap.a.N0(trafficEnabled)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            googleMap.a.A0(n.f.a.c.j.l(this))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val mapClickListener = GoogleMap.OnMapClickListener { latLng ->
            onMapClick?.invoke(latLng)
        }
        try {
            googleMap.a.D(n.f.a.c.j.p(mapClickListener))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // This flag is read only here, so it must be set before the map is configured. All three
        // drag callbacks forward the marker's current position to the same handler.
        if (!markersDisabled) {
            googleMap.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
                override fun b(marker: Marker) {
                    onMarkerEvent?.invoke(marker.a()!!)
                }

                override fun e(marker: Marker) {
                    onMarkerEvent?.invoke(marker.a()!!)
                }

                override fun j(marker: Marker) {
                    onMarkerEvent?.invoke(marker.a()!!)
                }
            })
        }
        // This runs last, so subclasses see mGoogleMap assigned and the click and drag listeners
        // already in place.
        onMapSetup()
    }

    override fun addMarkerResource(latLng: LatLng, iconResId: Int, xAnchor: Float, yAnchor: Float, rotation: Float): Any {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.q = true
        markerOptions.x = rotation
        markerOptions.i2 = 2.0f
        markerOptions.d = n.f.a.c.c.a_2.A(iconResId)
        markerOptions.e = xAnchor
        markerOptions.f = yAnchor
        return googleMap.addMarker(markerOptions)
    }

    override fun addMarkerBitmap(latLng: LatLng, image: Bitmap, xAnchor: Float, yAnchor: Float, rotation: Float): Any {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.q = true
        markerOptions.x = rotation
        markerOptions.d = n.f.a.c.c.a_2.z(image)
        markerOptions.e = xAnchor
        markerOptions.f = yAnchor
        return googleMap.addMarker(markerOptions)
    }

    override fun animateCameraTo(latLng: LatLng) {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        googleMap.animateCamera(n.f.a.c.c.a_2.I(latLng, googleMap.d().b), object : GoogleMap.CancelableCallback {
            override fun onFinish() {
            }

            override fun onCancel() {
            }
        })
    }

    override fun moveCameraTo(latLng: LatLng, zoom: Float) {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        googleMap.b(n.f.a.c.c.a_2.I(latLng, zoom))
    }

    override fun moveCamera(latLng: LatLng) {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        googleMap.e(n.f.a.c.c.a_2.I(latLng, googleMap.d().b))
    }

    override fun addPolylineBetween(prevLatLag: LatLng, nextLatLag: LatLng, colorInt: Int, width: Int): Any {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        val polyLineOptions = PolylineOptions()
        // The polyline has exactly two points, drawn from prevLatLag to nextLatLag.
        polyLineOptions.a.addAll(Arrays.asList(prevLatLag, nextLatLag))
        polyLineOptions.b = width.toFloat()
        polyLineOptions.c = colorInt
        val polyline = try {
            Polyline(googleMap.a.p0(polyLineOptions))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        return polyline
    }

    override fun updateMarker(markerObject: Any?, position: LatLng, iconResId: Int, rotation: Float) {
        val context = BaseApplication.instance
        val marker = markerObject as Marker
        marker.c(n.f.a.c.c.a_2.A(iconResId))
        marker.setPosition(position)
        marker.e(rotation)
    }

    override fun addPolyline(colorInt: Int, width: Int, data: ArrayList<LatLng>): Any {
        val context = BaseApplication.instance
        val googleMap = mGoogleMap
        val polyLineOptions = PolylineOptions()
        for (latLag in data) {
            // Points are drawn in list order.
            polyLineOptions.a.add(latLag)
        }
        polyLineOptions.b = width.toFloat()
        polyLineOptions.c = colorInt
        val polyline = try {
            Polyline(googleMap.a.p0(polyLineOptions))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        return polyline
    }

    override fun zoomToBounds(boundMargin: Int, data: ArrayList<LatLng>, animate: Boolean) {
        val polyBuilder = LatLngBounds.Builder()
        val points = ArrayList<o0.e.f.g.p.a_2>()
        for (point in data) {
            polyBuilder.include(point)
            points.add(o0.e.f.g.p.a_2(point.a, point.b))
        }
        // A single point makes bounds with no span, so the camera is centred on it instead, and
        // boundsApplied is left unchanged on this path. An empty list reaches build(), which fails
        // because the builder has no points.
        if (data.size == 1) {
            moveCameraTo(data[0])
        } else {
            val context = BaseApplication.instance
            if (animate) {
                val googleMap = mGoogleMap
                googleMap.animateCamera(n.f.a.c.c.a_2.H(polyBuilder.build(), boundMargin), object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        // Finish and cancel both set the flag, so an animation interrupted by a
                        // gesture or a new camera move still counts as applied.
                        boundsApplied = true
                    }

                    override fun onCancel() {
                        boundsApplied = true
                    }
                })
            } else {
                val googleMap = mGoogleMap
                googleMap.e(n.f.a.c.c.a_2.H(polyBuilder.build(), boundMargin))
                boundsApplied = true
            }
        }
    }
}
