/*
 * Holds the dashboard screen's state and runs its network calls in viewModelScope, so each call is
 * cancelled when the ViewModel is cleared. Each loader builds request parameters, awaits a config
 * call and writes Success or Error to its own LiveData. A thrown exception is printed and handed
 * to StringHelper.postErrorEvent with that same LiveData. The remaining fields are plain screen
 * state that survives configuration changes.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.ApiViewModel
import app.base.Result
import app.helpers.StringHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.welratec.minitrakzee.model.DashboardItem
import com.welratec.minitrakzee.model.VehicleBean
import java.util.ArrayList
import kotlinx.coroutines.launch

/**
 * ViewModel for the dashboard screen
 */
class DashboardViewModel : ApiViewModel() {

    // Dashboard data
    val dashboardData: MutableLiveData<Result<DashboardItem>> = MutableLiveData()
    /**
     * Written by getUnSyncVehicleDocuments: true while attachments are waiting to be synced.
     */
    var hasUnsyncedData: MutableLiveData<Boolean> = MutableLiveData()
    val parkingModeResult: MutableLiveData<Result<Any>> = MutableLiveData()

    // Vehicle list
    val vehicleList: MutableLiveData<Result<ArrayList<VehicleBean>>> = MutableLiveData()

    val responseData: MutableLiveData<Result<JsonObject>> = MutableLiveData()

    //Selected vehicle
    var selectedVehicleData: MutableLiveData<VehicleBean> = MutableLiveData()

    var pendingCount: Int = 0
    /**
     * Stays 0 until loadVehicles succeeds and is left unchanged when it fails.
     */
    var vehicleCount: Int = 0
    /**
     * Inside setParkingMode these fields are shadowed by its parameters of the same names, so that
     * call neither reads nor updates them.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    // Search query
    var searchQuery: String = ""

    // Selected vehicle
    var selectedVehicle: VehicleBean? = null

    // Sort order
    var sortOrder: String = ""

    /**
     * Load dashboard data for a vehicle
     * @param vehicleId The ID of the vehicle
     */
    fun loadDashboardData(vehicleId: Int) {
        // viewModelScope runs on the main dispatcher, so setValue may be called directly inside
        // the coroutine.
        viewModelScope.launch {
            try {
                val requestParams = buildRequestParams(
                    "vehicle_id" to vehicleId,
                    "fcm_key" to preferences.getStringOrEmpty("fcmToken")
                )

                val response = config.getMiniDashboardData(requestParams)

                // A success flag with null data is reported as an Error carrying the server
                // message.
                if (response.isSuccess() && response.data != null) {
                    // data is read again here rather than smart-cast, which is why !! is used
                    // after the null check.
                    dashboardData.setValue(Result.Success(response.data!!))
                } else {
                    dashboardData.setValue(Result.Error(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                StringHelper.postErrorEvent(e, null, 2, dashboardData)
            }
        }
    }

    /**
     * Get Vehicles.
     */
    fun loadVehicles() {
        viewModelScope.launch {
            try {
                // Sends only the default parameters from buildRequestParams.
                val response = config.getMiniVehicle(buildRequestParams())

                if (response.isSuccess() && response.data != null) {
                    vehicleList.setValue(Result.Success(response.data!!))
                    // For example, a response listing 3 vehicles sets vehicleCount to 3.
                    vehicleCount = response.data!!.size
                } else {
                    vehicleList.setValue(Result.Error(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                StringHelper.postErrorEvent(e, null, 2, vehicleList)
            }
        }
    }

    /**
     * Sets park mode.
     *
     * @param vehicleId the vehicle id
     * @param latitude the latitude
     * @param longitude the longitude
     * @param parkingMode the parking mode
     */
    fun setParkingMode(vehicleId: Int, latitude: Double, longitude: Double, parkingMode: Int) {
        viewModelScope.launch {
            try {
                val requestParam = JsonObject().apply {
                    addProperty("vehicle_id", vehicleId)
                    addProperty("lat", latitude)
                    addProperty("lng", longitude)
                    addProperty("parking_mode", parkingMode)
                }
                val vehicles = JsonArray().apply { add(requestParam) }
                val json = buildRequestParams("fcm_key" to preferences.getStringOrEmpty("fcmToken"), "vehicle_data" to vehicles)
                val response = config.setParking(json)

                // Unlike the loaders, success here does not require response data.
                if (response.isSuccess()) {
                    parkingModeResult.setValue(Result.Success(response))
                } else {
                    parkingModeResult.setValue(Result.Error(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                // Exceptions here are printed, and parkingModeResult receives an Error for
                // them.
                e.printStackTrace()
                StringHelper.postErrorEvent(e, null, 2, parkingModeResult)
            }
        }
    }
}
