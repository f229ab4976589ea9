/*
 * Requests the vehicles for the payment type kept in preferences and posts them, or an error, to
 * the payment view model's vehicleItemLiveData.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class GetPaymentVehicleJob(private val viewModel: PaymentViewModel) {
    suspend fun execute() {
        try {
            val paymentType = viewModel.preferences.getIntValue("paymentType")
            val param = viewModel.buildRequestParams(
                "payment_type" to paymentType
            )
            val response = viewModel.config.getPaymentVehicle(param)
            val data = response.data
            // A non-success reply and a success with null data both post an Error built from the
            // response message. Exceptions go through StringHelper.postErrorEvent instead.
            if (response.isSuccess() && data != null) {
                viewModel.vehicleItemLiveData.postValue(Result.Success(data))
            } else {
                viewModel.vehicleItemLiveData.postValue(Result.Error(IllegalStateException(response.message)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.vehicleItemLiveData)
        }
    }
}
