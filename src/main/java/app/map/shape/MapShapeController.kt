package app.map.shape

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.RemoteException
import app.map.MapProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException
import n.f.a.c.j.i.d
import n.f.a.c.j.i.g
import n.f.a.c.j.i.h
import o0.e.f.g.e
import o0.e.f.g.k
import org.osmdroid.views.MapView
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class MapShapeController(context: Context, googleMap: n.f.a.c.j.b, mapProvider: MapProvider,
                         centerMarkerDrawable: n.f.a.c.j.i.a, strokeColor: String,
                         fillColor: String) :
        e.b {

    /**
     * Both hold provider-specific objects; every cast below assumes they match mapProvider and
     * throws ClassCastException otherwise.
     */
    var centerMarker: Any? = null
    var shape: Any? = null

    var centerLat = 0.0
    var centerLng = 0.0
    var listener: CenterListener? = null
    var radius = 5000.0
    var fillColor = "#803388ff"
    var strokeColor = "#3388ff"

    var map: Any? = googleMap
    var mapProvider: MapProvider? = mapProvider
    var centerMarkerDrawable: Any? = centerMarkerDrawable


    /**
     * Constructor values replace the default colours declared above.
     */
    init {
        this.mapProvider = mapProvider
        this.centerMarkerDrawable = centerMarkerDrawable
        this.strokeColor = strokeColor
        this.fillColor = fillColor
    }


    override fun c(marker: e) {}
    override fun a(marker: e) {}

    /**
     * Only b of the three callbacks reacts; a and c do nothing.
     */
    override fun b(marker: e) {
        onCenterMarkerMoved(marker)
    }


    fun removeMarker(marker: Any?) {
        // Providers other than osm and google are ignored.
        when (mapProvider) {
            MapProvider.osm -> {
                marker as e
                marker.o(false)
                (map as MapView).overlays.remove(marker)
                (map as MapView).invalidate()
            }

            MapProvider.google -> {
                marker as g
                marker.b()
            }

            else -> {}
        }
    }

    fun removeShape(overlay: Any?) {
        when (mapProvider) {
            MapProvider.osm -> {
                (shape as k).o(ArrayList())
                (map as MapView).overlays.remove(overlay as k?)
                (map as MapView).invalidate()
            }

            MapProvider.google -> {
                val circle = overlay as d
                try {
                    circle.a.remove()
                } catch (remoteException: RemoteException) {
                    // Failures reach the caller as RuntimeRemoteException.
                    throw RuntimeRemoteException(remoteException)
                }
            }

            else -> {}
        }
    }


    fun showCircle(latitude: Double, longitude: Double, radius: Double, noAnimation: Boolean) {

        // Draws only while no shape exists; removeShape does not reset shape, so later calls
        // return here unless shape is set to null.
        if (shape != null) return

        centerLat = latitude
        centerLng = longitude
        this.radius = radius

        centerMarker = when (mapProvider) {
            MapProvider.google -> {

                val options = h()
                options.f(LatLng(latitude, longitude))
                options.p = true
                options.q = true
                options.e = .5f
                options.f = .5f
                options.d = centerMarkerDrawable as n.f.a.c.j.i.a?
                options.g = true

                (map as n.f.a.c.j.b).a(options)
            }

            else -> {

                // Drops any earlier center marker before a new one is added.
                if (centerMarker != null) removeMarker(centerMarker)

                val marker = e(map as MapView)
                marker.n(o0.e.e.e(latitude, longitude))
                marker.n = true
                marker.d = null
                marker.l = true
                marker.m(centerMarkerDrawable as Drawable?)

                marker.h = .5f
                marker.i = .5f

                marker.p = this

                (map as MapView).overlays.add(marker)

                (map as MapView).invalidate()

                marker
            }
        }


        shape = when (mapProvider) {
            MapProvider.google -> {

                val options = n.f.a.c.j.i.e()

                options.a = LatLng(latitude, longitude)
                options.b = this.radius

                // Color.parseColor throws IllegalArgumentException on an unparsable string.
                options.e = Color.parseColor(fillColor)
                options.d = Color.parseColor(strokeColor)

                options.c = 10f

                options.p = true

                try {
                    d((map as n.f.a.c.j.b).a.I(options))
                } catch (remoteException: RemoteException) {
                    throw RuntimeRemoteException(remoteException)
                }
            }

            else -> {

                val circle = k(map as MapView)
                circle.o(k.p(o0.e.e.e(latitude, longitude), this.radius))
                circle.h.color = Color.parseColor(fillColor)

                circle.k().color = Color.parseColor(strokeColor)


                circle.n(null)

                circle.k().strokeWidth = 10f

                (map as MapView).overlays.add(circle)
                (map as MapView).invalidate()

                circle
            }
        }


        // noAnimation is inverted into zoomToCircle's animate flag.
        if (noAnimation) zoomToCircle(false, radius)
        else zoomToCircle(true, radius)

    }


    /**
     * With store false the colours are applied to the shape only; the next showCircle uses the
     * stored ones.
     */
    fun setColors(fillColor: String, strokeColor: String, store: Boolean) {

        if (store) {

            this.fillColor = fillColor
            this.strokeColor = strokeColor
        }

        // Without a shape, only the stored colours change.
        if (shape == null) return

        when (mapProvider) {
            MapProvider.osm -> {

                (shape as k).h.color = Color.parseColor(fillColor)
                (shape as k).g.color = Color.parseColor(strokeColor)

                (map as MapView).invalidate()
            }

            MapProvider.google -> {
                val circle = shape as d
                val fill = Color.parseColor(fillColor)
                try {
                    circle.a.g(fill)
                } catch (remoteException: RemoteException) {
                    throw RuntimeRemoteException(remoteException)
                }

                val outlineCircle = shape as d
                val stroke = Color.parseColor(strokeColor)
                try {
                    outlineCircle.a.b(stroke)
                } catch (remoteException: RemoteException) {
                    throw RuntimeRemoteException(remoteException)
                }
            }

            else -> {}
        }
    }


    /**
     * null until showCircle has created the center marker.
     */
    fun getCenterPosition(): Any? {

        return if (centerMarker == null) null else {
            when (mapProvider) {
                MapProvider.google -> (centerMarker as g).a()
                else -> (centerMarker as e).f
            }
        }

    }


    fun onCenterMarkerMoved(marker: Any) {

        if (marker != centerMarker) return

        when (mapProvider) {
            MapProvider.osm -> {

                // Both overlays are taken off and the circle is re-centred on the marker. The
                // circle is added back first, so the marker stays later in the overlay list.
                removeShape(shape)
                // marker equalled centerMarker above and marker is non-null, so the !! cannot
                // fail.
                removeMarker(centerMarker!!)


                (shape as k).o(
                        k.p(
                                (centerMarker as e).f,
                                radius)
                )
                (map as MapView).overlays.add(shape as k)

                centerLat = (centerMarker as e).f.b
                centerLng = (centerMarker as e).f.a

                (centerMarker as e).o(true)
                (map as MapView).overlays.add((centerMarker as e))


                listener?.onCenterChanged(
                        LatLng(centerLat, centerLng))

            }

            // Only the circle centre moves here; centerLat and centerLng keep their old values,
            // which zoomToCircle still reads.
            MapProvider.google -> {

                val circle = shape as d
                val position = (centerMarker as g).a()
                try {
                    circle.a.C0(position)
                } catch (remoteException: RemoteException) {
                    throw RuntimeRemoteException(remoteException)
                }

                listener?.onCenterChanged(
                        (centerMarker as g).a())
            }

            else -> {}
        }

    }


    // Point reached from src after distanceMetres along the great circle with the given bearing
    fun destinationPoint(src: LatLng, distanceMetres: Double, bearingDeg: Double): o0.e.e.e {

        // Angular distance in radians: 5000 m gives about 0.000785.
        val distanceRatio = distanceMetres / 6371009.0 // earth radius in metres
        val bearingRad = Math.toRadians(bearingDeg)

        val latRad = Math.toRadians(src.a)
        val lonRad = Math.toRadians(src.b)

        val sinDistance = sin(distanceRatio)
        val cosDistance = cos(distanceRatio)

        val sinLatSrc = sin(latRad)
        val cosLatSrc = cos(latRad)

        val sinDistanceXCosLatSrc = sinDistance * cosLatSrc

        val dstLat = asin((cosDistance) * (sinLatSrc) + (sinDistanceXCosLatSrc * cos(bearingRad)))
        // dstLon is not wrapped, so results past the antimeridian can lie outside -180..180
        // degrees.
        val dstLon = lonRad + atan2(sin(bearingRad) * sinDistanceXCosLatSrc, cosDistance - sinLatSrc * sin(dstLat))


        return o0.e.e.e(Math.toDegrees(dstLat), Math.toDegrees(dstLon))
    }


    // Corners at radius * sqrt(2) around the center so the whole circle fits in view
    fun zoomToCircle(animate: Boolean, radius: Double) {

        val coords = LatLng(centerLat, centerLng)

        // Each point sits radius * sqrt(2) away: a 5000 m radius puts it about 7071 m from the
        // centre.
        var p1 = destinationPoint(coords, radius * sqrt(2.0), 0.0)
        var p2 = destinationPoint(coords, radius * sqrt(2.0), 90.0)
        var p3 = destinationPoint(coords, radius * sqrt(2.0), 180.0)
        var p4 = destinationPoint(coords, radius * sqrt(2.0), 270.0)


        val geoPoints = ArrayList<o0.e.f.g.p.a>()
        geoPoints.add(o0.e.f.g.p.a(p1.b, p1.a))
        geoPoints.add(o0.e.f.g.p.a(p2.b, p2.a))
        geoPoints.add(o0.e.f.g.p.a(p3.b, p3.a))
        geoPoints.add(o0.e.f.g.p.a(p4.b, p4.a))


        // Bearings 225 and 45 give the south-west and north-east corners at the same diagonal
        // distance.
        val southWest: LatLng = n.f.d.a.b.c(LatLng(centerLat, centerLng), sqrt(2.0) * radius, 225.0)
        val northEast: LatLng = n.f.d.a.b.c(LatLng(centerLat, centerLng), sqrt(2.0) * radius, 45.0)

        val bounds = LatLngBounds(southWest, northEast)


        when (mapProvider) {

            MapProvider.osm -> {
                val boundingBox = o0.e.e.a.a(geoPoints)

                (map as MapView).post(object : Runnable {
                    override fun run() {
                        (map as MapView).i(boundingBox, animate, 150)
                    }
                })
            }

            MapProvider.google -> {
                val onMapLoaded = object : n.f.a.c.j.b.d {
                    override fun a() {


                        if (!animate) (map as n.f.a.c.j.b).e(n.f.a.c.c.a.H(bounds, 150))
                        else (map as n.f.a.c.j.b).b(n.f.a.c.c.a.H(bounds, 150))


                    }


                }
                // The camera change runs inside onMapLoaded's a(), not at this point.
                try {
                    (map as n.f.a.c.j.b).a.R(n.f.a.c.j.n(onMapLoaded))
                } catch (remoteException: RemoteException) {
                    throw RuntimeRemoteException(remoteException)
                }
            }

            else -> {}
        }

    }


    interface CenterListener {

        fun onCenterChanged(position: LatLng)

    }

}
