/*
 * Follows the same flow as the address list load, but calls getMiniAddAlertOverview for the stored
 * userId and reports through alertOverviewLiveData.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

/**
 * Loads the alert overview of the current user and posts it to [alertOverviewLiveData].
 */
suspend fun AddAlertViewModel.getAlertOverViewCoroutine() {
    try {
        val config = config
        val userId = preferences.getIntValue("userId")
        val params = buildRequestParams("user_id" to userId)

        val response = config.getMiniAddAlertOverview(params)

        // Handle response
        if (response.isSuccess) {
            val list = response.data
            // A success without a list becomes an Error built from response.message, so Success
            // always holds a non-null list.
            if (list != null) {
                alertOverviewLiveData.postValue(Result.Success(list))
            } else {
                alertOverviewLiveData.postValue(Result.Error(IllegalStateException(response.message)))
            }
        } else {
            alertOverviewLiveData.postValue(Result.Error(IllegalStateException(response.message)))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        StringHelper.postErrorEvent(e, null, 2, alertOverviewLiveData)
    }
}
