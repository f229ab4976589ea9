/*
 * Reads the stored userId, requests that user's POI list through getMiniPOIData, and posts the
 * list as a Success to addressOverviewLiveData. A failed response posts an Error with the response
 * message. Exceptions from the preference read, the call or the post go to
 * StringHelper.postErrorEvent.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

/**
 * Loads the address list of the current user and posts it to [addressOverviewLiveData].
 */
suspend fun AddAlertViewModel.getAddressDataCoroutine() {
    try {
        val config = config
        val userId = preferences.getIntValue("userId")
        val params = buildRequestParams("user_id" to userId)

        val response = config.getMiniPOIData(params)

        // Handle response
        if (response.isSuccess) {
            val list = response.data
            // Null data under a success flag counts as a failure, so observers only ever get a
            // non-null list.
            if (list != null) {
                addressOverviewLiveData.postValue(Result.Success(list))
            } else {
                addressOverviewLiveData.postValue(Result.Error(IllegalStateException(response.message)))
            }
        } else {
            addressOverviewLiveData.postValue(Result.Error(IllegalStateException(response.message)))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        StringHelper.postErrorEvent(e, null, 2, addressOverviewLiveData)
    }
}
