/*
 * Shows one vehicle's recorded route for a chosen day on a map and replays it point by point. When
 * the map is ready, a reply is requested from the view model and its result is observed. Each
 * successful reply rebuilds the flattened path list, the trip list and the marker beans. It then
 * redraws the start and end flags, alert markers, stoppage markers and speed-coloured route lines,
 * and sizes the seek bar. The view model's eventCount is the current path index, shared by the
 * seek bar, showPathAt and the 700 ms playback timer. Callbacks from the settings dialog change
 * view model flags and then redraw or toggle the matching map overlays.
 */
package com.welratec.minitrakzee.ui.playback

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.DatePicker
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.SphericalUtil
import com.google.maps.android.ui.IconGenerator
import com.welratec.minitrakzee.R
import app.base.MapActivity
import app.base.Result
import app.helpers.StringHelper.getFromEnd
import app.map.isNeedAngleReset
import app.map.makeToastForServerException
import app.map.startTracking
import app.map.marker.MarkerMoveListener
import app.map.marker.MarkerMover
import app.playback.seek.AlertDateComparator
import app.playback.seek.MarkerMoveCallback
import app.playback.seek.PlaybackSettingsDialog
import app.playback.seek.PlaybackSettingsDialog.PlaybackSettingsListener
import app.playback.seek.SeekBarTouchListener
import app.util.MarkerIconHelper
import app.viewmodel.PlaybackViewModel
import com.welratec.minitrakzee.model.PlayBackMarkerBean
import com.welratec.minitrakzee.model.TripWisePlaybackBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import unnamed.PlaybackClickListener

/**
 * The activity is itself the date-set, settings and seek bar listener, so all of those callbacks
 * run on the fields below.
 */
class PlaybackActivity  : MapActivity(R.layout.activity_playback), DatePickerDialog.OnDateSetListener, PlaybackSettingsListener, SeekBar.OnSeekBarChangeListener {
    lateinit var dialogPlaybackSetting: PlaybackSettingsDialog

    private lateinit var playbackViewModel : PlaybackViewModel
    lateinit var datePickerDialog: DatePickerDialog
    private lateinit var imageHelper : MarkerIconHelper
    /**
     * Rotation in degrees for the vehicle marker. It stays 0 for vehicle types where
     * isNeedAngleReset is true.
     */
    var markerRotation: Float = 0f
    /**
     * Path points of every trip, appended in reply order. An index here equals the seek bar
     * progress and the view model's eventCount.
     */
    val pathList = ArrayList<TripWisePlaybackBean.Trip.Path>()
    /**
     * Trips from the last reply. drawStoppageMarkers sorts them by startMillis.
     */
    private val tripList = ArrayList<TripWisePlaybackBean.Trip>()
    /**
     * Beans for stoppages, alerts and the start and end flags. The start flag is inserted at index
     * 0 and the end flag is appended last.
     */
    private val markerList = ArrayList<PlayBackMarkerBean<*>>()
    /**
     * Non-null only while playback is ticking. The reply observer checks for null before it resets
     * the seek bar and restores play state.
     */
    private var playTimer: CountDownTimer? = null
    lateinit var markerAnimation: MarkerMover
    /**
     * Previous position shown. When a point's angle is 0, the heading is computed from it. It is
     * set back to null at the last point and when playback starts at index 0. drawRoutePolylines
     * also uses it as its previous point while building segments.
     */
    var lastLatLng: LatLng? = null
    /**
     * Handle returned by addMarkerResource for the vehicle. startPlayback casts it to Marker to
     * read its current position and rotation.
     */
    var marker: Any? = null
    /**
     * Handles kept so that a new reply or a settings change can remove them or toggle their
     * visibility.
     */
    private val alertMarkers = mutableListOf<Any?>()
    private val flagMarkers = mutableListOf<Any?>()
    private val stoppageMarkers = mutableListOf<Any?>()
    private val polylines = mutableListOf<Any?>()
    /**
     * Colour of the route run currently being collected in segmentPoints.
     */
    private var segmentColor: Int = Color.BLUE
    private val segmentPoints = arrayListOf<LatLng>()
    /**
     * Positions of all path points, given to startTracking to fit the camera to the whole route.
     */
    private val routePoints = arrayListOf<LatLng>()
    var vehicleNumber = ""
    /**
     * Used as both the x and y anchor of the vehicle icon: 0 for angle-reset types, 0.5 otherwise.
     */
    var markerIconAnchor = 0f
    companion object {
        /**
         * Static handle to the running activity. onDestroy clears it only if it still points at
         * that activity, so a newer instance is not wiped.
         */
        @JvmField var instance: PlaybackActivity? = null
    }

    /**
     * The view model comes from ViewModelProvider, so its calendars, eventCount and flags outlive
     * a recreation of the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        imageHelper = MarkerIconHelper(this)
        playbackViewModel = ViewModelProvider(this)[PlaybackViewModel::class.java]
        dialogPlaybackSetting = PlaybackSettingsDialog(this)
        dialogPlaybackSetting.listener = this
        markerAnimation = MarkerMover()
        markerAnimation.positionListener = MarkerMoveCallback(this@PlaybackActivity)
        // The int extra "vehicleId" (0 when absent) is stored in playbackSpeed, which every
        // getReply call passes as its first argument.
        val vehicleId = intent.getIntExtra("vehicleId", 0)
        playbackViewModel.playbackSpeed = vehicleId
        // The seek bar stays disabled until a reply with at least one path point enables it.
        findViewById<AppCompatSeekBar>(R.id.seekBarRoute).setPadding(2, 0, 2, 0)
        findViewById<AppCompatSeekBar>(R.id.seekBarRoute).isEnabled = false
        // The picker opens on startCalendar's day. Calendar.MONTH is zero-based, as
        // DatePickerDialog expects.
        val dayOfMonth = playbackViewModel.startCalendar[Calendar.DATE]
        val month = playbackViewModel.startCalendar[Calendar.MONTH]
        val year = playbackViewModel.startCalendar[Calendar.YEAR]
        datePickerDialog = DatePickerDialog(this, this, year, month, dayOfMonth)
        // Setting maxDate to now keeps future days from being picked.
        datePickerDialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(
            PlaybackClickListener(0, this)
        )
        // When opened from the timeline, the timeline button is hidden and the start and end come
        // from the extras (0 when missing). The date panel gets no click listener, so the day
        // cannot be changed.
        if (intent.getBooleanExtra("isFromTimeLine", false)) {
            findViewById<AppCompatImageView>(R.id.ivRoutePlayTimeline).visibility = View.GONE
            playbackViewModel.startCalendar.timeInMillis =
                intent.getLongExtra("startDateTime", 0L)
            playbackViewModel.endCalendar.timeInMillis =
                intent.getLongExtra("endDateTime", 0L)
        } else {
            findViewById<View>(R.id.panelDate).setOnClickListener(
                PlaybackClickListener(1, this)
            )
        }
        // The header date uses the view model's date format on the start time.
        findViewById<AppCompatTextView>(R.id.tvRoutePlayDate).text =
            convertMillisToDate(
                playbackViewModel.getDateFormat(), playbackViewModel.startCalendar.timeInMillis
            )
        findViewById<AppCompatImageView>(R.id.ivPlayPause).setOnClickListener(
            PlaybackClickListener(2, this)
        )
        findViewById<AppCompatSeekBar>(R.id.seekBarRoute).setOnSeekBarChangeListener(this)
        findViewById<AppCompatImageView>(R.id.ivRoutePlaySetting).setOnClickListener(
            PlaybackClickListener(3, this)
        )
        findViewById<AppCompatImageView>(R.id.ivRoutePlayTimeline).setOnClickListener(
            PlaybackClickListener(4, this)
        )
        // A touch listener is added alongside the change listener registered above.
        findViewById<AppCompatSeekBar>(R.id.seekBarRoute).setOnTouchListener(
            SeekBarTouchListener(this)
        )
    }

    /**
     * Builds midnight of the picked day and compares it with startCalendar. If they are equal,
     * nothing happens. If startCalendar is not exactly midnight, picking the same day still
     * reloads.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calSet: Calendar = Calendar.getInstance()
        calSet[Calendar.HOUR_OF_DAY] = 0
        calSet[Calendar.MINUTE] = 0
        calSet[Calendar.SECOND] = 0
        calSet[Calendar.MILLISECOND] = 0
        calSet[Calendar.DATE] = dayOfMonth
        calSet[Calendar.MONTH] = month
        calSet[Calendar.YEAR] = year
        if (playbackViewModel.startCalendar.timeInMillis != calSet.timeInMillis) {
            // Resets the index to 0 and requests a camera refit for the next reply. It also clears
            // isPlaying and cancels the timer, so the old day's playback cannot run against new
            // data.
            playbackViewModel.eventCount = 0
            playbackViewModel.refitRoute = true
            findViewById<AppCompatSeekBar>(R.id.seekBarRoute).progress =
                playbackViewModel.eventCount
            playbackViewModel.isPlaying = false
            stopPlayback()
            // Only the date fields of both calendars change; their hour and minute stay. For
            // example, 00:00 and 23:59 on one day become 00:00 and 23:59 on the picked day.
            playbackViewModel.startCalendar.set(Calendar.DATE, dayOfMonth)
            playbackViewModel.startCalendar.set(Calendar.MONTH, month)
            playbackViewModel.startCalendar.set(Calendar.YEAR, year)
            playbackViewModel.endCalendar.set(Calendar.DATE, dayOfMonth)
            playbackViewModel.endCalendar.set(Calendar.MONTH, month)
            playbackViewModel.endCalendar.set(Calendar.YEAR, year)
            findViewById<AppCompatTextView>(R.id.tvRoutePlayDate).text = playbackViewModel.let {
                convertMillisToDate(
                    it.getDateFormat(), it.startCalendar.timeInMillis
                )
            }
            // Asks for the new range. The observer registered in onMapSetup hides the loading view
            // and rebuilds everything.
            playbackViewModel.getReply(
                playbackViewModel.playbackSpeed,
                playbackViewModel.startCalendar.timeInMillis,
                playbackViewModel.endCalendar.timeInMillis
            )
            showLoading()
        }
    }

    /**
     * Cancelling the timer stops further ticks from touching this activity's views after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopPlayback()
        if (instance === this) instance = null
    }

    /**
     * Runs for user and programmatic progress changes alike. That is why onTick detaches this
     * listener before setting progress.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        showPathAt(progress)
    }

    /**
     * Ending the animation snaps the marker to its target before manual seeking starts. isPlaying
     * is left unchanged so that onStopTrackingTouch can resume.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        markerAnimation.animator?.let { it.end() }
        stopPlayback()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Resumes from the eventCount that showPathAt stored during the drag.
        if (playbackViewModel.isPlaying) startPlayback()
    }

    override fun getContainerId(): Int =
        R.id.mapContainer


    /**
     * Makes the first request and registers the single observer that handles this reply and every
     * later one, including those from onDateSet.
     */
    override fun onMapSetup() {
        playbackViewModel.getReply(
            playbackViewModel.playbackSpeed,
            playbackViewModel.startCalendar.timeInMillis,
            playbackViewModel.endCalendar.timeInMillis
        )
        showLoading()
        playbackViewModel.replyResult.observe(this@PlaybackActivity, Observer { it ->
            hideLoading()
            if (it is Result.Success) {
                val trip = it.data
                // Every list is emptied so the new reply fully replaces the old one. Stoppage
                // markers are cleared by drawStoppageMarkers itself.
                lastLatLng = null
                pathList.clear()
                tripList.clear()
                segmentPoints.clear()
                markerList.clear()
                routePoints.clear()
                if (alertMarkers.size > 0) {
                    alertMarkers.forEach {
                        removeMarker(it)
                    }
                    alertMarkers.clear()
                }
                if (flagMarkers.size > 0) {
                    flagMarkers.forEach {
                        removeMarker(it)
                    }
                    flagMarkers.clear()
                }
                // Emptying polylines makes updatePolylineVisibility below redraw the route instead
                // of only toggling visibility.
                if (polylines.size > 0) {
                    polylines.forEach {
                        removePolyline(it)
                    }
                    polylines.clear()
                }
                // The vehicle marker is removed and nulled, so it is created again at the first
                // point of the new path.
                removeMarker(marker)
                marker = null
                // When speed colouring is on and no threshold is set yet, the vehicle's speed
                // limit becomes the threshold and is shown in the dialog.
                trip.vehicleInfo?.let {
                    playbackViewModel.speedLimit = it.speedLimit
                    if (playbackViewModel.showSpeed) {
                        if (playbackViewModel.speedValue == 0) {
                            playbackViewModel.speedValue = playbackViewModel.speedLimit
                        }
                        dialogPlaybackSetting.initSpeed(
                            playbackViewModel.speedValue, it.speedUnit
                        )
                    }
                    vehicleNumber = it.vehicleNumber
                }
                // Each stoppage becomes a "typeStop" bean labelled with its stoppageNumber.
                for (stoppage in trip.stoppages) {
                    markerList.add(
                        PlayBackMarkerBean(
                            stoppage.millis,
                            "typeStop",
                            stoppage,
                            stoppage.stoppageNumber.toString()
                        )
                    )
                }
                // Alerts are numbered across all trips
                var alertCount = 0
                // Each trip adds its path points in order. Its alerts are sorted by
                // AlertDateComparator and numbered continuing from the previous trip. For example,
                // with two alerts in the first trip and three in the second, the second trip's
                // alerts become 3, 4 and 5.
                for (alert in trip.trips) {
                    tripList.add(alert)
                    for (path in alert.path) {
                        pathList.add(path)
                        routePoints.add(path.position())
                    }
                    alert.alerts.sortWith(AlertDateComparator())
                    for (alertIndex in alert.alerts.indices) {
                        alertCount++
                        alert.alerts[alertIndex].alertNo = alertCount.toString()
                        markerList.add(
                            PlayBackMarkerBean(
                                alert.alerts[alertIndex].alertMillis, "typeAlert",
                                alert.alerts[alertIndex], alert.alerts[alertIndex].alertNo
                            )
                        )
                    }
                }
                // Places the vehicle at the first point and fills the distance, speed and time
                // readouts from it.
                trip.vehicleInfo?.let {
                    if (pathList.size > 0) {
                        val path: TripWisePlaybackBean.Trip.Path = pathList[0]
                        markerIconAnchor = if (it.vehicleType.isNeedAngleReset()) {
                            0f
                        } else {
                            0.5f
                        }
                        markerRotation = if (it.vehicleType.isNeedAngleReset()) {
                            0f
                        } else {
                            path.angle.toFloat()
                        }
                        if (marker == null) {
                            marker = addMarkerResource(
                                path.position(),
                                imageHelper.getMarkerIconRes(it.vehicleType, path.status),
                                markerIconAnchor, markerIconAnchor,
                                0f
                            )
                        } else {
                            updateMarker(
                                marker!!,
                                path.position(),
                                imageHelper.getMarkerIconRes(it.vehicleType, path.status),
                                markerRotation,
                            )
                        }
                        findViewById<AppCompatTextView>(R.id.tvDistanceUnit).text =
                            it.distanceUnit
                        findViewById<AppCompatTextView>(R.id.tvDistanceValue).text =
                            path.km.toString()
                        findViewById<AppCompatTextView>(R.id.tvSpeedUnit).text = it.speedUnit
                        findViewById<AppCompatTextView>(R.id.tvSpeedValue).text = path.speed
                        // "a" gives the AM/PM marker and "h:mm" the 12-hour clock. A point at
                        // 14:05 shows "2:05" and "PM".
                        findViewById<AppCompatTextView>(R.id.tvTimeUnit).text =
                            convertMillisToDate("a", path.millis)
                        findViewById<AppCompatTextView>(R.id.tvTimeValue).text =
                            convertMillisToDate("h:mm", path.millis)
                    }
                    findViewById<AppCompatTextView>(R.id.tvRoutePlayVehicleNo).text =
                        it.vehicleNumber
                    playbackViewModel.vehicleType = it.vehicleType
                }
                // boundsApplied is reset before startTracking gets the route. showPathAt and the
                // timer make the camera follow the marker only while it is true.
                if (routePoints.isNotEmpty()) {
                    boundsApplied = false
                    startTracking(
                        0, routePoints, playbackViewModel.refitRoute
                    )
                }
                // The refit is requested once per date change, so later replies for the same
                // setting do not refit.
                if (playbackViewModel.refitRoute) {
                    playbackViewModel.refitRoute = false
                }

                // The flags reuse the first and last path beans. With a single point, both flags
                // sit at the same spot.
                if (pathList.isNotEmpty()) {
                    markerList.add(
                        0,
                        PlayBackMarkerBean(
                            pathList[0].millis,
                            "typeFlag",
                            pathList[0], "start"
                        )
                    )
                    markerList.add(
                        PlayBackMarkerBean(
                            getFromEnd(pathList, 1).millis,
                            "typeFlag",
                            getFromEnd(pathList, 1), "End"
                        )
                    )
                }
                // Only "typeFlag" beans are drawn here. A name of "start" picks the start drawable
                // and any other name picks the end drawable. Anchors 0.2 and 1.0 place the icon's
                // bottom near the left at the point.
                if (markerList.size > 0) {
                    for (index in markerList.indices) {
                        if (markerList[index].type == "typeFlag") {
                            if (markerList[index].type.equals("typeFlag", true)) {
                                val marke = addMarkerBitmap(
                                    markerList[index].getFlagDetail().position(),
                                    imageHelper.createCountMarker(
                                        "0", if (markerList[index].flagName.equals("start")
                                        ) R.drawable.ic_route_play_start_flag else R.drawable.ic_route_play_end_flag,
                                        visible = 4,
                                    ), xAnchor = 0.2f, yAnchor = 1.0f, rotation = 0.0f
                                )
                                // The handle is stored on the path bean and in flagMarkers, so the
                                // next reply can remove it.
                                markerList[index].getFlagDetail().marker = marke
                                flagMarkers.add(marke)
                            }
                        }
                    }
                }
                // These run after markerList and pathList are filled, because each one reads those
                // lists.
                updatePolylineVisibility()
                updateAlertMarkers()
                drawStoppageMarkers()
                // max is the last index. With an empty path it is -1 and the seek bar is disabled
                // below.
                findViewById<AppCompatSeekBar>(R.id.seekBarRoute).max = pathList.size - 1
                // With no points, the readouts are zeroed and a toast is shown. With no running
                // timer, the seek bar is enabled at the stored eventCount and play state is
                // restored. If a timer is still running, the controls are left alone.
                when {
                    pathList.isEmpty() -> {
                        findViewById<AppCompatSeekBar>(R.id.seekBarRoute).isEnabled = false
                        findViewById<AppCompatSeekBar>(R.id.seekBarRoute).progress =
                            playbackViewModel.eventCount
                        findViewById<AppCompatTextView>(R.id.tvDistanceValue).text = "0.00"
                        findViewById<AppCompatTextView>(R.id.tvSpeedValue).text =
                            "0"
                        findViewById<AppCompatTextView>(R.id.tvTimeValue).text =
                            "00:00"
                        findViewById<AppCompatTextView>(R.id.tvTimeUnit).text =
                            "am"
                        showToast(getString(R.string.playback_data_is_not_available))
                    }
                    playTimer == null -> {
                        findViewById<AppCompatSeekBar>(R.id.seekBarRoute).isEnabled = true
                        findViewById<AppCompatSeekBar>(R.id.seekBarRoute).progress =
                            playbackViewModel.eventCount
                        if (playbackViewModel.isPlaying) {
                            findViewById<AppCompatImageView>(R.id.ivPlayPause).setImageResource(R.drawable.ic_route_pause)
                            startPlayback()
                        } else {
                            findViewById<AppCompatImageView>(R.id.ivPlayPause).setImageResource(R.drawable.ic_route_play)
                            stopPlayback()
                            // Restores the marker to a stored position that lies before the last
                            // point, for example after the activity is recreated with the same
                            // view model.
                            if (pathList.isNotEmpty() && pathList.size - 1 > playbackViewModel.eventCount && marker != null) {
                                showPathAt(playbackViewModel.eventCount)
                            }
                        }
                    }
                }
            } else if (it is Result.Error) {
                // Failures are reported through the server-exception toast extension. The map
                // keeps whatever it showed before.
                it.makeToastForServerException(this@PlaybackActivity)
            }
        })
    }

    /**
     * Removes old stoppage markers and draws one for each stoppage that falls strictly between the
     * first point of the earliest trip and the last point of the latest trip. Its halt must also
     * reach the threshold.
     */
    fun drawStoppageMarkers() {
        stoppageMarkers.forEach { removeMarker(it) }
        stoppageMarkers.clear()

        // The time window needs trips in start order. A trip with no points contributes 0 as its
        // bound.
        if (tripList.size > 1) tripList.sortWith(compareBy { it.startMillis })
        if (tripList.size <= 0) return
        val firstTime =
            if (tripList[0].path.size > 0) tripList[0].path[0].millis else 0L
        val endTime =
            if (getFromEnd(tripList, 1).path.size > 0) getFromEnd(
                tripList,
                1
            ).path[getFromEnd(tripList, 1).path.size - 1].millis else 0L
        if (markerList.size <= 0) return
        var count = 0
        for (marker in markerList) {
            if (marker.type == "typeStop") {
                marker.let {
                    // The halt is read as hours and minutes separated by a colon. For example,
                    // "1:25" becomes 60 + 25 = 85 minutes.
                    val halt = it.getStoppageDetail().halt?.split(":")?.dropLastWhile { str ->
                        str.isEmpty()
                    }?.toTypedArray()
                    // Halt duration in minutes
                    val minutes: Int = (halt!![0].toInt() * 60) + halt[1].toInt()
                    // firstTime + 1 <= millis means strictly after the first point. A stoppage
                    // exactly at either end of the route is skipped.
                    if ((firstTime + 1) <= it.getStoppageDetail().millis && endTime > it.getStoppageDetail().millis) {
                        // The threshold set in onStoppageChanged is compared with halt minutes.
                        // Drawn stoppages are renumbered 1, 2, … in markerList order, so halts of
                        // 10, 3 and 40 with a threshold of 5 get labels 1 and 2.
                        if (minutes >= playbackViewModel.refreshIntervalSeconds) {
                            count++
                            it.getStoppageDetail().stoppageNumber = count
                            val label = count.toString()
                            // IconGenerator renders the inflated label layout into a bitmap.
                            // Removing its background leaves only the layout's own drawing.
                            val iconGenerator = IconGenerator(imageHelper.context)
                            val labelView = LayoutInflater.from(imageHelper.context)
                                .inflate(R.layout.lay_stoppage_marker, null)
                            val tvLabel = labelView.findViewById<TextView>(R.id.tv_label)
                            tvLabel.text = label
                            iconGenerator.setContentView(labelView)
                            iconGenerator.setBackground(null)
                            val bitmap: Bitmap = iconGenerator.makeIcon()
                            val marke = addMarkerBitmap(
                                it.getStoppageDetail().position(),
                                bitmap,
                                xAnchor = 0.5f,
                                yAnchor = 0.5f,
                                rotation = 0.0f
                            )
                            it.getStoppageDetail().marker = marke
                            stoppageMarkers.add(marke)
                        }
                    }
                }
            }
        }
    }


    /**
     * Exposes the private view model to code that only holds this activity.
     */
    fun getPlaybackViewModel() : PlaybackViewModel{
        return playbackViewModel
    }
    /**
     * Draws nothing unless there are points and the route is shown. A threshold of 0 gives one
     * blue line. Otherwise points are split into runs by speed: in greater-than mode
     * (showMarkers), speed >= threshold is red and the rest blue; otherwise speed <= threshold is
     * green and the rest blue.
     */
    fun drawRoutePolylines() {
        if (pathList.size > 0 && playbackViewModel.showRoute) {
            if (playbackViewModel.speedValue == 0) {
                val fullRoute = ArrayList(pathList.map { it.position() })
                val polyline2: Any? =
                    addPolyline(
                        Color.BLUE, 5, fullRoute
                    )
                polylines.add(polyline2)
            } else {
                // Example in greater-than mode with threshold 60 and speeds 40, 50, 70, 80, 30.
                // The result is a blue run p0–p1, a blue connector p1–p2, a red run p2–p3, a red
                // connector p3–p4, and a final blue run holding only p4.
                for ((index, value) in pathList.withIndex()) {
                    val prevPoint = LatLng(value.lat, value.lon)
                    if (index == 0) {
                        segmentColor = Color.BLUE
                        if (playbackViewModel.showMarkers) {
                            // Only the first point sets the starting colour. Later points change
                            // it when a run ends.
                            if (value.speed.toInt() >= playbackViewModel.speedValue) {
                                segmentColor = Color.RED
                            }
                        } else {
                            if (value.speed.toInt() <= playbackViewModel.speedValue) {
                                segmentColor = Color.GREEN
                            }
                        }
                    }
                    val newPoint = LatLng(value.lat, value.lon)
                    //Add new point to current segment
                    if (lastLatLng == null) segmentPoints.add(newPoint)
                    if (playbackViewModel.showMarkers) {
                        if (value.speed.toInt() >= playbackViewModel.speedValue) {
                            if (lastLatLng != null) {
                                // On a colour change, the finished run is closed. A connector is
                                // drawn from the previous point to this one in the old colour, so
                                // the line has no gap. Then the old run is drawn and the new run
                                // starts with this point.
                                if (segmentColor != Color.RED && segmentPoints.size != 0) {
                                    val polyline: Any? = addPolylineBetween(
                                        lastLatLng!!, newPoint, segmentColor, 5
                                    )
                                    polylines.add(polyline)
                                    val polyline2: Any? =
                                        addPolyline(segmentColor, 5, segmentPoints)
                                    polylines.add(polyline2)
                                    segmentPoints.clear()
                                }
                                segmentColor = Color.RED
                                segmentPoints.add(newPoint)
                            }
                        } else {
                            if (lastLatLng != null) {
                                if (segmentColor != Color.BLUE && segmentPoints.size != 0) {
                                    val polyline: Any? = addPolylineBetween(
                                        lastLatLng!!, newPoint, segmentColor, 5
                                    )
                                    polylines.add(polyline)
                                    val polyline2: Any? =
                                        addPolyline(segmentColor, 5, segmentPoints)
                                    polylines.add(polyline2)
                                    segmentPoints.clear()
                                }
                                segmentColor = Color.BLUE
                                segmentPoints.add(newPoint)
                            }
                        }
                    } else {
                        if (value.speed.toInt() <= playbackViewModel.speedValue) {
                            if (lastLatLng != null) {
                                if (segmentColor != Color.GREEN && segmentPoints.size != 0) {
                                    val polyline: Any? = addPolylineBetween(
                                        lastLatLng!!, newPoint, segmentColor, 5
                                    )
                                    polylines.add(polyline)
                                    val polyline2: Any? =
                                        addPolyline(segmentColor, 5, segmentPoints)
                                    polylines.add(polyline2)
                                    segmentPoints.clear()
                                }
                                segmentColor = Color.GREEN
                                segmentPoints.add(newPoint)
                            }
                        } else {
                            if (lastLatLng != null) {
                                if (segmentColor != Color.BLUE && segmentPoints.size != 0) {
                                    val polyline: Any? = addPolylineBetween(
                                        lastLatLng!!, newPoint, segmentColor, 5
                                    )
                                    polylines.add(polyline)
                                    val polyline2: Any? =
                                        addPolyline(segmentColor, 5, segmentPoints)
                                    polylines.add(polyline2)
                                    segmentPoints.clear()
                                }
                                segmentColor = Color.BLUE
                                segmentPoints.add(newPoint)
                            }
                        }
                    }
                    // The current point becomes the previous one for the next iteration.
                    lastLatLng = prevPoint
                    // The last point flushes the open run and clears lastLatLng, so the next pass
                    // starts fresh.
                    if (pathList.size - 1 == index) {
                        lastLatLng = null
                        //add last segment
                        val polyline: Any? = addPolyline(segmentColor, 5, segmentPoints)
                        polylines.add(polyline)
                        // Reset data for new segment
                        segmentPoints.clear()
                    }
                }
            }
        }
    }


    /**
     * Jumps the marker straight to point j with no animation and stores j as eventCount, so
     * playback resumes from there. j equal to the list size is ignored. Any other value must be a
     * valid index.
     */
    fun showPathAt(j: Int) {
        if (j == pathList.size) return
        val value: TripWisePlaybackBean.Trip.Path = pathList[j]
        playbackViewModel.eventCount = j
        val position = LatLng(value.lat, value.lon)
        // When the point has no angle, the heading from the previous point is used. SphericalUtil
        // returns degrees clockwise from north, in the range -180 to 180.
        if (playbackViewModel.vehicleType.isNeedAngleReset()) {
            markerRotation = 0f
        } else {
            markerIconAnchor = 0.5f
            markerRotation = value.angle.toFloat()
            if (markerRotation == 0f) {
                val previous = lastLatLng
                if (previous != null && previous !== position) {
                    markerRotation = SphericalUtil.computeHeading(previous, position).toFloat()
                }
            }
        }
        findViewById<AppCompatTextView>(R.id.tvDistanceValue).text = value.km.toString()
        findViewById<AppCompatTextView>(R.id.tvSpeedValue).text = value.speed
        findViewById<AppCompatTextView>(R.id.tvTimeValue).text =
            convertMillisToDate("h:mm", value.millis)
        findViewById<AppCompatTextView>(R.id.tvTimeUnit).text =
            convertMillisToDate("a", value.millis)
        lastLatLng = position
        // Clearing at the last point keeps its position from feeding the heading of a later first
        // point.
        if (pathList.size - 1 == j) {
            lastLatLng = null
        }
        if (marker == null) {
            marker = addMarkerResource(
                value.position(),
                imageHelper.getMarkerIconRes(
                    playbackViewModel.vehicleType,
                    value.status
                ),
                markerIconAnchor,
                markerIconAnchor,
                0f
            )
        } else {
            updateMarker(
                marker!!,
                value.position(),
                imageHelper.getMarkerIconRes(
                    playbackViewModel.vehicleType,
                    value.status
                ),
                markerRotation,
            )
        }
        // The camera jumps only after the route bounds have been applied.
        if (boundsApplied) moveCamera(position)
    }

    /**
     * Existing alert markers are shown or hidden. If there are none, they are built only while
     * alerts are enabled, so alerts hidden at load are first drawn when turned on.
     */
    fun updateAlertMarkers() {
        if (alertMarkers.size > 0) {
            alertMarkers.forEach {
                val isVisible =playbackViewModel.showAlerts
                if (it != null) (it as Marker).isVisible = isVisible
            }
        } else {
            if (markerList.size <= 0) return
            if (!playbackViewModel.showAlerts) return
            for (index in markerList.indices) {
                if (markerList[index].type == "typeAlert") {
                    if (markerList[index].type.equals("typeAlert", true)) {
                        val alertBean = markerList[index].getAlertDetail()
                        // Each alert gets a centred icon showing its number across trips.
                        val marke = addMarkerBitmap(
                            alertBean.position(),
                            imageHelper.createCountMarker(
                                alertBean.alertNo, R.drawable.ic_marker_playback_alert, 0
                            ),
                            xAnchor = 0.5f,
                            yAnchor = 0.5f,
                            rotation = 0.0f
                        )
                        alertBean.marker = marke
                        alertMarkers.add(marke)
                    }
                }
            }
        }
    }

    /**
     * The same pattern as alerts: toggle existing lines, or draw them. drawRoutePolylines also
     * checks showRoute, so nothing is drawn while the route is hidden.
     */
    fun updatePolylineVisibility() {
        if (polylines.size > 0) {
            polylines.forEach {
                if (it != null) (it as Polyline).isVisible = playbackViewModel.showRoute
            }
        } else {
            drawRoutePolylines()
        }
    }

    /**
     * Starts a timer that ticks every 700 ms. Its length is the current epoch time in millis, so
     * it effectively never finishes, and playback ends only through stopPlayback.
     */
    @SuppressLint("SetTextI18n")
    fun startPlayback() {
        if (pathList.size > 0) {
            // Starting from the first point drops any stale previous position, so the first
            // heading is not taken from an old point.
            if (playbackViewModel.eventCount == 0) {
                lastLatLng = null
            }
            try {
                playTimer = object :
                    CountDownTimer(System.currentTimeMillis(), 700) {
                    override fun onTick(l: Long) {
                        // While eventCount is below the list size, each tick shows that point and
                        // then increments it. Reaching the size ends playback.
                        if (playbackViewModel.eventCount != pathList.size) {
                            val value: TripWisePlaybackBean.Trip.Path = pathList[playbackViewModel.eventCount]
                            // The listener is detached while progress is set, so onProgressChanged
                            // does not also call showPathAt and jump the marker.
                            findViewById<AppCompatSeekBar>(R.id.seekBarRoute).setOnSeekBarChangeListener(
                                null
                            )
                            findViewById<AppCompatSeekBar>(R.id.seekBarRoute).progress =
                                playbackViewModel.eventCount
                            findViewById<AppCompatSeekBar>(R.id.seekBarRoute).setOnSeekBarChangeListener(
                                this@PlaybackActivity
                            )
                            val position = LatLng(value.lat, value.lon)
                            if (playbackViewModel.vehicleType.isNeedAngleReset()) {
                                markerRotation = 0f
                            } else {
                                markerIconAnchor = 0.5f
                                markerRotation = value.angle.toFloat()
                                if (markerRotation == 0f) {
                                    val previous = lastLatLng
                                    if (previous != null && previous !== position) {
                                        markerRotation = SphericalUtil.computeHeading(previous, position).toFloat()
                                    }
                                }
                            }
                            findViewById<AppCompatTextView>(R.id.tvDistanceValue).text = value.km.toString()
                            findViewById<AppCompatTextView>(R.id.tvSpeedValue).text = value.speed
                            findViewById<AppCompatTextView>(R.id.tvTimeValue).text =
                                convertMillisToDate("h:mm", value.millis)
                            findViewById<AppCompatTextView>(R.id.tvTimeUnit).text =
                                convertMillisToDate("a", value.millis)
                            lastLatLng = position
                            if (pathList.size - 1 == playbackViewModel.eventCount) {
                                lastLatLng = null
                            }
                            if (marker == null) {
                                marker = addMarkerResource(
                                    value.position(),
                                    imageHelper.getMarkerIconRes(
                                        playbackViewModel.vehicleType,
                                        value.status
                                    ),
                                    markerIconAnchor,
                                    markerIconAnchor,
                                    0f
                                )
                            } else {
                                // The marker slides from its current position and rotation to the
                                // next point over 700 ms, which matches the tick interval. Each
                                // move therefore finishes as the next one starts.
                                val startPosition = (marker as Marker).position
                                val endPosition = value.position()
                                val startRotation = if (marker != null) (marker as Marker).rotation else 0f
                                val iconRes = imageHelper.getMarkerIconRes(
                                    playbackViewModel.vehicleType,
                                    value.status
                                )
                                val vehicleType = playbackViewModel.vehicleType
                                val latLngInterpolator = MarkerMover.LinearLatLngInterpolator()
                                // Move the marker from its current position to the next point over one tick
                                markerAnimation.animator = ValueAnimator.ofFloat(0f, 1f)
                                markerAnimation.animator?.duration = 700L
                                markerAnimation.animator?.interpolator = LinearInterpolator()
                                markerAnimation.animator?.addUpdateListener(
                                    MarkerMoveListener(
                                        markerAnimation, latLngInterpolator, startPosition,
                                        endPosition, startRotation, vehicleType, iconRes
                                    )
                                )
                                markerAnimation.animator?.start()
                            }
                            // The increment comes after the point is shown, so the next tick takes
                            // the following point.
                            playbackViewModel.eventCount++
                            if (boundsApplied) {
                                animateCameraTo(position)
                            }
                        } else {
                            // After the last point, play state is cleared, the timer is cancelled
                            // and the camera refits the whole route. eventCount stays at the list
                            // size.
                            playbackViewModel.isPlaying = false
                            findViewById<AppCompatImageView>(R.id.ivPlayPause).setImageResource(R.drawable.ic_route_play)
                            stopPlayback()
                            if (routePoints.isNotEmpty()) {
                                startTracking(
                                    0, routePoints, true
                                )
                            }
                        }
                    }

                    override fun onFinish() {
                    }
                }.start()
            } catch (e: Exception) {
                showToast("error in play ")
                e.printStackTrace()
            }
        } else {
            // With no path, every control is reset to its empty state and a toast is shown.
            playbackViewModel.eventCount = 0
            findViewById<AppCompatSeekBar>(R.id.seekBarRoute).progress = playbackViewModel.eventCount
            playbackViewModel.isPlaying = false
            findViewById<AppCompatImageView>(R.id.ivPlayPause).setImageResource(R.drawable.ic_route_play)
            findViewById<AppCompatTextView>(R.id.tvDistanceValue).text = "0.00"
            findViewById<AppCompatTextView>(R.id.tvSpeedValue).text = "0"
            findViewById<AppCompatTextView>(R.id.tvTimeValue).text = "00:00"
            findViewById<AppCompatTextView>(R.id.tvTimeUnit).text = "am"
            stopPlayback()
            showToast(getString(R.string.playback_data_is_not_available))
        }
    }

    /**
     * Only cancels and drops the timer. isPlaying and any running marker animation are left as
     * they are.
     */
    fun stopPlayback() {
        playTimer?.let { it.cancel() }
        playTimer = null
    }

    /**
     * When enabled, a blank value falls back to the speed limit and greaterThanFlag chooses the
     * red-above mode. When disabled, the threshold is 0, which gives a single blue line. All route
     * lines are then removed and redrawn with the new colouring.
     */
    override fun onSpeedApplied(
        speedEnabled: Boolean, greaterThanFlag: Boolean, checkValue: String
    ) {
        if (speedEnabled) {
            playbackViewModel.speedValue= if (checkValue.equals("", ignoreCase = true)) {
                playbackViewModel.speedLimit
            } else {
                checkValue.toInt()
            }
            playbackViewModel. showMarkers= greaterThanFlag
        } else {
            playbackViewModel.speedValue = 0
            playbackViewModel.showMarkers = false
        }
        playbackViewModel.showSpeed = speedEnabled
        polylines.forEach { removePolyline(it) }
        polylines.clear()
        drawRoutePolylines()
    }

    /**
     * Stores the flag, then toggles the existing alert markers or builds them for the first time.
     */
    override fun onShowAlertChanged(show: Boolean) {
        playbackViewModel.showAlerts = show
        updateAlertMarkers()
    }

    /**
     * The value becomes the minimum halt in minutes used by drawStoppageMarkers. Redrawing also
     * renumbers the stoppages.
     */
    override fun onStoppageChanged(stoppageTime: Int) {
        playbackViewModel.refreshIntervalSeconds = stoppageTime
        drawStoppageMarkers()
    }

    /**
     * Stores the flag, then toggles the route lines or draws them if none exist yet.
     */
    override fun onShowRouteChanged(show: Boolean) {
        playbackViewModel.showRoute = show
        updatePolylineVisibility()
    }

    /**
     * Formats in the device's default time zone with English AM/PM text. A null value, or any
     * formatting error, yields an empty string.
     */
    private fun convertMillisToDate(dateFormat: String, millis: Long?): String {
        val sdf = SimpleDateFormat(dateFormat, Locale.ENGLISH)
        return try {
            sdf.format(Date(millis!!))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
