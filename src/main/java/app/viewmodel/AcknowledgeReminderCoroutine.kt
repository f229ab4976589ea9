/*
 * Sends the acknowledgement for one reminder of a vehicle and reports the outcome on
 * messageLiveData. The acknowledged day is turned into a date string and packed with the vehicle,
 * reminder, distance and work-hour values into the request parameters. The call goes through
 * config.acknowledgeReminder. A failed response becomes an Error, and thrown exceptions are
 * printed and passed to StringHelper.postErrorEvent.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

suspend fun ReminderViewModel.setAcknowledgeReminder(
    vehicleId: Int,
    reminderId: Int,
    ackReminder: Calendar,
    distance: Double,
    workHrs: Int
) {
    try {
        // Locale.ENGLISH keeps the digits of the four-digit year and two-digit month and day the
        // same whatever the device locale is.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // If formatting throws, the trace is printed and the request is still sent, with a blank
        // user_date.
        val nextDate =
            try {
                format.format(Date(ackReminder.timeInMillis))
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

            val requestParams =   buildRequestParams(
                    "vehicle_id" to vehicleId,
                    "reminder_id" to reminderId,
                    "user_date" to nextDate,
                    "distance" to distance,
                    "work_hour" to workHrs
                )

            val response = config.acknowledgeReminder(requestParams)

            // On success the whole response object is published, not only its data.
            if (response.isSuccess()) {
                messageLiveData.setValue(Result.Success(response))
            } else {
                // The server's message becomes the exception message that observers see.
                messageLiveData.setValue(Result.Error(IllegalStateException(response.message)))
            }

    } catch (e: Exception) {
        e.printStackTrace()
        StringHelper.postErrorEvent(e, null, 2, messageLiveData)
    }
}
