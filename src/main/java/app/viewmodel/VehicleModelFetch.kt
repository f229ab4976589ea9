/*
 * Loads vehicle models and publishes them on vehicleModels as Result.Success or, for a failed or
 * data-less response, Result.Error.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class VehicleModelFetch(
    private val viewModel: VehicleDetailViewModel
) {
    suspend fun fetch() {
        try {
            val res = viewModel.config
                .getVehicleModelTrackzeeMini(viewModel.buildRequestParams())

            if (res.isSuccess && res.data != null) {
                // vehicleModels is a MutableLiveData, so this setValue call must happen on the
                // main thread or LiveData throws.
                viewModel.vehicleModels.value = Result.Success(res.data!!)
            } else {
                viewModel.vehicleModels.value = Result.Error(IllegalStateException(res.message))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.vehicleModels)
        }
    }
}
