/*
 * Lets a user build a polygon vertex by vertex on either a Google map or an osmdroid MapView, with
 * each provider-specific object held as Any and cast by the `provider` value. Each accepted point
 * goes into both `points` and `vertices`, then `redraw` rebuilds the polygon and notifies the
 * listener, and a centered marker is added for the vertex. `addPointIfValid` projects vertices to
 * screen pixels and refuses a point whose new edge would touch an earlier edge, flashing the shape
 * red for 500 ms instead. Colors are strings parsed with `Color.parseColor`, so they must be
 * `#RRGGBB` or `#AARRGGBB`.
 */
package app.map.shape

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Handler
import app.map.MapProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker as OsmMarker
import org.osmdroid.views.overlay.Polygon as OsmPolygon

class ShapeOverlay(
    context: Context,
    googleMap: GoogleMap,
    mapProvider: MapProvider,
    edgeMarkerDrawable: BitmapDescriptor,
    strokeColor: String,
    fillColor: String
) {
    /**
     * Both color defaults are overwritten by the constructor arguments in `init`; in `#803388ff`
     * the leading `80` is the alpha byte.
     */
    var fillColor: String = "#803388ff"
    var listener: ShapeListener? = null
    /**
     * Every method casts this to GoogleMap or MapView according to `provider`, so the two must
     * match.
     */
    var map: Any? = null
    var strokeColor: String = "#3388ff"
    /**
     * Null until the first `redraw`; on OSM the same polygon object is then reused for every
     * rebuild.
     */
    var shape: Any? = null
    /**
     * `points` and `vertices` receive the same points in `addPoint`; `points` feeds `redraw`,
     * while `vertices` feeds the intersection test and `getLatLngs`.
     */
    var points: ArrayList<Any> = arrayListOf()
    /**
     * One marker per vertex, in the order the vertices were added.
     */
    var markers: MutableList<Any> = arrayListOf()
    var vertices: ArrayList<Any> = arrayListOf()
    var provider: MapProvider? = null
    var drawableMarker: Any? = null

    init {
        this.strokeColor = strokeColor
        this.fillColor = fillColor
        map = googleMap
        provider = mapProvider
        drawableMarker = edgeMarkerDrawable
    }

    interface ShapeListener {
        fun onPointsChanged(points: List<Any>)
    }

    fun addPoint(point: Any) {

        vertices.add(point)

        points.add(point)
        // The polygon is redrawn and the listener notified before the vertex marker exists.
        redraw(points)

        val marker: Any = when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val markerOptions = MarkerOptions()
                markerOptions.position(point as LatLng)
                markerOptions.draggable(false)
                markerOptions.flat(true)
                markerOptions.anchor(0.5F, 0.5F)
                markerOptions.icon(drawableMarker as BitmapDescriptor?)
                (map as GoogleMap).addMarker(markerOptions)
            }
            else -> {
                val marker = OsmMarker(map as MapView)
                marker.setPosition(point as GeoPoint)
                marker.isFlat = true
                marker.isDraggable = true
                marker.infoWindow = null
                marker.setAnchor(0.5F, 0.5F)
                marker.setIcon(drawableMarker as Drawable)
                (map as MapView).overlayManager.add(marker)
                // Re-apply the current zoom so the map refreshes
                (map as MapView).controller.setZoom((map as MapView).zoomLevelDouble)
                (map as MapView).invalidate()
                marker
            }
        }
        markers.add(marker)
    }

    /**
     * The listener always receives the `points` field, whatever list is passed in.
     */
    fun redraw(points: ArrayList<Any>) {

        if (listener != null) {
            listener?.onPointsChanged(this.points)
        }

        if (shape != null) {
            // On Google this deletes the old polygon and a new one is built below; on OSM it
            // empties the polygon and detaches it, so the non-null polygon is refilled without
            // duplicating points.
            removeShape(shape as Any)
        }

        when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                val latLngs = ArrayList<LatLng>()
                for (point in points) {
                    latLngs.add(point as LatLng)
                }

                val createRectOptions = PolygonOptions()
                // `parseColor` throws IllegalArgumentException for a malformed color string.
                createRectOptions.fillColor(Color.parseColor(fillColor))
                createRectOptions.strokeColor(Color.parseColor(strokeColor))
                createRectOptions.addAll(latLngs)

                shape = (map as GoogleMap).addPolygon(createRectOptions)
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                if (shape == null) shape = OsmPolygon(map as MapView)
                for (point in points) {
                    (shape as OsmPolygon).addPoint(point as GeoPoint)
                }

                (shape as OsmPolygon).fillPaint.color = Color.parseColor(fillColor)
                (shape as OsmPolygon).outlinePaint.color = Color.parseColor(strokeColor)
                (map as MapView).overlayManager.add(shape as OsmPolygon)
                (map as MapView).invalidate()
            }
            else -> {}
        }
    }

    /**
     * Stores the colors first, so later redraws use them, then applies them to any existing
     * polygon.
     */
    fun setColors(fillColor: String, strokeColor: String) {
        this.fillColor = fillColor
        this.strokeColor = strokeColor
        if (shape != null) {
            setFillColor(shape as Any, fillColor)
            setStrokeColor(shape as Any, strokeColor)
        }
    }

    fun setFillColor(rect: Any, color: String) {
        when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (rect as Polygon).fillColor = Color.parseColor(color)
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                (rect as OsmPolygon).fillPaint.color = Color.parseColor(color)
                (map as MapView).invalidate()
            }
            else -> {}
        }
    }

    fun setStrokeColor(rect: Any, color: String) {
        when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (rect as Polygon).strokeColor = Color.parseColor(color)
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                (rect as OsmPolygon).outlinePaint.color = Color.parseColor(color)
                (map as MapView).invalidate()
            }
            else -> {}
        }
    }

    /**
     * The first point is always accepted, and so is any point while at most two vertices exist.
     */
    fun addPointIfValid(latLng: Any, isFirstAdded: Boolean) {
        if (isFirstAdded) {
            addPoint(latLng)
        } else {
            if (vertices.size > 2) {
                var intersects = false
                // Reject a point whose new edge would cross an existing edge
                for (i in 0 until vertices.size - 2) {
                    val point1 = toScreenPoint(vertices.get(i))
                    val point2 = toScreenPoint(vertices.get(i + 1))
                    val point3 = toScreenPoint(vertices[vertices.size - 1])
                    val point4 = toScreenPoint(latLng)
                    if (doIntersect(point1, point2, point3, point4)) {
                        intersects = true
                        break
                    }
                }
                if (!intersects) {
                    addPoint(latLng)
                } else {

                    if (provider == MapProvider.MAP_PROVIDER_OSM) {
                        (map as MapView).controller.setZoom((map as MapView).zoomLevelDouble)
                    }

                    // Flash the shape red, then restore its colors
                    setFillColor(shape as Any, "#33F73535")
                    setStrokeColor(shape as Any, "#F73535")
                    // The no-argument Handler binds to the current thread's Looper, so this must
                    // run on a thread that has one, such as the main thread.
                    val handler = Handler()
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            setColors(fillColor, strokeColor)
                        }
                    }, 500)
                }
            } else {
                addPoint(latLng)
            }
        }
    }

    // Checks whether segment p1-q1 touches segment p2-q2
    private fun doIntersect(p1: Point, q1: Point, p2: Point, q2: Point): Boolean {
        if (p1.x.toDouble() == q1.x.toDouble() && p1.y.toDouble() == q1.y.toDouble()) return false
        if (p2.x.toDouble() == q2.x.toDouble() && p2.y.toDouble() == q2.y.toDouble()) return false

        val x1 = p1.x.toDouble()
        val y1 = p1.y.toDouble()
        val x2 = q1.x.toDouble()
        val y2 = q1.y.toDouble()
        val x3 = p2.x.toDouble()
        val y3 = p2.y.toDouble()
        val x4 = q2.x.toDouble()
        val y4 = q2.y.toDouble()

        val dx1 = x2 - x1
        val dy1 = y2 - y1
        val dx2 = x3 - x4
        val dy2 = y3 - y4
        val dx3 = x1 - x3
        val dy3 = y1 - y3
        val numeratorA = dy2 * dx3 - dx2 * dy3
        val denominator = dx2 * dy1 - dy2 * dx1

        // Both segment parameters must lie within [0, 1]
        val inRangeA = if (denominator > 0.0) {
            numeratorA >= 0.0 && numeratorA <= denominator
        } else {
            // A zero denominator passes both range checks here, leaving parallel segments to the
            // collinear test below.
            denominator >= 0.0 || (numeratorA <= 0.0 && numeratorA >= denominator)
        }
        if (!inRangeA) return false

        val numeratorB = dx1 * dy3 - dy1 * dx3
        val inRangeB = if (denominator > 0.0) {
            numeratorB >= 0.0 && numeratorB <= denominator
        } else {
            denominator >= 0.0 || (numeratorB <= 0.0 && numeratorB >= denominator)
        }
        if (!inRangeB) return false

        if (denominator != 0.0) return true

        // Parallel segments touch only when collinear and overlapping
        val area = (y1 - y2) * x3 + ((y3 - y1) * x2 + (y2 - y3) * x1)
        if (area != 0.0) return false
        // Collinear segments touch when their x ranges and their y ranges both overlap, endpoints
        // included.
        return ((x1 >= x3 && x1 <= x4) || (x1 <= x3 && x1 >= x4)
                || (x2 >= x3 && x2 <= x4) || (x2 <= x3 && x2 >= x4)
                || (x3 >= x1 && x3 <= x2) || (x3 <= x1 && x3 >= x2))
                && ((y1 >= y3 && y1 <= y4) || (y1 <= y3 && y1 >= y4)
                || (y2 >= y3 && y2 <= y4) || (y2 <= y3 && y2 >= y4)
                || (y3 >= y1 && y3 <= y2) || (y3 <= y1 && y3 >= y2))
    }

    /**
     * Clearing the OSM points is what lets `redraw` refill the reused polygon from scratch.
     */
    fun removeShape(shape: Any) {
        when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (shape as Polygon).remove()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                (shape as OsmPolygon).setPoints(arrayListOf())
                (map as MapView).overlayManager.remove(shape)
                (map as MapView).invalidate()
            }
            else -> {}
        }
    }

    fun removeMarker(marker: Any) {
        when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                (marker as Marker).remove()
            }
            MapProvider.MAP_PROVIDER_OSM -> {
                (map as MapView).overlayManager.remove(marker as OsmMarker)
                (map as MapView).invalidate()
            }
            else -> {}
        }
    }

    /**
     * Converts the stored vertices to LatLng for either provider, building a new LatLng from
     * latitude and longitude on OSM.
     */
    fun getLatLngs(): ArrayList<LatLng> {
        val data = ArrayList<LatLng>()
        for (vertex in vertices) {
            when (provider) {
                MapProvider.MAP_PROVIDER_GOOGLE -> {
                    data.add(vertex as LatLng)
                }
                else -> {
                    data.add(LatLng((vertex as GeoPoint).latitude, vertex.longitude))
                }
            }
        }
        return data
    }

    /**
     * Returns pixel coordinates from the map's current projection, so results change as the map
     * pans or zooms; the OSM branch fills and returns the local Point.
     */
    fun toScreenPoint(latLng: Any): Point {
        val point = Point()
        when (provider) {
            MapProvider.MAP_PROVIDER_GOOGLE -> {
                return (map as GoogleMap).projection.toScreenLocation(latLng as LatLng)
            }
            else -> {
                return (map as MapView).projection.toPixels(latLng as GeoPoint, point)
            }
        }
    }
}
