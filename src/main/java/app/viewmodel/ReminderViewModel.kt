package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.ApiViewModel
import app.base.Result
import app.network.api.ApiResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.welratec.minitrakzee.model.ReminderAcknowledgeOverviewBean
import com.welratec.minitrakzee.model.ReminderOverviewItem
import com.welratec.minitrakzee.model.ReminderTypeItem

/**
 * Shared by the reminder screens (overview, add/edit form, vehicles of a reminder) and the
 * acknowledgement screen. The requests themselves are the coroutine files of this package.
 */
class ReminderViewModel : ApiViewModel() {

    val reminderTypesLiveData = MutableLiveData<Result<ArrayList<ReminderTypeItem>>>()
    val reminderListLiveData = MutableLiveData<Result<ArrayList<ReminderOverviewItem>>>()
    val acknowledgeLiveData = MutableLiveData<Result<ArrayList<ReminderAcknowledgeOverviewBean>>>()
    val messageLiveData = MutableLiveData<Result<ApiResponse<Any>>>()
    val saveResultLiveData = MutableLiveData<Result<ApiResponse<JsonObject>>?>()
    val deleteResultLiveData = MutableLiveData<Result<ApiResponse<JsonObject>>?>()

    /** The reminder being added or edited; the vehicle list works on the same object. */
    val selectedReminderLiveData = MutableLiveData<ReminderOverviewItem>()

    /** True while the vehicle list is in its delete mode. */
    val successLiveData = MutableLiveData<Boolean>()

    /** True when an existing reminder is edited, false for a new one. */
    var refreshing = false
    var isSaving = false

    companion object {
        /**
         * One object per vehicle with the keys of ReminderOverviewItem.AllocatedVehicle, sent as
         * allocated_vehicle.
         */
        @JvmStatic
        fun buildAllocatedVehiclesJson(
            viewModel: ReminderViewModel,
            allocatedVehicles: ArrayList<ReminderOverviewItem.AllocatedVehicle>
        ): JsonArray {
            val vehicles = JsonArray()
            for (vehicle in allocatedVehicles) {
                val item = JsonObject()
                item.addProperty("vehicle_id", vehicle.vehicleId)
                item.addProperty("last_reminder_date", vehicle.lastReminderDate)
                item.addProperty("distance_cover_after_last_reminder", vehicle.distanceCoverAfterLastReminder)
                vehicles.add(item)
            }
            return vehicles
        }
    }
}
