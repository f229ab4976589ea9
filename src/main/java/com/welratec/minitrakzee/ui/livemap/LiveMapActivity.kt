/*
 * Shows one vehicle on a Google Map, either fixed at coordinates from the intent or, in live mode,
 * updated from polled view model results and animated between reported positions. onResume starts
 * a 5-second interval handed to LiveMapObserver, and results reach the observer set up in
 * onMapSetup, which fixes the heading, updates the panel and queues distinct responses in
 * vehicleHistory. While canSmooth allows, the observer interpolates the segment from segmentStart
 * to segmentEnd, and startSmoothing walks it one point per tick, drawing step polylines that
 * flushPolylines merges, then chains into later segments. onCreate sets the lateinit view model
 * and icon helper, so it must run before onMapSetup.
 */
package com.welratec.minitrakzee.ui.livemap

import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.MapActivity
import app.base.Result
import app.map.getSVGToBitmap
import app.map.isNeedAngleReset
import app.map.makeToastForServerException
import app.map.moveToLocation
import app.ui.navigation.LiveMapCloseListener
import app.ui.navigation.LiveMapObserver
import app.util.MarkerIconHelper
import app.viewmodel.LiveMapViewModel
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.SphericalUtil
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.TooltipBean
import com.welratec.minitrakzee.model.VehicleBean
import com.welratec.minitrakzee.model.VehicleInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Hashtable
import java.util.concurrent.TimeUnit
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Shows a vehicle on the map. In live mode the vehicle data is polled and the marker
 * is animated along interpolated points between the received positions.
 */
class LiveMapActivity : MapActivity(R.layout.activity_live_map) {

    // Smooth / Interpolated movement
    // These are used to animate the transition between two points
    var segmentStart: Int = 0
    /**
     * segmentStart and segmentEnd are indices into vehicleHistory: the response the current
     * animation leaves from and the one it heads to. They are equal when no segment is pending,
     * and the observer then bumps segmentEnd before starting the next one.
     */
    var segmentEnd: Int = 0
    /**
     * Handle of the running interpolation interval. Each startSmoothing subscription overwrites
     * it, so the previous interval has to be disposed first.
     */
    var smoothTimer: Disposable? = null

    /**
     * The two most recent interpolated points shown, used to draw each step's short segment and to
     * compute its heading.
     */
    var prevSmoothPosition: LatLng? = null
    var currentSmoothPosition: LatLng? = null
    var pendingPolyline: Any? = null
    /**
     * Every point the marker has passed, drawn as routePolyline once flushed; capped at 3000
     * entries by dropping the oldest.
     */
    var travelledPoints: ArrayList<LatLng> = ArrayList()
    /**
     * Short per-step segments not yet merged into routePolyline; they are merged once more than 50
     * pile up.
     */
    var pendingPolylines: ArrayList<Any> = ArrayList()
    /**
     * Degrees from SphericalUtil.computeHeading for the latest step that moved, or 0 for types
     * where isNeedAngleReset is true.
     */
    var heading: Double = 0.0
    var routePolyline: Any? = null
    /**
     * Vehicle passed in the intent for the non-live view; when present it selects a typed status
     * icon, otherwise a plain address marker is used.
     */
    var initialVehicle: VehicleBean? = null
    /**
     * Status code from the intent, mapped in onMapSetup to 0 STOP, 1 RUNNING, 2 IDLE, 3 INACTIVE,
     * and an empty status for anything else.
     */
    var initialStatus: Int = 0
    var location: String? = null
    /**
     * Coordinates from the intent for the non-live view; a value of 0.0 in either one suppresses
     * the marker but not the camera move.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    /**
     * Live marker, created on the first successful response and then re-iconed and moved; held as
     * Any and cast to Marker where used.
     */
    var vehicleMarker: Any? = null


    var vehicleId: Int = 0
    var vehicleName: String? = null
    var refreshTimer: Disposable? = null
    lateinit var mLiveMapViewModel: LiveMapViewModel
    lateinit var imageHelper: MarkerIconHelper
    /**
     * False shows a fixed position from the intent, with no polling and no loading indicator.
     */
    var isLive = true
    var vehicleType = ""
    /**
     * Last position and heading per vehicleId, used to derive a heading when the vehicle has moved
     * or when the reported angle is zero.
     */
    var lastPositions: Hashtable<Int, LatLng> = Hashtable<Int, LatLng>()
    var lastAngles: Hashtable<Int, Float> = Hashtable<Int, Float>()

    /**
     * Received responses whose positions are animated in order,
     * segment by segment from segmentStart to segmentEnd.
     */
    var vehicleHistory: ArrayList<TooltipBean> = ArrayList()

    /**
     * Cleared while an animation chain runs, so new responses are only queued in vehicleHistory;
     * set again when the last queued segment finishes.
     */
    var canSmooth: Boolean = true
    /**
     * Route points of the current segment, roughly 1 m apart; smoothCount is the index of the next
     * one to show.
     */
    var interpolatedPoints: ArrayList<LatLng> = ArrayList()
    var prevPosition: LatLng? = null
    var lastPosition: LatLng? = null
    /**
     * dataReceivedMillis of the last response added to vehicleHistory; a response repeating it is
     * not queued again.
     */
    var lastReceivedMillis: Long = 0L
    var smoothCount = 0


    override fun getContainerId() = R.id.mapContainer


    override fun onMapSetup() {
        // Each successful result updates the panel and decides whether the response joins
        // vehicleHistory. When no animation is running, it also starts one for the next pending
        // segment.
        mLiveMapViewModel.tooltipLiveData.observe(this, Observer { result ->
            hideLoading()
            when (result) {
                is Result.Success -> {
                    val data = result.data
                    data.vehicleInfo?.let {

                        vehicleType = it.vehicleType
                        findViewById<AppCompatTextView>(R.id.tvTitle).setText(it.vehicleName)

                        // Derive the heading from the previous position when the vehicle has moved
                        try {
                            // If the vehicle moved since the last response for this vehicleId, the
                            // heading is the bearing from the old position to the new one, e.g.
                            // -90 becomes 270. If it did not move, a zero angle falls back to the
                            // stored one. A missing stored angle makes the !! throw; the catch
                            // leaves the server angle and lastPositions unchanged.
                            var angle = it.angle
                            if (lastPositions.containsKey(it.vehicleId)) {
                                val lastPosition = lastPositions[it.vehicleId]
                                if (distanceMeters(
                                        lastPosition!!.latitude,
                                        it.lat,
                                        lastPosition.longitude,
                                        it.lng
                                    ) > 0
                                ) {
                                    angle = SphericalUtil.computeHeading(lastPositions[it.vehicleId], it.position).toFloat()
                                    if (angle < 0) {
                                        angle += 360
                                    }
                                    lastAngles[it.vehicleId] = angle
                                } else {
                                    if (angle == 0f) angle = lastAngles[it.vehicleId]!!
                                    if (angle < 0) angle += 360f
                                }
                            } else {
                                lastAngles[it.vehicleId] = angle
                            }
                            lastPositions[it.vehicleId] = it.position
                            it.angle = angle
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // The marker is created only once; later responses change it through
                        // updateMarker or the smoothing timer. The 0.5, 0.5 anchor centres the
                        // icon on the position, so rotation pivots there.
                        if (vehicleMarker == null) {
                            vehicleMarker = addMarkerResource(
                                it.position,
                                imageHelper.getMarkerIconRes(it.vehicleType, it.vehicleStatus),
                                0.5f,
                                0.5f,
                                if (it.vehicleType.isNeedAngleReset()) 0f else it.angle
                            )
                            moveToLocation(it.position)
                            findViewById<AppCompatTextView>(R.id.tvLocation).text = it.location
                        }

                            findViewById<AppCompatTextView>(R.id.tvLastUpdateTime).text =
                                it.dataReceivedTime
                            findViewById<AppCompatTextView>(R.id.tvSpeedValue).text = it.speed.toString()
                            findViewById<AppCompatTextView>(R.id.tvSpeedUnit).text = it.speedUnit


                        // prevPosition is null only for the first response, which seeds
                        // vehicleHistory. After that, a response is queued only if both its
                        // position and its dataReceivedMillis differ from the last one.
                        prevPosition = lastPosition
                        lastPosition = it.position

                        if (prevPosition != null) {

                            if (prevPosition != lastPosition && lastReceivedMillis != it.dataReceivedMillis) {
                                vehicleHistory.add(data)
                                lastReceivedMillis = it.dataReceivedMillis

                            } else if (vehicleHistory.size < 2) {
                                // Not enough history to interpolate: update the marker directly
                                findViewById<AppCompatTextView>(R.id.tvLocation).text = it.location
                                // A repeated response with fewer than two queued entries has
                                // nothing to animate toward, so the marker just shows its status
                                // and angle.
                                updateMarker(it, false)
                            }
                        } else if (vehicleHistory.size == 0) {
                            lastReceivedMillis = it.dataReceivedMillis
                            vehicleHistory.add(data)
                            updateMarker(it, false)
                            findViewById<AppCompatTextView>(R.id.tvLocation).text = it.location
                        }

                        // A segment starts only when no animation is running and an entry exists
                        // past segmentEnd. Example: on the second queued response, start and end
                        // are both 0 and the size is 2, so segmentEnd becomes 1 and entries 0 to 1
                        // are animated.
                        if (vehicleHistory.size > 1 && canSmooth) {
                            if (vehicleHistory.size > segmentEnd + 1) {
                                smoothCount = 0

                                if (segmentEnd == segmentStart) {
                                    segmentEnd++
                                }

                                val source = vehicleHistory[segmentStart].vehicleInfo
                                val destination = vehicleHistory[segmentEnd].vehicleInfo
                                if (source != null && destination != null) {
                                    interpolatedPoints = interpolateRoute(source.position, destination.position)

                                    // diff is the timer period in ms per point, so the walk spans
                                    // the time between the two responses. Example: 10000 ms apart
                                    // with 50 points gives 200 ms; since 200 < 5000, the marker
                                    // takes the destination's data with the running icon. With one
                                    // or two points, diff is at least half the span and that
                                    // update is skipped.
                                    val diff =
                                        (destination.dataReceivedMillis - source.dataReceivedMillis) / interpolatedPoints.size
                                    Log.e("diff", "diff : $diff")
                                    if (diff < (destination.dataReceivedMillis - source.dataReceivedMillis) / 2) {
                                        val lastPoint = vehicleHistory[segmentEnd].vehicleInfo
                                        if (lastPoint != null) {
                                            findViewById<AppCompatTextView>(R.id.tvLocation).text =
                                                lastPoint.location
                                            updateMarker(lastPoint, true)
                                        }
                                    }
                                    // A period of 0 or 1 ms, e.g. 50 points over 40 ms, starts no
                                    // timer and leaves canSmooth set.
                                    if (diff > 1) {
                                        /*Here we disable adding new points until all interpolation is complete,
                                         to prevent multiple animations happening for the same point.
                                         Once the animation finishes, we can add the next point to resume..*/
                                        canSmooth = false
                                        startSmoothing(diff)
                                    }
                                }

                            } else {
                                // No further history: show the latest response directly
                                findViewById<AppCompatTextView>(R.id.tvLocation).text = it.location
                                // Reached when nothing is queued past segmentEnd, so the newest
                                // response is shown directly.
                                updateMarker(it, false)
                            }
                        }


                    }
                }
                is Result.Error -> {
                    // Errors only show a toast; the marker and any running animation are left as
                    // they are.
                    result.makeToastForServerException(this@LiveMapActivity)
                }
            }
        })

        // Non-live view: one marker from the intent extras, anchored at its top-left corner with
        // no rotation. The camera moves to the coordinates even when they are 0.0.
        if (!isLive) {
            findViewById<AppCompatTextView>(R.id.tvTitle).text = vehicleName
            findViewById<AppCompatTextView>(R.id.tvLocation).text = location
            if (latitude != 0.0 && longitude != 0.0) {
                val vehicle = initialVehicle
                if (vehicle != null) {
                    addMarkerResource(
                        LatLng(latitude, longitude),
                        imageHelper.getMarkerIconRes(
                            vehicle.type,
                            when (initialStatus) {
                                0 -> "STOP"
                                1 -> "RUNNING"
                                2 -> "IDLE"
                                3 -> "INACTIVE"
                                else -> ""
                            }
                        ),
                        0.0f,
                        0.0f,
                        0.0f
                    )
                } else {
                    addMarkerBitmap(
                        LatLng(latitude, longitude),
                        getSVGToBitmap(R.drawable.ic_address_marker),
                        0.0f,
                        0.0f,
                        0.0f
                    )
                }
            }
            moveToLocation(LatLng(latitude, longitude))
        }
    }

    /**
     * Interpolates points between startLatLng and endLatLng along a straight line,
     * roughly one meter apart, ending with endLatLng.
     */
    fun interpolateRoute(
        startLatLng: LatLng,
        endLatLng: LatLng
    ): ArrayList<LatLng> {

        // Example: points 10 m apart give a factor of 0.1, so each step adds a tenth of the
        // latitude and longitude difference, about 1 m. Stepping stops once within 1 m of the end,
        // and the end is then appended, giving about ten points.
        val points = ArrayList<LatLng>()

        for (index in 1..1) {
            val factor = 1.0 / distanceMeters(startLatLng.latitude, endLatLng.latitude, startLatLng.longitude, endLatLng.longitude)

            val latStep = (endLatLng.latitude - startLatLng.latitude) * factor
            val lngStep = (endLatLng.longitude - startLatLng.longitude) * factor

            var currentPoint = startLatLng
            var distanceRemaining = distanceMeters(currentPoint.latitude, endLatLng.latitude, currentPoint.longitude, endLatLng.longitude)
            // Within 1 m, the list is just the start and the end. Either way the caller always
            // gets at least two points, so dividing a time span by the list size never divides by
            // zero.
            if (distanceRemaining > 1) {
                while (distanceRemaining > 1) {
                    currentPoint = LatLng(
                        currentPoint.latitude + latStep,
                        currentPoint.longitude + lngStep
                    )
                    distanceRemaining = distanceMeters(currentPoint.latitude, endLatLng.latitude, currentPoint.longitude, endLatLng.longitude)

                    points.add(currentPoint)
                }
            } else {
                points.add(startLatLng)
            }

        }

        points.add(endLatLng)

        return points
    }

    /**
     * Haversine distance on a sphere of radius 6371 km, returned in meters. The arguments are
     * first latitude, second latitude, first longitude, second longitude, which is how every
     * caller passes them. The final square and square root return the magnitude, which is never
     * negative.
     */
    fun distanceMeters(idx: Double, lat: Double, idx2: Double, lat2: Double): Double {
        val latDistance = Math.toRadians(lat - idx)
        val lonDistance = Math.toRadians(lat2 - idx2)
        val half = 2
        val sinHalfLat = sin(latDistance / half)
        val a = sin(latDistance / half) * sinHalfLat +
                cos(Math.toRadians(idx)) * cos(Math.toRadians(lat)) *
                sin(lonDistance / half) * sin(lonDistance / half)
        val c = half * atan2(sqrt(a), sqrt(1 - a))
        val distance = (6371 * c) * 1000 // convert to meters
        val power = 2.0
        return sqrt(distance.pow(power))
    }

    /**
     * Removes the pending segment polylines and puts the travelled points on the route polyline
     */
    fun flushPolylines() {
        // Merging keeps the count of separate map polylines small: the step segments are removed,
        // and the path they covered is drawn by the single route polyline built from
        // travelledPoints.
        pendingPolylines.forEach { polyline ->
            removePolyline(polyline)
        }
        pendingPolylines.clear()

        // update main travelled polyline
        if (routePolyline != null) {
            (routePolyline as Polyline).points = travelledPoints
        } else {
            // Created on the first flush, in blue with width 8 to match the step segments.
            routePolyline = addPolyline(Color.BLUE, 8, travelledPoints)
        }
    }

    /**
     * Updates the vehicle marker's icon and rotation; isForceRunning shows the running icon
     */
    fun updateMarker(vehicleInfo: VehicleInfo, isForceRunning: Boolean) {
        // With isForceRunning, any status other than RUNNING (compared ignoring case) shows the
        // running icon; onMapSetup uses this when the destination of a segment with enough points
        // is shown.
        val status = if (isForceRunning) {
            if (vehicleInfo.vehicleStatus.equals("RUNNING", true)) {
                vehicleInfo.vehicleStatus // keep current icon
            } else {
                "RUNNING" // force RUNNING icon
            }
        } else {
            vehicleInfo.vehicleStatus
        }

        // Does nothing before the marker exists. Rotation is 0 for types where isNeedAngleReset is
        // true, otherwise the angle set in onMapSetup.
        vehicleMarker?.let {
            (it as Marker).setIcon(BitmapDescriptorFactory.fromResource(imageHelper.getMarkerIconRes(vehicleInfo.vehicleType, status)))
            it.rotation = if (vehicleInfo.vehicleType.isNeedAngleReset()) 0f else vehicleInfo.angle
        }
    }


    fun startSmoothing(animationTime: Long) {
        // Emits immediately, then every animationTime ms. Ticks are produced on a new thread and
        // delivered on the main thread, so the map and view calls in onNext run on the UI thread.
        // onSubscribe stores the handle in smoothTimer, which stopSmoothing disposes.
        Observable.interval(0, animationTime, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    smoothTimer = d
                }

                override fun onNext(time: Long) {
                    try {
                        // Each tick shows interpolatedPoints[smoothCount]; the guard makes a tick
                        // do nothing once the list is used up or cleared, or the marker is gone.
                        if (interpolatedPoints.size > 0 && smoothCount < interpolatedPoints.size && vehicleMarker != null) {
                            prevSmoothPosition = currentSmoothPosition
                            currentSmoothPosition = interpolatedPoints[smoothCount]

                            Log.e("countSmooth", "countSmooth :" + smoothCount)
                            // draw continuous polyline segment smoothly
                            if (currentSmoothPosition != null && prevSmoothPosition != null) {
                                if (pendingPolyline != null) {
                                    removePolyline(pendingPolyline!!)
                                    pendingPolyline = null
                                    flushPolylines()
                                }
                                // Past 50 step segments, they are merged into routePolyline before
                                // another is added.
                                if (pendingPolylines.size > 50) {
                                    flushPolylines()
                                }
                                pendingPolylines.add(
                                    addPolylineBetween(
                                        prevSmoothPosition!!,
                                        currentSmoothPosition!!,
                                        Color.BLUE,
                                        8
                                    )
                                )
                                travelledPoints.add(interpolatedPoints[smoothCount])

                                // Heading of the current step of the movement
                                if (prevSmoothPosition != currentSmoothPosition) heading =
                                    if (vehicleType.isNeedAngleReset()) 0.0
                                    else SphericalUtil.computeHeading(prevSmoothPosition, currentSmoothPosition)
                            }
                            // While moving, the marker always uses the running icon, rotated to
                            // the current step's heading.
                            vehicleMarker?.let {
                                updateMarker(
                                    it,
                                    interpolatedPoints[smoothCount],
                                    imageHelper.getMarkerIconRes(vehicleType, "RUNNING"),
                                    if (vehicleType.isNeedAngleReset()) 0f else heading.toFloat()
                                )
                            }
                            // The camera follows only when the point leaves the visible area.
                            if (!isLatLngVisible(interpolatedPoints[smoothCount])) {
                                moveCamera(interpolatedPoints[smoothCount])
                            }

                            smoothCount++

                            if (travelledPoints.size > 3000) {
                                // One point is added per tick and one dropped once the list passes
                                // 3000, so it stays at 3000 entries.
                                travelledPoints.removeAt(0)
                            }

                            // Segment finished: either chain straight into the next queued segment
                            // or end the chain and reopen the observer.
                            if (smoothCount == interpolatedPoints.size) {
                                // Move the camera to the final point of the completed segment
                                animateCameraTo(interpolatedPoints[interpolatedPoints.size - 1])

                                interpolatedPoints.clear()

                                //previous vehicle info and next vehicle info both is available, that means animation smooth between them is remaining
                                if (vehicleHistory.size > segmentEnd + 1) {
                                    // The current interval is disposed before startSmoothing
                                    // replaces smoothTimer. Disposing afterwards would cancel the
                                    // new timer, and skipping it would leave two timers advancing
                                    // smoothCount.
                                    stopSmoothing()

                                    segmentStart = segmentEnd
                                    segmentEnd++

                                    val source = vehicleHistory[segmentStart].vehicleInfo
                                    val destination = vehicleHistory[segmentEnd].vehicleInfo

                                    if (source != null && destination != null) {
                                        interpolatedPoints = interpolateRoute(source.position, destination.position)
                                        vehicleHistory[segmentEnd].vehicleInfo?.let {
                                            // Here the marker takes the destination's own status,
                                            // not the forced running icon.
                                            updateMarker(it, false)
                                            findViewById<AppCompatTextView>(R.id.tvLocation).text =
                                                it.location
                                            smoothCount = 0
                                            // The period is computed as in onMapSetup: ms between
                                            // the two responses divided by the segment's point
                                            // count.
                                            startSmoothing(
                                                (destination.dataReceivedMillis - source.dataReceivedMillis) / interpolatedPoints.size
                                            )
                                        }
                                    }

                                } else {
                                    // Last segment done: accept new responses for smoothing again
                                    canSmooth = true

                                    // segmentStart catches up with segmentEnd, so the next queued
                                    // response makes the observer advance segmentEnd and start the
                                    // following segment.
                                    segmentStart = segmentEnd
                                    val vehicle = vehicleHistory[vehicleHistory.size - 1].vehicleInfo
                                    vehicle?.let {
                                        updateMarker(it, false)

                                        findViewById<AppCompatTextView>(R.id.tvLocation).text =
                                            it.location

                                    }
                                    stopSmoothing()
                                }
                            }

                        }
                    } catch (e: Exception) {
                        // Exceptions are printed and that tick is dropped; the timer keeps
                        // running.
                        e.printStackTrace()
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Stops the marker smoothing timer
     */
    fun stopSmoothing() {
        smoothTimer?.dispose()
    }

    /**
     * Called when the system configuration changes (e.g., rotation, locale, or theme change).
     *
     * - Applies theme colors to layout and status bar
     * - Sets appropriate icons based on the current theme
     * - Updates the Google Map style according to day/night mode
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Colors are re-read for the new configuration, so the panel and status bar follow the day
        // or night theme.
        findViewById<ConstraintLayout>(R.id.panelMain).setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBackground))
        findViewById<AppCompatTextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(this, R.color.colorThemeFont))
        findViewById<AppCompatImageView>(R.id.ivLocation).setImageResource(R.drawable.ic_location)

        val sdkInt = Build.VERSION.SDK_INT
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorThemeBackground)

        // The light status bar flag only exists from API 23, so on API 21 and 22 dark icons cannot
        // be requested and the bar is made black instead.
        if (sdkInt == Build.VERSION_CODES.LOLLIPOP || sdkInt == Build.VERSION_CODES.LOLLIPOP_MR1) {
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        }

        if (sdkInt >= Build.VERSION_CODES.M)
            when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    // Assigning replaces every previously set flag, which removes the light status
                    // bar flag that day mode sets.
                    window.decorView.systemUiVisibility = 8
                }
                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }

        //Day / Night mode of map
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {

            // Night mode loads the dark style from a raw resource; null restores the default map
            // style.
            Configuration.UI_MODE_NIGHT_NO -> {
                mGoogleMap.setMapStyle(null)
            }

            Configuration.UI_MODE_NIGHT_YES -> {
                mGoogleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        this,
                        R.raw.google_dark_map_style
                    )
                )
            }

            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                mGoogleMap.setMapStyle(null)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This and imageHelper are lateinit fields used by onMapSetup, so both must be set before
        // it runs.
        mLiveMapViewModel = ViewModelProvider(this).get(LiveMapViewModel::class.java)

        // Missing extras fall back to defaults: id 0, live mode true, coordinates 0.0.
        vehicleId = intent.getIntExtra("id", 0)
        vehicleName = intent.getStringExtra("name")
        isLive = intent.getBooleanExtra("isLive", true)

        latitude = intent.getDoubleExtra("latitude", 0.0)
        longitude = intent.getDoubleExtra("longitude", 0.0)
        location = intent.getStringExtra("location")

        val isFromViolation = intent.getBooleanExtra("isFromViolation", false)
        // An absent or null vehicleData extra leaves initialVehicle null, which selects the
        // address marker in the non-live view.
        initialVehicle = intent.getSerializableExtra("vehicleData") as VehicleBean?
        initialStatus = intent.getIntExtra("vehicleStatus", 0)

        imageHelper = MarkerIconHelper(this)
        findViewById<AppCompatImageButton>(R.id.ivBack).setOnClickListener(
            LiveMapCloseListener(
                this,
                isFromViolation
            )
        )

        // The first result the observer receives hides the loading indicator.
        if (isLive) showLoading()

    }


    override fun onDestroy() {
        super.onDestroy()

        // The timer is stopped before the lists are cleared, so no tick runs against them. Every
        // polyline and the marker are then removed from the map, and the segment indices are
        // reset.
        canSmooth = true
        stopSmoothing()

        pendingPolyline?.let {
            removePolyline(it)
            pendingPolyline = null
        }

        pendingPolylines.forEach { polyline ->
            removePolyline(polyline)
        }

        if(routePolyline != null){
            removePolyline(routePolyline!!)
            routePolyline = null
        }

        pendingPolylines.clear()

        travelledPoints.clear()
        vehicleHistory.clear()
        interpolatedPoints.clear()
        currentSmoothPosition = null
        prevSmoothPosition = null
        prevPosition = null
        lastPosition = null

        segmentStart = 0
        segmentEnd = 0

        vehicleMarker?.let {
            removeMarker(it)
            vehicleMarker = null
        }


        // Also ends the polling interval.
        refreshTimer?.dispose()
        stopSmoothing()
    }

    override fun onPause() {
        super.onPause()
        // Polling runs only while the activity is resumed: onResume subscribes a fresh interval
        // each time, and this disposes refreshTimer.
        if (isLive) {
            refreshTimer?.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isLive) {
            // Emits at once and then every 5000 ms, produced on a new thread and delivered on the
            // main thread; each tick is handed to LiveMapObserver.
            Observable.interval(0, 5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(LiveMapObserver(this))
        }
    }


}
