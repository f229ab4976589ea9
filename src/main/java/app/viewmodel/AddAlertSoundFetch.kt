/*
 * Fetches the alert sounds for the stored userId and publishes them on notificationSoundsLiveData
 * as either Result.Success or Result.Error.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class AddAlertSoundFetch(
    private val viewModel: AddAlertViewModel
) {
    suspend fun fetch() {
        try {
            val config = viewModel.config
            // Unlike the other fetches, the user id is passed as a bare Int instead of going
            // through buildRequestParams.
            val getAlertSound = config.getAlertSound(viewModel.preferences.getIntValue("userId"))
            if (getAlertSound.isSuccess.and(getAlertSound.data != null)) {
                viewModel.notificationSoundsLiveData.value = Result.Success(getAlertSound.data!!)
            } else {
                viewModel.notificationSoundsLiveData.value =
                    Result.Error(IllegalStateException(getAlertSound.message))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.notificationSoundsLiveData)
        }
    }
}
