/*
 * Runs one billing amount request for a PaymentViewModel, using its config, request builder and
 * preferences, and posts the outcome to its paymentLiveData. change() launches in that view
 * model's scope, so the request is cancelled when the view model is cleared.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.Result
import app.helpers.StringHelper
import kotlinx.coroutines.launch

class BillingAmountCoroutine(
    private val vh: PaymentViewModel,
    private val duration_id: Int,
    private val vehicle_id: String,
    private val gateway_category_id: String
) {

    fun change() = vh.viewModelScope.launch {
        try {
            val config = vh.config
            // paymentType and currency_unit are read from preferences when change() runs, not when
            // this object is built.
            val response = config.getBillingAmount(vh.buildRequestParams(
                "duration_id" to duration_id,
                "vehicle_id" to vehicle_id,
                "payment_type" to vh.preferences.getIntValue("paymentType"),
                "currency_unit" to vh.preferences.getStringOrEmpty("currency_unit").trim(),
                "gateway_category_id" to gateway_category_id
            ))
            val contents = response.data

            // A response with a success flag but null data still takes the error branch, which
            // carries response.message.
            if (response.isSuccess && contents != null ) {
                vh.paymentLiveData.postValue(Result.Success(contents))
            } else {
                vh.paymentLiveData.postValue(Result.Error(IllegalStateException(response.message)))
            }


        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, vh.paymentLiveData)
        }
    }

}
