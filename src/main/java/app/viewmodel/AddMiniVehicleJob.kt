/*
 * Saves a vehicle's detail fields for one vehicle id by sending them, with mode 0, to the
 * save-vehicle endpoint. The outcome is posted as a Result to the view model's savedVehicleDetail
 * LiveData.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper
import com.welratec.minitrakzee.model.VehicleDetailItem

class AddMiniVehicleJob(
    private val viewModel: VehicleDetailViewModel,
    private val vehicleId: Int,
    private val vehicleDetailItems: ArrayList<VehicleDetailItem.VehicleDetail>
) {
    suspend fun execute() {
        try {
            val param = viewModel.buildRequestParams(
                "mode" to 0,
                "vehicle_id" to vehicleId
            )
            // Each detail item becomes one request property, named by its keyName.
            vehicleDetailItems.forEach {
                param.addProperty(it.keyName, it.value)
            }
            val response = viewModel.config.getSaveMiniVehicle(param)
            val data = response.data
            // A success reply that has no data is still posted as an error.
            if (response.isSuccess() && data != null) {
                viewModel.savedVehicleDetail.postValue(Result.Success(data))
            } else {
                viewModel.savedVehicleDetail.postValue(Result.Error(IllegalStateException(response.message)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.savedVehicleDetail)
        }
    }
}
