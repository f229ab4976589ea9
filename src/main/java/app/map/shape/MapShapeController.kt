/*
 * Draws a draggable center marker and a filled circle of a given radius on either a Google map or
 * an osmdroid MapView, and each cast picks its concrete type from mapProvider. showCircle creates
 * both objects once, keeps them in centerMarker and shape, then frames the circle with
 * zoomToCircle. Dragging the osmdroid marker goes through onMarkerDrag into onCenterMarkerMoved,
 * which moves the circle to the marker and reports the new center through listener.
 * onCenterMarkerMoved and the OSM branch of removeShape cast shape without a null check, so
 * showCircle has to run before them.
 */
package app.map.shape

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import app.map.MapProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker as OsmMarker
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.simplefastpoint.LabelledGeoPoint
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Implements the osmdroid drag listener so that the center marker it creates reports back to it,
 * and only the per-drag callback does any work.
 */
class MapShapeController(context: Context, googleMap: GoogleMap, mapProvider: MapProvider,
                         centerMarkerDrawable: BitmapDescriptor, strokeColor: String,
                         fillColor: String) :
        OsmMarker.OnMarkerDragListener {

    /**
     * Holds a Google Marker or an osmdroid Marker depending on mapProvider, and every method casts
     * it back to match.
     */
    var centerMarker: Any? = null
    /**
     * Holds a Google Circle or an osmdroid Polygon; while it is non-null, showCircle returns at
     * once, so a second circle is never drawn.
     */
    var shape: Any? = null

    /**
     * The center as last set by showCircle or by an OSM drag; zoomToCircle reads these values
     * rather than taking a position argument.
     */
    var centerLat = 0.0
    var centerLng = 0.0
    var listener: CenterListener? = null
    /**
     * In metres, the unit that both CircleOptions.radius and Polygon.pointsAsCircle expect.
     */
    var radius = 5000.0
    /**
     * ARGB hex strings passed to Color.parseColor, which throws for a malformed string when a
     * circle is drawn or recolored.
     */
    var fillColor = "#803388ff"
    var strokeColor = "#3388ff"

    /**
     * Typed Any so that it can also hold an osmdroid MapView; it starts as the GoogleMap, so the
     * OSM branches need a MapView assigned here first.
     */
    var map: Any? = googleMap
    var mapProvider: MapProvider? = mapProvider
    /**
     * A BitmapDescriptor for Google or a Drawable for osmdroid, cast to match in showCircle.
     */
    var centerMarkerDrawable: Any? = centerMarkerDrawable


    /**
     * Runs after the property initializers, so the constructor's colors replace the defaults
     * above.
     */
    init {
        this.mapProvider = mapProvider
        this.centerMarkerDrawable = centerMarkerDrawable
        this.strokeColor = strokeColor
        this.fillColor = fillColor
    }


    /**
     * Start and end of a drag need no handling because the circle already follows the marker
     * during the drag.
     */
    override fun onMarkerDragEnd(marker: OsmMarker) {}
    override fun onMarkerDragStart(marker: OsmMarker) {}

    override fun onMarkerDrag(marker: OsmMarker) {
        onCenterMarkerMoved(marker)
    }


    /**
     * Works on the marker it is given. On OSM the marker is disabled and dropped from the
     * overlays, a Google marker removes itself, and any other provider leaves it alone; a marker
     * of the wrong type throws ClassCastException.
     */
    fun removeMarker(marker: Any?) {
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_OSM -> {
                marker as OsmMarker
                marker.setEnabled(false)
                (map as MapView).overlays.remove(marker)
                (map as MapView).invalidate()
            }

            MapProvider.MAP_PROVIDER_GOOGLE -> {
                marker as Marker
                marker.remove()
            }

            else -> {}
        }
    }

    /**
     * On OSM the stored shape's points are emptied whatever the argument is, and then the argument
     * leaves the overlays; the Polygon object itself survives, which lets onCenterMarkerMoved
     * refill it.
     */
    fun removeShape(overlay: Any?) {
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_OSM -> {
                (shape as Polygon).setPoints(ArrayList())
                (map as MapView).overlays.remove(overlay as Polygon?)
                (map as MapView).invalidate()
            }

            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val circle = overlay as Circle
                circle.remove()
            }

            else -> {}
        }
    }


    fun showCircle(latitude: Double, longitude: Double, radius: Double, noAnimation: Boolean) {

        // A circle already exists, so nothing is redrawn and the center, radius and camera stay as
        // they are.
        if (shape != null) return

        centerLat = latitude
        centerLng = longitude
        this.radius = radius

        // Google adds a marker through the map; every other provider takes the osmdroid branch.
        centerMarker = when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {

                val options = MarkerOptions()
                options.position(LatLng(latitude, longitude))
                options.visible(true)
                options.flat(true)
                // Anchoring at the icon's middle puts its center on the circle's center instead of
                // its bottom edge.
                options.anchor(.5f, .5f)
                options.icon(centerMarkerDrawable as BitmapDescriptor?)
                options.draggable(true)

                (map as GoogleMap).addMarker(options)
            }

            else -> {

                // centerMarker can still hold an earlier osmdroid marker while shape is null, so
                // that marker is removed before a new one is added.
                if (centerMarker != null) removeMarker(centerMarker)

                val marker = OsmMarker(map as MapView)
                marker.setPosition(GeoPoint(latitude, longitude))
                marker.isFlat = true
                marker.infoWindow = null
                marker.isDraggable = true
                marker.setIcon(centerMarkerDrawable as Drawable?)

                marker.setAnchor(.5f, .5f)

                // Sends drags to onMarkerDrag, which feeds onCenterMarkerMoved.
                marker.setOnMarkerDragListener(this)

                (map as MapView).overlays.add(marker)

                (map as MapView).invalidate()

                // The marker is the branch result and becomes centerMarker.
                marker
            }
        }


        shape = when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {

                val options = CircleOptions()

                options.center(LatLng(latitude, longitude))
                options.radius(this.radius)

                options.fillColor(Color.parseColor(fillColor))
                options.strokeColor(Color.parseColor(strokeColor))

                options.strokeWidth(10f)

                options.visible(true)

                (map as GoogleMap).addCircle(options)
            }

            else -> {

                val circle = Polygon(map as MapView)
                // pointsAsCircle builds a ring of points at radius metres around the center, so on
                // osmdroid the circle is a polygon.
                circle.setPoints(Polygon.pointsAsCircle(GeoPoint(latitude, longitude), this.radius))
                circle.fillPaint.color = Color.parseColor(fillColor)

                circle.outlinePaint.color = Color.parseColor(strokeColor)


                circle.infoWindow = null

                circle.outlinePaint.strokeWidth = 10f

                (map as MapView).overlays.add(circle)
                (map as MapView).invalidate()

                circle
            }
        }


        // The radius passed here equals this.radius, which was just assigned.
        if (noAnimation) zoomToCircle(false, radius)
        else zoomToCircle(true, radius)

    }


    /**
     * store decides whether the colors persist; with store false only the current shape is
     * recolored, and the next showCircle uses the stored colors again.
     */
    fun setColors(fillColor: String, strokeColor: String, store: Boolean) {

        if (store) {

            this.fillColor = fillColor
            this.strokeColor = strokeColor
        }

        // With no shape drawn, at most the stored colors change.
        if (shape == null) return

        when (mapProvider) {
            MapProvider.MAP_PROVIDER_OSM -> {

                (shape as Polygon).fillPaint.color = Color.parseColor(fillColor)
                (shape as Polygon).outlinePaint.color = Color.parseColor(strokeColor)

                (map as MapView).invalidate()
            }

            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val circle = shape as Circle
                val fill = Color.parseColor(fillColor)
                circle.fillColor = fill

                val outlineCircle = shape as Circle
                val stroke = Color.parseColor(strokeColor)
                outlineCircle.strokeColor = stroke
            }

            else -> {}
        }
    }


    /**
     * Returns a Google LatLng or an osmdroid GeoPoint depending on the provider, or null before
     * any marker exists, so callers must cast the result.
     */
    fun getCenterPosition(): Any? {

        return if (centerMarker == null) null else {
            when (mapProvider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> (centerMarker as Marker).position
                else -> (centerMarker as OsmMarker).position
            }
        }

    }


    /**
     * Ignores any marker other than the stored center. On OSM the circle and marker leave the
     * overlays, the same Polygon is refilled around the marker's new position, and both are added
     * back with the shape first so that the marker draws above it. On Google only the circle's
     * center moves.
     */
    fun onCenterMarkerMoved(marker: Any) {

        if (marker != centerMarker) return

        when (mapProvider) {
            MapProvider.MAP_PROVIDER_OSM -> {

                removeShape(shape)
                removeMarker(centerMarker!!)


                (shape as Polygon).setPoints(
                        Polygon.pointsAsCircle(
                                (centerMarker as OsmMarker).position,
                                radius)
                )
                (map as MapView).overlays.add(shape as Polygon)

                // Only this branch refreshes the stored center, so a later zoomToCircle frames the
                // dragged spot.
                centerLat = (centerMarker as OsmMarker).position.latitude
                centerLng = (centerMarker as OsmMarker).position.longitude

                (centerMarker as OsmMarker).setEnabled(true)
                (map as MapView).overlays.add((centerMarker as OsmMarker))


                // The osmdroid position is a GeoPoint, so it is rebuilt as a LatLng for the
                // listener.
                listener?.onCenterChanged(
                        LatLng(centerLat, centerLng))

            }

            MapProvider.MAP_PROVIDER_GOOGLE -> {

                val circle = shape as Circle
                val position = (centerMarker as Marker).position
                circle.center = position

                listener?.onCenterChanged(
                        (centerMarker as Marker).position)
            }

            else -> {}
        }

    }


    // Point reached from src after distanceMetres along the great circle with the given bearing
    fun destinationPoint(src: LatLng, distanceMetres: Double, bearingDeg: Double): GeoPoint {

        // Angular distance in radians, for example 5000 m / 6371009 ≈ 0.000785.
        val distanceRatio = distanceMetres / 6371009.0 // earth radius in metres
        val bearingRad = Math.toRadians(bearingDeg)

        val latRad = Math.toRadians(src.latitude)
        val lonRad = Math.toRadians(src.longitude)

        val sinDistance = sin(distanceRatio)
        val cosDistance = cos(distanceRatio)

        val sinLatSrc = sin(latRad)
        val cosLatSrc = cos(latRad)

        val sinDistanceXCosLatSrc = sinDistance * cosLatSrc

        // With bearing 0, cos(bearing) is 1 and this reduces to asin(sin(lat + d)), which is the
        // source latitude plus the angular distance.
        val dstLat = asin((cosDistance) * (sinLatSrc) + (sinDistanceXCosLatSrc * cos(bearingRad)))
        // With bearing 0, sin(bearing) is 0, so the longitude is unchanged; the result is not
        // wrapped back into ±180 degrees.
        val dstLon = lonRad + atan2(sin(bearingRad) * sinDistanceXCosLatSrc, cosDistance - sinLatSrc * sin(dstLat))


        return GeoPoint(Math.toDegrees(dstLat), Math.toDegrees(dstLon))
    }


    // Corners at radius * sqrt(2) around the center so the whole circle fits in view
    fun zoomToCircle(animate: Boolean, radius: Double) {

        val coords = LatLng(centerLat, centerLng)

        // With a 5000 m radius, each point lies about 7071 m from the center, due north, east,
        // south and west.
        var p1 = destinationPoint(coords, radius * sqrt(2.0), 0.0)
        var p2 = destinationPoint(coords, radius * sqrt(2.0), 90.0)
        var p3 = destinationPoint(coords, radius * sqrt(2.0), 180.0)
        var p4 = destinationPoint(coords, radius * sqrt(2.0), 270.0)


        // These four points feed only the osmdroid bounding box, which therefore reaches
        // radius*sqrt(2) out on each axis.
        val geoPoints = ArrayList<LabelledGeoPoint>()
        geoPoints.add(LabelledGeoPoint(p1.latitude, p1.longitude))
        geoPoints.add(LabelledGeoPoint(p2.latitude, p2.longitude))
        geoPoints.add(LabelledGeoPoint(p3.latitude, p3.longitude))
        geoPoints.add(LabelledGeoPoint(p4.latitude, p4.longitude))


        // Offsetting radius*sqrt(2) at 225 and 45 degrees lands about radius south and west, or
        // north and east, of the center, so the Google box just encloses the circle.
        val southWest: LatLng = SphericalUtil.computeOffset(LatLng(centerLat, centerLng), sqrt(2.0) * radius, 225.0)
        val northEast: LatLng = SphericalUtil.computeOffset(LatLng(centerLat, centerLng), sqrt(2.0) * radius, 45.0)

        val bounds = LatLngBounds(southWest, northEast)


        when (mapProvider) {

            MapProvider.MAP_PROVIDER_OSM -> {
                val boundingBox = BoundingBox.fromGeoPoints(geoPoints)

                (map as MapView).post(object : Runnable {
                    override fun run() {
                        (map as MapView).zoomToBoundingBox(boundingBox, animate, 150)
                    }
                })
            }

            MapProvider.MAP_PROVIDER_GOOGLE -> {
                // The camera moves only once the map reports that it has loaded; setting this
                // callback replaces any earlier one, so only the latest bounds are applied, padded
                // by 150 pixels.
                val onMapLoaded = object : GoogleMap.OnMapLoadedCallback {
                    override fun onMapLoaded() {


                        if (!animate) (map as GoogleMap).moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150))
                        else (map as GoogleMap).animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150))


                    }


                }
                (map as GoogleMap).setOnMapLoadedCallback(onMapLoaded)
            }

            else -> {}
        }

    }


    /**
     * Receives the circle's new center after each marker move that is handled.
     */
    interface CenterListener {

        fun onCenterChanged(position: LatLng)

    }

}
