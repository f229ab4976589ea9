/*
 * Asks the API whether an alert type is already set for a vehicle and posts the answer to the
 * AddAlertViewModel's responseLiveData, launching in that view model's scope.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.Result
import app.helpers.StringHelper
import kotlinx.coroutines.launch

class CheckDuplicateAlertCoroutine(
    private val vh: AddAlertViewModel,
    private val alert_id: Int,
    private val alert_type_id: Int,
    private val mVehicleId: String,
    private val mode: Int
) {


    fun change() = vh.viewModelScope.launch {
        try {
            val config = vh.config
            val response = config.isDuplicateVehicleAlertType(vh.buildRequestParams(
                "alert_id" to alert_id,
                "alert_type_id" to alert_type_id,
                "vehicle_id" to mVehicleId,
                "mode" to mode
            ))

            // The whole response is posted as Success without checking its success flag, so the
            // observer must read the duplicate outcome from it.
            vh.responseLiveData.postValue(Result.Success(response))

        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, vh.responseLiveData)
        }
    }
}
