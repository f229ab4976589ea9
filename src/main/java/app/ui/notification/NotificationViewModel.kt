package app.ui.notification

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.ApiViewModel
import app.base.Result
import com.welratec.minitrakzee.model.NotificationBean
import java.util.Calendar
import kotlinx.coroutines.launch

class NotificationViewModel : ApiViewModel() {

    val notificationToggle = MutableLiveData<Boolean>() // Set to false when notifications are disabled
    var isNotification: Boolean = preferences.getBoolean("isNotification", true) // Track if notifications are enabled
    var isVibrate: Boolean = preferences.getBoolean("isVibrate", true)  // Track if vibration is enabled
    var isSound: Boolean = preferences.getBoolean("isSound", true) // Track if sound is enabled
    val notificationData = MutableLiveData<Result<ArrayList<NotificationBean>>>() // Notification data

    // Calendars for tracking the date range for notifications
    val fromCalendar: Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }
    /**
     * Ends the current day at 23:59:59. Milliseconds in both calendars keep whatever value they
     * had when the calendar was created.
     */
    val toCalendar: Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
    }

    /**
     * Stored as an Int that defaults to 1, unlike the Boolean flags above.
     */
    var darkMode = preferences.getInt("isDarkMode", 1) // Dark mode setting

    // Notification tone URI
    var notificationTone: Uri? = null

    // Initialize the ViewModel
    init {
        // If notifications are not enabled, set the toggle to false
        if (!isNotification) notificationToggle.value = false

        // Load the notification tone URI from preferences
        val notificationToneUri = preferences.getString("notificationToneUri", "")
        // When the key is absent, notificationTone stays null.
        if (notificationToneUri.isNotEmpty()) {
            notificationTone = Uri.parse(notificationToneUri)
        }
    }

    // Fetches notification data within the given time range
    fun getNotificationData(calFrom: Calendar, calTo: Calendar) {
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        // Results are set through value, which needs the main thread.
        viewModelScope.launch {
            try {
                val requestData = buildRequestParams(
                    "from_date_time" to calFrom.timeInMillis,
                    "to_date_time" to calTo.timeInMillis,
                )
                val response = config.getNotification(requestData)
                // A failed response and a successful response with a null value both end as
                // Result.Error carrying the response message.
                val notifications = if (response.isSuccess) response.data else null
                if (notifications != null) {
                    notificationData.value = Result.Success(notifications)
                } else {
                    notificationData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                notificationData.value = Result.Error(e)
            }
        }
    }

    /**
     * Only the three flags are written here. darkMode and notificationTone are not saved.
     */
    fun saveSettings() {
        with(preferences) {
            putBoolean("isNotification", isNotification)
            putBoolean("isVibrate", isVibrate)
            putBoolean("isSound", isSound)
        }
    }
}
