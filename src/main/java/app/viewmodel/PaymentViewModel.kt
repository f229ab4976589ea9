/*
 * Holds the payment screen state as LiveData fields and submits a recharge record to the server.
 * addPayment builds a parameter map from a PaymentOverviewItem plus three values read from
 * preferences, sends it with config.saveRechargeData in viewModelScope, and reports the outcome
 * through addPaymentLiveData. The other fields are only declared here, for screens to fill and
 * observe.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.ApiViewModel
import app.base.Result
import app.helpers.StringHelper
import app.network.api.ApiResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.welratec.minitrakzee.model.PaymentHistoryItem
import com.welratec.minitrakzee.model.PaymentInfo
import com.welratec.minitrakzee.model.PaymentOverviewItem
import com.welratec.minitrakzee.model.PaymentVehicleItem
import com.welratec.minitrakzee.model.PaymentVehicleSelect
import kotlinx.coroutines.launch

class PaymentViewModel : ApiViewModel() {
    val paymentInfoLiveData = MutableLiveData<Result<PaymentInfo>>()
    val vehicleItemLiveData = MutableLiveData<Result<PaymentVehicleItem>>()
    var durationLiveData = MutableLiveData<Int>()
    var paymentGatewayId = MutableLiveData<Int>()
    var paymentGatewayName = MutableLiveData<String>()
    var vehicleIdLiveData = MutableLiveData<Int>()
    var paymentModeLiveData = MutableLiveData<String>()
    var currencyLiveData = MutableLiveData<String>()
    var rechargeForLiveData = MutableLiveData<String>()
    var billingLiveData = MutableLiveData<String>()
    var vehicleSelectLiveData = MutableLiveData<PaymentVehicleSelect>()
    var paymentLiveData = MutableLiveData<Result<JsonObject>>()
    /**
     * Wraps the whole ApiResponse rather than just its data, so observers can read the message and
     * success flag of the save call.
     */
    var addPaymentLiveData = MutableLiveData<Result<ApiResponse<JsonObject>>>()
    var paymentResultLiveData = MutableLiveData<Result<JsonObject>>()
    var paymentHistoryLiveData = MutableLiveData<Result<ArrayList<PaymentHistoryItem>>>()
    var taxLiveData = MutableLiveData<String>()
    var projectLiveData = MutableLiveData<String>()
    var messageLiveData = MutableLiveData<String>()

    /**
     * Returns at once, because the network call runs in a coroutine tied to the view model, which
     * is cancelled when the view model is cleared.
     */
    fun addPayment(paymentOverviewItem: PaymentOverviewItem) {
        viewModelScope.launch {
            try {
                // Most values come from paymentOverviewItem. vehicle_list is serialized to a JSON
                // string with Gson, and payment_mode, currency_unit and recharge_for are read from
                // preferences, so those must be stored before this call to carry the right values.
                val params = buildRequestParams(
                    "gateway_category_id" to paymentOverviewItem.paymentId,
                    "status" to paymentOverviewItem.status,
                    "duration_id" to paymentOverviewItem.durationId,
                    "vehicle_id" to paymentOverviewItem.vehicleId,
                    "bank_ref_id" to paymentOverviewItem.bankRefId,
                    "response_json" to paymentOverviewItem.responseJson,
                    "name" to paymentOverviewItem.name,
                    "email" to paymentOverviewItem.email,
                    "mobile_no" to paymentOverviewItem.mobileNo,
                    "bill_amount" to paymentOverviewItem.billAmount,
                    "vehicle_list" to Gson().toJson(paymentOverviewItem.vehicleList),
                    "project_wise_pricing" to paymentOverviewItem.projectWisePricing,
                    "taxes_and_charges" to paymentOverviewItem.taxesAndCharges,
                    "amount" to paymentOverviewItem.amount,
                    "total_tax" to paymentOverviewItem.totalTax,
                    "payment_mode" to preferences.getStringOrEmpty("payment_mode"),
                    "currency_unit" to preferences.getStringOrEmpty("currency_unit"),
                    "billing_history_id" to paymentOverviewItem.billingHistoryId,
                    "payment_type" to paymentOverviewItem.paymentType,
                    "recharge_for" to preferences.getStringOrEmpty("recharge_for")
                )
                val response = config.saveRechargeData(params)
                // Unlike the fetch helpers, success is decided by isSuccess alone, and a null data
                // payload still counts as success.
                if (response.isSuccess) {
                    // viewModelScope runs on the main dispatcher, so setValue notifies active
                    // observers synchronously, before the reset to null below; they see the result
                    // first and then null.
                    addPaymentLiveData.value = Result.Success(response)
                } else {
                    addPaymentLiveData.value = Result.Error(IllegalStateException(response.message))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                // The catch also covers building the parameters, including the Gson serialization.
                StringHelper.postErrorEvent(exception, null, 2, addPaymentLiveData)
            }
            // Reset once the result has been delivered
            addPaymentLiveData.value = null
        }
    }
}
