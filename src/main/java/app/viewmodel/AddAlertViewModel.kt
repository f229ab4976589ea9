/*
 * Holds the state of an alert-editing screen and the LiveData channels that report server results
 * for it. Form fields such as alertName, the limit bounds, the sound and the vehicle selections
 * are plain mutable properties with string or index defaults, while each LiveData carries a Result
 * wrapping either a list or a single bean. Saving is split in two: checkDuplicateAlertAndSave
 * hands the duplicate check to CheckDuplicateAlertCoroutine, whose answer lands in
 * responseLiveData, and insertUpdateDeleteData sends an AddAlertSaveBean through
 * config.addMiniAlert and reports on saveResultLiveData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.ApiViewModel
import app.base.Result
import app.network.api.ApiResponse
import com.welratec.minitrakzee.model.AddAlertOverViewBean
import com.welratec.minitrakzee.model.AddAlertSaveBean
import com.welratec.minitrakzee.model.AddressOverviewBean
import com.welratec.minitrakzee.model.DefaultItem
import com.welratec.minitrakzee.model.GeoFenceOverviewBean
import com.welratec.minitrakzee.model.NotificationSoundBean
import com.welratec.minitrakzee.model.VehicleBean
import java.util.Calendar
import kotlinx.coroutines.launch

class AddAlertViewModel : ApiViewModel() {

    var alertOverviewLiveData = MutableLiveData<Result<ArrayList<AddAlertOverViewBean>>>()
    val vehiclesLiveData = MutableLiveData<Result<ArrayList<VehicleBean>>>()
    val defaultItemsLiveData = MutableLiveData<Result<ArrayList<DefaultItem>>>()
    val addressOverviewLiveData = MutableLiveData<Result<ArrayList<AddressOverviewBean>>>()
    val defaultItemTypesLiveData = MutableLiveData<Result<ArrayList<DefaultItem>>>()
    val geoFenceOverviewLiveData = MutableLiveData<Result<ArrayList<GeoFenceOverviewBean>>>()
    val notificationSoundsLiveData = MutableLiveData<Result<ArrayList<NotificationSoundBean>>>()
    val alertSaveLiveData = MutableLiveData<Result<AddAlertSaveBean>>()
    val saveResultLiveData = MutableLiveData<Result<Int>>()

    /**
     * Typed as ApiResponse<Any> rather than a bean list, so observers receive the whole response
     * wrapper instead of extracted data.
     */
    val responseLiveData = MutableLiveData<Result<ApiResponse<Any>>>()
    var isLoading = false
    var isSaved = false
    var limitMode = "single"
    var alertTypeId: String = "0"
    var subCategoryId: String = "0"
    var limitOperator: String = "BETWEEN"
    var addressBookId: String = "0"
    var selectedVehicleIndex = "0".toInt()
    var selectedItemIndex = "0".toInt()
    var soundId = "0"
    var email = ""

    var alertName = ""
    var alertPerTrip = ""
    var limitValue = ""
    var minLimit = ""
    var maxLimit = ""
    var text = ""
    var digitalType = ""
    var alertDescription = ""
    var selectedSoundId = "0".toInt()
    val calendar = Calendar.getInstance()
    var searchText = ""
    /**
     * Sent as alert_action on every save; it is private and never reassigned, so no request can
     * carry another action.
     */
    private val alertAction = "NOTIFICATION" ;

    /**
     * Asks the server whether the vehicles already have an alert of this type; the answer goes to
     * responseLiveData, whose observer saves when there is none.
     */
    fun checkDuplicateAlertAndSave(alertId: Int, alertTypeId: Int, vehicleIds: String, mode: Int) {
        CheckDuplicateAlertCoroutine(this, alertId, alertTypeId, vehicleIds, mode).change()
    }


    /**
     * Every request field except alert_action and mode comes from addAlertSaveBean, so the
     * view-model's own form properties reach the server only if the caller copies them into the
     * bean first. mode is passed to the server unchanged and, on success, echoed back to
     * observers.
     */
    fun insertUpdateDeleteData(alertId : Int, addAlertSaveBean: AddAlertSaveBean, mode : Int) {
        viewModelScope.launch {
            try {
                val response = config.addMiniAlert(
                    buildRequestParams(
                        "alert_id" to alertId,
                        "vehicle_id" to addAlertSaveBean.vehicleId,
                        "alert_type_id" to addAlertSaveBean.alertTypeId,
                        "geofence_id" to addAlertSaveBean.geoFenceId,
                        "sub_category_id" to addAlertSaveBean.subCategoryId,
                        "address_book_id" to addAlertSaveBean.addressBookId,
                        "digital_type" to addAlertSaveBean.digitalType,
                        "limit_type" to addAlertSaveBean.limitType,
                        "min_limit" to addAlertSaveBean.minLimit,
                        "max_limit" to addAlertSaveBean.maxLimit,
                        "alert_action" to alertAction,
                        "mobile_no" to addAlertSaveBean.mobileNo,
                        "email" to addAlertSaveBean.email,
                        "alert_per_trip" to addAlertSaveBean.alertPerTrip,
                        "limit_value" to addAlertSaveBean.limitValue,
                        "alert_name" to addAlertSaveBean.alertName,
                        "text" to addAlertSaveBean.text,
                        "sound_id" to addAlertSaveBean.soundId,
                        "mode" to mode
                    )
                )
                // On success the sent mode is posted back, so an observer can tell which kind of
                // write just finished; on failure the server's message is wrapped in an
                // IllegalStateException.
                if (response.isSuccess) {
                    this@AddAlertViewModel.saveResultLiveData.value = Result.Success(mode)
                } else {
                    this@AddAlertViewModel.saveResultLiveData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (t: Exception) {
                t.printStackTrace()
                this@AddAlertViewModel.saveResultLiveData.value = Result.Error(t)
            }
        }
    }

}
