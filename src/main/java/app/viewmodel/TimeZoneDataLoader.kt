/*
 * Fetches the time zone list for ProfileViewModel and posts it to timeZoneItemsState, with the
 * same Success and Error mapping as the view model's own loaders.
 */
package app.viewmodel

import app.base.Result
import com.welratec.minitrakzee.model.DefaultItem

 /**
  * This suspend extension launches nothing itself, so it runs in the caller's coroutine, and the
  * caller sets its scope, dispatcher and cancellation.
  */
 suspend fun ProfileViewModel.getTimeZoneData() {
        try {
            val response =
                config.getTimeZoneList(buildRequestParams())
            if (response.isSuccess) {
                val countryData = response.data as ArrayList<DefaultItem>?
                countryData?.let {
                    timeZoneItemsState.postValue(Result.Success(it))
                } ?: timeZoneItemsState.postValue(
                    Result.Error(
                        IllegalStateException(response.message)
                    )
                )
            } else {
                timeZoneItemsState.postValue(Result.Error(IllegalStateException(response.message)))
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            timeZoneItemsState.postValue(Result.Error(exception))
        }
    }
