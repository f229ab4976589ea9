/*
 * Holds the state of a route playback screen: the selected day range, frame position, play flags,
 * display toggles and filters. It also loads the trip replay for a vehicle. getReply runs the
 * request in viewModelScope and posts the outcome to replyResult, which observers read as Success
 * or Error. Apart from the two calendars, the fields are plain mutable values with no logic here,
 * and the code that reads or changes them gives them their meaning.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.ApiViewModel
import app.base.Result
import app.helpers.StringHelper
import com.welratec.minitrakzee.model.TripWisePlaybackBean
import java.util.Calendar
import kotlinx.coroutines.launch

class PlaybackViewModel : ApiViewModel() {
    //default time
    val startCalendar: Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    /**
     * Ends at 23:59:59 on the same day as startCalendar; both calendars take the current date when
     * the view model is created.
     */
    val endCalendar: Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
    }

    var frameIndex = 0

    var maxFrames = 0

    var isPlaying = false

    var playbackSpeed = 0

    //controls
    var eventCount = 0
    var showRoute = true
    var showStops = true
    var showSpeed = true
    var showAlerts = true
    var showMarkers = true

    var query = ""

    // Set by a date change, so the next reply animates the camera onto the new route
    var refitRoute = false
    var speedLimit = 0
    // Speed threshold of the route colouring, 0 when the speed filter is off
    var speedValue = 0
    var vehicleType = ""


    val replyResult = MutableLiveData<Result<TripWisePlaybackBean>>()
    fun getReply(
        vehicleId: Int,
        startTimeUTC: Long,
        endTimeUTC: Long
    ) {
        // Each call launches a separate coroutine, which is cancelled when the view model is
        // cleared. Overlapping calls post in the order they finish, so the last one to finish sets
        // replyResult.
        viewModelScope.launch {
            try {

                val userId = preferences.getIntValue("userId")
                val projectId = preferences.getInt("projectId", 52)
                val response = config.getReplay(
                    userId,
                    vehicleId,
                    projectId,
                    startTimeUTC,
                    endTimeUTC,
                    "YES"
                )
                val data = response.data
                if (response.isSuccess() && data != null) {
                    replyResult.postValue(Result.Success(data))
                } else {
                    replyResult.postValue(Result.Error(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                StringHelper.postErrorEvent(e, null, 2, replyResult)
            }
        }
    }

    var refreshIntervalSeconds = 5
}
