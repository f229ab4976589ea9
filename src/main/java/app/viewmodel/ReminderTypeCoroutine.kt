/*
 * Fetches reminder types with the default request parameters and publishes them on
 * reminderTypesLiveData. A failed response or one without data becomes an Error carrying the
 * server message, and exceptions go to StringHelper.postErrorEvent.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

suspend fun ReminderViewModel.getReminderType() {
    try {
            val response = config.getMiniReminderType(buildRequestParams())

            if (response.isSuccess() && response.data != null) {
                // setValue needs the main thread, so callers must run this on it.
                reminderTypesLiveData.setValue(Result.Success(response.data!!))
            } else {
                reminderTypesLiveData.setValue(
                    Result.Error(
                        IllegalStateException(
                            response.message
                        )
                    )
                )
            }

    } catch (e: Exception) {
        e.printStackTrace()
        StringHelper.postErrorEvent(e, null, 2, reminderTypesLiveData)
    }
}
