/*
 * Loads the mini vehicle list for the stored userId and sets it on vehiclesLiveData as a Result; a
 * failed response and a thrown exception both end up on that same LiveData.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class AddAlertVehicleDataFetch(
    private val viewModel: AddAlertViewModel
) {
    suspend fun fetch() {
        try {
            val config = viewModel.config
            val getMiniVehicle =
                config.getMiniVehicle(viewModel.buildRequestParams("user_id" to viewModel.preferences.getIntValue("userId")))
            if (getMiniVehicle.isSuccess.and(getMiniVehicle.data != null)) {
                viewModel.vehiclesLiveData.value = Result.Success(getMiniVehicle.data!!)
            } else {
                viewModel.vehiclesLiveData.value =
                    Result.Error(IllegalStateException(getMiniVehicle.message))
            }
        } catch (e: Exception) {
            // The stack trace is printed first, then the exception is handed to
            // StringHelper.postErrorEvent.
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.vehiclesLiveData)
        }
    }
}
