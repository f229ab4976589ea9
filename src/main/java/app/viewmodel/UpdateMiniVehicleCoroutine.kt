/*
 * Sends one save request for a mini vehicle with its edited fields and the ids of deleted
 * documents, then reports the outcome through the view model's errorMessage LiveData.
 */
package app.viewmodel

import app.base.Result
import com.welratec.minitrakzee.model.VehicleDetailItem

suspend fun VehicleDetailViewModel.updateAndDeleteMiniVehicle(
    vehicleId: Int,
    deletedIds: String,
    itemList: ArrayList<VehicleDetailItem.VehicleDetail>,
) {
    try {
        val saveParams = buildRequestParams(
            "vehicle_id" to vehicleId,
            "mode" to 1,
            "deleted_document_ids" to deletedIds
        )

        // Each item adds its keyName/value pair after the fixed vehicle_id, mode and
        // deleted_document_ids entries.
        itemList.forEach { item ->
            saveParams.addProperty(item.keyName, item.value)
        }
        val response = config.getSaveMiniVehicle(saveParams)
        if (response.isSuccess) {
            isSaving = false
            // errorMessage also carries success, as a Result.Success holding the server message.
            errorMessage.postValue(Result.Success(response.message))

        } else {
            errorMessage.postValue(Result.Error(IllegalStateException(response.message)))
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
        errorMessage.postValue(Result.Error(exception))
    }
}
