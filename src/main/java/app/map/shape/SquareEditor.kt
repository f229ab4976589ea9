/*
 * Lets the user edit an axis-aligned rectangle on either a Google map or an osmdroid MapView, with
 * mapProvider choosing the library for every call. createShape builds the polygon, one center
 * marker and four corner markers, each stored as Any so the same fields can hold either library's
 * objects; corners and markers keep the four corners in the same index order. Every drag goes
 * through onMarkerMoved. Moving the center shifts all corners by the same offset, while moving a
 * corner pulls each of its two neighbours along one axis so the shape stays a rectangle. After
 * each change the polygon points, stored center and corner rotations are refreshed and
 * CornersListener receives the corners list. createShape has to run before moves or visibility
 * changes, because those paths cast the marker fields directly.
 */
package app.map.shape

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.RemoteException
import android.util.Log
import app.map.MapProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.maps.model.Marker as GoogleMarker
import com.google.android.gms.maps.model.Polygon as GooglePolygon
import com.google.maps.android.SphericalUtil
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.simplefastpoint.LabelledGeoPoint
import kotlin.math.cos
import kotlin.math.sin

/**
 * strokeColor and fillColor are later passed to Color.parseColor, so they must be strings it
 * accepts, such as #RRGGBB or #AARRGGBB.
 */
class SquareEditor(context: Context, googleMap: GoogleMap, mapProvider: MapProvider, centerMarkerDrawable: BitmapDescriptor, edgeMarkerDrawable: BitmapDescriptor, strokeColor: String, fillColor: String) : Marker.OnMarkerDragListener {
    /**
     * This is the remembered fill that setHandlesVisible(true) restores; setFillColor with opacity
     * false repaints the polygon without changing it.
     */
    private var fillColor = "#803388ff"
    private var strokeColor = "#3388ff"
    /**
     * These descriptors are used only on the Google path; the osmdroid path uses centerDrawable
     * and cornerDrawable instead.
     */
    var centerMarkerIcon: BitmapDescriptor? = null
    var edgeMarkerIcon: BitmapDescriptor? = null

    var googleMap: GoogleMap? = null
    var mapProvider: MapProvider? = null

    /**
     * These are used only for osmdroid markers, and when null createMarker falls back to the
     * default icon.
     */
    var centerDrawable: Drawable? = null
    var cornerDrawable: Drawable? = null

    /**
     * The osmdroid path needs this set before createShape, because new markers and the polygon are
     * attached to it; the Google path never reads it.
     */
    var mapView: MapView? = null
    /**
     * When built from a center point, corners 0 to 3 are south-west, north-west, north-east and
     * south-east. onMarkerMoved picks each corner's neighbours from that order.
     */
    var cornerMarker0: Any? = null
    var cornerMarker1: Any? = null
    var cornerMarker2: Any? = null
    var cornerMarker3: Any? = null
    var centerMarker: Any? = null
    /**
     * Null means no shape exists yet; createShape only builds when it is null, so a second call
     * does nothing.
     */
    var polygon: Any? = null
    /**
     * This holds only the four corner markers, in the same order as corners; a center drag walks
     * it and writes corners[idx] by position.
     */
    var markers: ArrayList<Any> = ArrayList()

    /**
     * This is the center as of the last update, and a center drag measures its offset from it.
     */
    var center: LatLng? = null
    var corners: ArrayList<LatLng> = ArrayList()
    /**
     * It receives the editor's own corners list, not a copy.
     */
    var listener: CornersListener? = null

    init {
        this.strokeColor = strokeColor
        this.fillColor = fillColor
        this.googleMap = googleMap
        this.centerMarkerIcon = centerMarkerDrawable
        this.edgeMarkerIcon = edgeMarkerDrawable
        this.mapProvider = mapProvider
        markers = ArrayList()
        corners = ArrayList()
        this.centerMarkerIcon = centerMarkerDrawable
        this.edgeMarkerIcon = edgeMarkerDrawable
        this.strokeColor = strokeColor
        this.fillColor = fillColor
    }

    /**
     * osmdroid calls these three hooks for markers created by createMarker, and each one routes
     * the marker into onMarkerMoved. A null marker throws on the !!.
     */
    override fun onMarkerDragStart(marker: Marker?) {
        onMarkerMoved(marker!!)
    }

    override fun onMarkerDrag(marker: Marker?) {
        onMarkerMoved(marker!!)
    }

    /**
     * After the final move, the saved fill and the corner handles are shown again.
     */
    override fun onMarkerDragEnd(marker: Marker?) {
        onMarkerMoved(marker!!)
        setHandlesVisible(true)
    }

    /**
     * Returns a GoogleMarker, an osmdroid Marker, or null when the Google path has no googleMap.
     * rotation is in degrees.
     */
    fun createMarker(latitude: Double, longitude: Double, rotation: Float, iconDrawable: Drawable?, iconDescriptor: BitmapDescriptor?): Any? {
        return if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            googleMap ?. addMarker (
                    MarkerOptions().also {
                        it.position (LatLng (latitude, longitude))
                        it.icon (iconDescriptor)
                        // A flat marker with a centered anchor sits exactly on the corner point
                        // and turns with the map.
                        it.flat (true)
                        it.rotation (rotation)
                        it.anchor (0.5f, 0.5f)
                        it.draggable (true)
                    }
                )
        } else {
            Marker (mapView).also {
                it.position = GeoPoint (latitude, longitude)
                it.setEnabled (true)
                it.isFlat = true
                // The angle is stored as 360 minus the requested value, the same conversion
                // updateMarkerRotations applies on this path.
                it.rotation = 360f - rotation
                // Without an info window, tapping the handle opens no popup.
                it.infoWindow = null
                if (iconDrawable != null) { it.icon = iconDrawable }
                else { it.setDefaultIcon () }
                it.isDraggable = true
                it.setAnchor (0.5f, 0.5f)
                // Registering this class is what routes osmdroid drags into onMarkerMoved.
                it.setOnMarkerDragListener (this)
                mapView?.overlays?.add(it)
            }
        }
    }

    /**
     * Fits the camera to all the given points with 150 pixels of padding, animating only when
     * isAnim is true.
     */
    fun zoomToCorners(corners: ArrayList <LatLng>, isAnim: Boolean) {
        val boundsBuilder = LatLngBounds.Builder ()
        val geoPoints: ArrayList <LabelledGeoPoint> = ArrayList <LabelledGeoPoint> ()
        for (latLng in corners) {
            boundsBuilder.include (latLng)
            geoPoints.add (LabelledGeoPoint (latLng.latitude, latLng.longitude))
        }
        if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            if (isAnim) {
                googleMap ?. animateCamera (CameraUpdateFactory.newLatLngBounds (boundsBuilder.build (), 150))
            } else {
                googleMap ?. moveCamera (CameraUpdateFactory.newLatLngBounds (boundsBuilder.build (), 150))
            }
        } else {
            try {
                // Posting delays the fit until the MapView has handled its queued work, such as
                // layout.
                mapView ?. post {
                    mapView?.zoomToBoundingBox (BoundingBox.fromGeoPoints (geoPoints), isAnim, 150)
                }
            } catch ( e : Exception ) { Log.e ("error", "${e.message}") }
        }
    }

    /**
     * Keeps the rectangle axis-aligned. The vertical neighbour takes the dragged latitude and the
     * horizontal neighbour takes the dragged longitude. For example, dragging corner 3 from (0, 1)
     * to (-0.5, 1.2) moves corner 0 to latitude -0.5 and corner 2 to longitude 1.2. The corners
     * list, center, center marker and polygon are then rebuilt from the marker positions.
     */
    fun adjustAdjacentCorners(draggedMarker: Any, adjacentHorizontal: Any, adjacentVertical: Any) {
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val gDragged: GoogleMarker = draggedMarker as GoogleMarker
                val gHorizontal: GoogleMarker = adjacentHorizontal as GoogleMarker
                val gVertical: GoogleMarker = adjacentVertical as GoogleMarker
                gVertical.position = LatLng (gDragged.position.latitude, gVertical.position.longitude)
                gHorizontal.position = LatLng (gHorizontal.position.latitude, gDragged.position.longitude)
                // The corners are read back from all four markers, not only the three touched, so
                // the list matches what is on the map.
                corners[0] = (cornerMarker0 as GoogleMarker).position
                corners[1] = (cornerMarker1 as GoogleMarker).position
                corners[2] = (cornerMarker2 as GoogleMarker).position
                corners[3] = (cornerMarker3 as GoogleMarker).position
                center = computeCenter(corners)
                (centerMarker as GoogleMarker).position = center!!
                try {
                    (polygon as GooglePolygon).setPoints (corners)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                (polygon as GooglePolygon).setFillColor (Color.parseColor (fillColor))
                listener?.onCornersChanged (corners)
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                val dragged: Marker = draggedMarker as Marker
                val horizontal: Marker = adjacentHorizontal as Marker
                val vertical: Marker = adjacentVertical as Marker
                vertical.position = GeoPoint (dragged.position.latitude, vertical.position.longitude)
                horizontal.position = GeoPoint (horizontal.position.latitude, dragged.position.longitude)
                // The osmdroid polygon is emptied and taken off the overlays here, then added back
                // after its new points are set.
                if (polygon != null) {
                    (polygon as Polygon).setPoints (ArrayList ())
                    removeOverlay (polygon!!)
                }
                corners[0] = LatLng ((cornerMarker0 as Marker).position.latitude, (cornerMarker0 as Marker).position.longitude)
                corners[1] = LatLng ((cornerMarker1 as Marker).position.latitude, (cornerMarker1 as Marker).position.longitude)
                corners[2] = LatLng ((cornerMarker2 as Marker).position.latitude, (cornerMarker2 as Marker).position.longitude)
                corners[3] = LatLng ((cornerMarker3 as Marker).position.latitude, (cornerMarker3 as Marker).position.longitude)
                (polygon as Polygon).setPoints (corners.toPolygonPoints ())
                (polygon as Polygon).fillPaint.color = Color.parseColor (fillColor)
                // The center is the plain average of the four new corners, and the center marker
                // is moved onto it.
                center = computeCenter(corners)
                (centerMarker as Marker).position = GeoPoint (center!!.latitude, center!!.longitude)
                // Re-adding places the polygon at the end of the overlay list; onMarkerMoved then
                // re-adds the markers after it so they draw on top.
                mapView?.overlayManager?.add (polygon as Polygon?)
            }
            else -> {}
        }
        // Each corner turns to face its new diagonal partner.
        updateMarkerRotations ()
        center = computeCenter(corners)
    }

    /**
     * Returns the arithmetic mean of the latitudes and longitudes, for example
     * (0,0),(0,2),(2,2),(2,0) gives (1,1). An empty list gives NaN for both, because 0.0/0 is NaN.
     */
    fun computeCenter(corners: List<LatLng>): LatLng {
        val numCorners = corners.size
        var avgLat = 0.0
        var avgLng = 0.0
        for (corner in corners) {
            avgLat += corner.latitude
            avgLng += corner.longitude
        }
        return LatLng (avgLat / numCorners, avgLng / numCorners)
    }

    /**
     * Copies each LatLng into an osmdroid GeoPoint, keeping the order.
     */
    fun ArrayList<LatLng>.toPolygonPoints(): ArrayList<GeoPoint> {
        val points = ArrayList<GeoPoint>()
        for (corner in this) {
            points.add (GeoPoint(corner.latitude, corner.longitude))
        }
        return points
    }

    fun getMarkerLatLng(marker: Marker) = LatLng (marker.position.latitude, marker.position.longitude)

    /**
     * Accepts a marker of either library and matches it by equality against the center and corner
     * fields. The center moves the whole shape; a corner uses adjustAdjacentCorners with that
     * corner's horizontal and vertical neighbours. Any exception, such as a failed cast or a null
     * center, is printed and swallowed, leaving the shape as it was.
     */
    fun onMarkerMoved(marker: Any) {
        try {
            when (marker) {
                centerMarker -> {
                    when (mapProvider) {
                        MapProvider.MAP_PROVIDER_GOOGLE -> {
                            val gCenter = (marker as GoogleMarker).position
                            // The offset is measured from the stored center. For example, if the
                            // center was (10, 20) and the marker is now at (10.001, 20.002), every
                            // corner shifts by (0.001, 0.002).
                            val deltaLat = gCenter.latitude - center!!.latitude
                            val deltaLng = gCenter.longitude - center!!.longitude
                            val polygonPoints: List<LatLng> = try {
                                (polygon as GooglePolygon).points
                            } catch (e: RemoteException) {
                                throw RuntimeRemoteException(e)
                            }
                            val points: MutableList<LatLng> = ArrayList (polygonPoints.size)
                            // Each corner marker is moved by the same offset, and the new
                            // positions become the polygon points in corners order.
                            for ((index, gMarker) in markers.withIndex ()) {
                                val position = (gMarker as GoogleMarker).position
                                val newPosition = LatLng (position.latitude + deltaLat, position.longitude + deltaLng)
                                gMarker.position = newPosition
                                points.add (newPosition)
                                Log.e ("points", "${index}\t${(cornerMarker0 as GoogleMarker).position}")
                            }
                            // The corners field is replaced by a new list here, so a listener that
                            // kept the old list no longer sees later updates.
                            corners = points as ArrayList<LatLng>
                            (polygon as GooglePolygon?)?.let {
                                try {
                                    it.setPoints (points)
                                } catch (e: RemoteException) {
                                    throw RuntimeRemoteException(e)
                                }
                            }
                            // Storing the marker's position as the new center means the next drag
                            // event measures only the extra movement since this one.
                            center = LatLng ((centerMarker as GoogleMarker).position.latitude, (centerMarker as GoogleMarker).position.longitude)
                            listener?.onCornersChanged (corners)
                        }
                        MapProvider.MAP_PROVIDER_OSM -> {
                            // The osmdroid branch follows the same delta logic, but it takes the
                            // polygon off the overlays while its points change.
                            val deltaLat = (marker as Marker).position.latitude - center!!.latitude
                            val deltaLng = marker.position.longitude - center!!.longitude
                            val size: Int = (polygon as Polygon).actualPoints.size
                            val list: MutableList<GeoPoint> = ArrayList (size)
                            if (polygon != null) {
                                list.clear ()
                                polygon?.let { removeOverlay (it) }
                            }
                            for ((idx, gMarker) in markers.withIndex ()) {
                                val position = (gMarker as Marker).position
                                val newPosition = GeoPoint (position.latitude + deltaLat, position.longitude + deltaLng)
                                gMarker.position = newPosition
                                list.add (newPosition)
                                // corners is updated in place by index, which relies on markers
                                // and corners sharing the same order.
                                corners[idx] = getMarkerLatLng (gMarker)
                            }
                            (polygon as Polygon?)?.setPoints (list)
                            center = LatLng ((centerMarker as Marker).position.latitude, (centerMarker as Marker).position.longitude)
                            // The polygon goes back at the end of the overlays, before the markers
                            // are re-added below.
                            mapView?.overlayManager?.add (polygon as Polygon?)
                        }
                        else -> {}
                    }
                }
                // The neighbour pairs follow the order south-west, north-west, north-east,
                // south-east. Dragging corner 3, the south-east one, moves corner 2 on longitude
                // and corner 0 on latitude.
                cornerMarker3 -> { adjustAdjacentCorners (cornerMarker3!!, cornerMarker2!!, cornerMarker0!!) }
                cornerMarker0 -> { adjustAdjacentCorners (cornerMarker0!!, cornerMarker1!!, cornerMarker3!!) }
                cornerMarker1 -> { adjustAdjacentCorners (cornerMarker1!!, cornerMarker0!!, cornerMarker2!!) }
                cornerMarker2 -> { adjustAdjacentCorners (cornerMarker2!!, cornerMarker3!!, cornerMarker1!!) }
            }
            // osmdroid draws overlays in list order. Removing and re-adding all five markers puts
            // them after the re-added polygon, so they stay drawn over it. The listener is called
            // here for every osmdroid move.
            if (mapProvider == MapProvider.MAP_PROVIDER_OSM) {
                removeMarker (cornerMarker0)
                removeMarker (cornerMarker1)
                removeMarker (cornerMarker2)
                removeMarker (cornerMarker3)
                removeMarker (centerMarker)
                mapView?.overlays?.add (cornerMarker0 as Marker?)
                mapView?.overlays?.add (cornerMarker1 as Marker?)
                mapView?.overlays?.add (cornerMarker2 as Marker?)
                mapView?.overlays?.add (cornerMarker3 as Marker?)
                mapView?.overlays?.add (centerMarker as Marker?)
                listener?.onCornersChanged (corners)
            }
        } catch ( e: Exception ) { e.printStackTrace() }
    }

    /**
     * A null marker is ignored. On osmdroid the view is also redrawn so the marker disappears at
     * once.
     */
    fun removeMarker(marker: Any?) {
        if (marker != null) {
            if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
                (marker as GoogleMarker).remove ()
            } else {
                mapView?.overlays?.remove (marker)
                (mapView as MapView).invalidate ()
            }
        }
    }

    /**
     * Google's RemoteException is wrapped in the unchecked RuntimeRemoteException, so callers need
     * no checked handling.
     */
    fun removeOverlay(polygon: Any) {
        if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
            try {
                (polygon as GooglePolygon).remove ()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        } else {
            mapView?.overlays?.remove (polygon)
            (mapView as MapView).invalidate ()
        }
    }


    /**
     * Each corner faces its diagonal partner, 0 with 2 and 1 with 3, using
     * SphericalUtil.computeHeading, which gives degrees clockwise from north. For a square near
     * the equator, corner 0 gets about 45 degrees on Google and about 315 on osmdroid.
     */
    fun updateMarkerRotations() {
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (cornerMarker0 as GoogleMarker).setRotation (SphericalUtil.computeHeading ((cornerMarker0 as GoogleMarker).position, (cornerMarker2 as GoogleMarker).position).toFloat ())
                (cornerMarker2 as GoogleMarker).setRotation (SphericalUtil.computeHeading ((cornerMarker2 as GoogleMarker).position, (cornerMarker0 as GoogleMarker).position).toFloat ())
                (cornerMarker1 as GoogleMarker).setRotation (SphericalUtil.computeHeading ((cornerMarker1 as GoogleMarker).position, (cornerMarker3 as GoogleMarker).position).toFloat ())
                (cornerMarker3 as GoogleMarker).setRotation (SphericalUtil.computeHeading ((cornerMarker3 as GoogleMarker).position, (cornerMarker1 as GoogleMarker).position).toFloat ())
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                (cornerMarker0 as Marker).rotation = 360f - SphericalUtil.computeHeading (getMarkerLatLng(cornerMarker0 as Marker), getMarkerLatLng(cornerMarker2 as Marker)).toFloat()
                (cornerMarker2 as Marker).rotation = 360f - SphericalUtil.computeHeading (getMarkerLatLng(cornerMarker2 as Marker), getMarkerLatLng(cornerMarker0 as Marker)).toFloat()
                (cornerMarker1 as Marker).rotation = 360f - SphericalUtil.computeHeading (getMarkerLatLng(cornerMarker1 as Marker), getMarkerLatLng(cornerMarker3 as Marker)).toFloat()
                (cornerMarker3 as Marker).rotation = 360f - SphericalUtil.computeHeading (getMarkerLatLng(cornerMarker3 as Marker), getMarkerLatLng(cornerMarker1 as Marker)).toFloat()
            }
            else -> {}
        }
    }

    /**
     * When opacity is true the color is also saved as the remembered fill. When it is false the
     * color is only painted, which lets setHandlesVisible(false) apply a transparent fill and
     * later restore the saved one. The saved value changes even when no polygon exists yet.
     */
    fun setFillColor(colorCode: String?, opacity: Boolean) {
        if (opacity) { fillColor = colorCode!! }
        if (polygon != null) {
            when (mapProvider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> { (polygon as GooglePolygon).setFillColor (Color.parseColor (colorCode)) }
                MapProvider.MAP_PROVIDER_OSM -> {
                    (polygon as Polygon).fillPaint.color = Color.parseColor (colorCode)
                    mapView?.invalidate ()
                }
                else -> {}
            }
        }
    }

    /**
     * On osmdroid the marker stays in the overlay list and only its alpha changes between 0 and 1.
     */
    fun setMarkerVisible(marker: Any?, isVisible: Boolean) {
        when (mapProvider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> { (marker as GoogleMarker).setVisible (isVisible) }
            MapProvider.MAP_PROVIDER_OSM -> {
                if (isVisible) { (marker as Marker).alpha = 1.0f }
                else { (marker as Marker).alpha = 0.0f }
            }
            else -> {}
        }
    }

    /**
     * Builds the shape once, either from four given corners or from a center point. It creates the
     * polygon and markers, sets the rotations and fits the camera. If both arguments are null,
     * corners stays empty and reading corners[0] below throws.
     */
    fun createShape(centerPoint: LatLng?, cornerPoints: ArrayList<LatLng>?, setZoom: Boolean) {
        var centerLatLng = centerPoint
        if (polygon == null) {
            // With given corners, the center is their average and centerPoint is ignored. The list
            // passed in becomes the editor's corners object.
            if (cornerPoints != null) {
                corners = cornerPoints
                centerLatLng = computeCenter(cornerPoints)
                setHandlesVisible(true)
            } else {
                corners = ArrayList()
                if (centerPoint != null) {
                    val latitude = centerPoint.latitude
                    val longitude = centerPoint.longitude
                    val halfTurn = 180.0
                    // The radian constant is turned into degrees by the 180/π factor, giving about
                    // 0.018 degrees of latitude.
                    val latitudeDistance = halfTurn / 3.14159 * 0.00031354351200087795
                    val degreeRadians = 3.14159 / halfTurn
                    // Longitude degrees are divided by cos(latitude) so the east-west extent is
                    // scaled for the latitude. At latitude 60, cos is 0.5 and the offset doubles
                    // to about 0.036 degrees.
                    val longitudeDistance = latitudeDistance / cos(latitude * degreeRadians)
                    val temp: MutableList <LatLng> = ArrayList ()
                    // Walk a circle around the center and keep its four diagonal points
                    for (i in 0..360) {
                        // The circle is sampled once per degree, from 0 to 360 inclusive.
                        val angle = i * degreeRadians
                        val latitudeOffset = latitudeDistance * sin(angle)
                        val longitudeOffset = longitudeDistance * cos(angle)
                        val cornerPoint = LatLng (latitude + latitudeOffset, longitude + longitudeOffset)
                        // Only 45, 135, 225 and 315 degrees pass this test, so temp holds the
                        // north-east, north-west, south-west and south-east points in that order.
                        if (i % 45 == 0 && i != 0 && i != 90 && i != 180 && i != 270 && i != 360) { temp.add(cornerPoint) }
                    }
                    // The points are reordered to south-west, north-west, north-east, south-east,
                    // which is the order onMarkerMoved assumes for neighbours. Each point is about
                    // 0.0127 degrees from the center in latitude.
                    corners.add(temp[2])
                    corners.add(temp[1])
                    corners.add(temp[0])
                    corners.add(temp[3])
                }
            }
            val list = corners
            // The polygon is drawn with the stored fill, the stored stroke and a 10-pixel outline,
            // on whichever map mapProvider selects.
            polygon = if (mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
                googleMap?.addPolygon (PolygonOptions().apply {
                    fillColor (Color.parseColor (this@SquareEditor.fillColor))
                    strokeColor (Color.parseColor (this@SquareEditor.strokeColor))
                    strokeWidth (10f)
                    strokeJointType (0)
                    addAll (list)
                })
            } else {
                Polygon (mapView).apply {
                    fillPaint.color = Color.parseColor (this@SquareEditor.fillColor)
                    outlinePaint.color = Color.parseColor (this@SquareEditor.strokeColor)
                    outlinePaint.strokeWidth = 10.0f
                    infoWindow = null
                    setPoints (list.toPolygonPoints ())
                    mapView?.overlays?.add (this)
                }
            }
            // With no center point the center marker is not created, and later center drags and
            // adjustments cast a null value.
            if (centerLatLng != null) {
                centerMarker = createMarker(centerLatLng.latitude, centerLatLng.longitude, 0f, centerDrawable, centerMarkerIcon)
            }
            // The starting angles are replaced by updateMarkerRotations below. The !! throws if
            // createMarker returned null because googleMap was unset.
            cornerMarker0 = createMarker(corners[0].latitude, corners[0].longitude, 45f, cornerDrawable, edgeMarkerIcon) .also { markers.add (it!!) }
            cornerMarker1 = createMarker(corners[1].latitude, corners[1].longitude, 315f, cornerDrawable, edgeMarkerIcon) .also { markers.add (it!!) }
            cornerMarker2 = createMarker(corners[2].latitude, corners[2].longitude, 225f, cornerDrawable, edgeMarkerIcon) .also { markers.add (it!!) }
            cornerMarker3 = createMarker(corners[3].latitude, corners[3].longitude, 135f, cornerDrawable, edgeMarkerIcon) .also { markers.add (it!!) }
            // The stored center is set last, so the first center drag measures its offset from
            // this point.
            center = centerLatLng
            updateMarkerRotations ()
            // setZoom true moves the camera at once, and false animates it.
            zoomToCorners(corners, !setZoom)
        }
    }

    /**
     * The color is saved even when no polygon exists yet, and a null code throws on the !!.
     */
    fun setStrokeColor(colorCode: String?) {
        strokeColor = colorCode!!
        if (polygon != null) {
            when (mapProvider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> {
                    val parsedColor = Color.parseColor (colorCode)
                    try {
                        (polygon as GooglePolygon).setStrokeColor (parsedColor)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                }
                MapProvider.MAP_PROVIDER_OSM -> {
                    (polygon as Polygon).outlinePaint.color = Color.parseColor (colorCode)
                    mapView?.invalidate ()
                }
                else -> {}
            }
        }
    }

    /**
     * True restores the saved fill and shows the four corner handles; false paints the fill
     * transparent and hides them. The center marker is left alone, and nothing happens before the
     * polygon exists.
     */
    fun setHandlesVisible(mapZoom: Boolean) {
        if (polygon != null) {
            if (mapZoom) {
                setFillColor(fillColor, true)
            } else {
                setFillColor("#00000000", false)
            }
            setMarkerVisible(cornerMarker0!!, mapZoom)
            setMarkerVisible(cornerMarker1!!, mapZoom)
            setMarkerVisible(cornerMarker2!!, mapZoom)
            setMarkerVisible(cornerMarker3!!, mapZoom)
        }
    }

    /**
     * onCornersChanged receives the four corners in editor order after a drag changes the shape.
     */
    interface CornersListener {
        fun onCornersChanged(corners: ArrayList<LatLng>)
    }
}
