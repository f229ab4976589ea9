package app.viewmodel

import app.base.Result
import com.welratec.minitrakzee.model.ReminderOverviewItem

/**
 * Saves the reminder using the caller's mode. Every outcome sets a Success or Error on
 * saveResultLiveData (at once, so a second post cannot replace it), then posts null.
 */
internal suspend fun addMiniReminderCoroutine(
    viewModel: ReminderViewModel,
    item: ReminderOverviewItem,
    mode: Int
) {
    try {
        // Build vehicle_list: all vehicle IDs (comma separated)
        val vehicleList = item.allocatedVehicles.joinToString(",") { it.vehicleId.toString() }

        // Build new_vehicle_list: IDs of the vehicles marked as added (comma separated)
        val newVehicleList = item.allocatedVehicles
            .filter { it.isAdded }
            .joinToString(",") { it.vehicleId.toString() }

        // With vehicles 5, 9 and 12 and only 9 added, vehicle_list is "5,9,12" and
        // new_vehicle_list is "9". No allocated vehicles gives "" for both.
        val params = viewModel.buildRequestParams(
            "mode" to mode,
            "reminder_id" to item.reminderId,
            "reminder_type_id" to item.reminderTypeId,
            "repeat_every_month" to item.repeatEveryMonth,
            "repeat_every_distance" to item.repeatEveryDistance,
            "vehicle_list" to vehicleList,
            "new_vehicle_list" to newVehicleList,
            "allocated_vehicle" to ReminderViewModel.buildAllocatedVehiclesJson(viewModel, item.allocatedVehicles)
        )
        val response = viewModel.config.addMiniReminder(params)
        if (response.isSuccess()) {
            viewModel.saveResultLiveData.setValue(
                Result.Success(response)
            )
        } else {
            viewModel.saveResultLiveData.setValue(
                Result.Error(IllegalStateException(response.getMessage()))
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        viewModel.saveResultLiveData.setValue(Result.Error(e))
    }
    // Sits outside try, so it runs after success, error and caught exceptions alike.
    viewModel.saveResultLiveData.postValue(null)
}
