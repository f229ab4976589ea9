/*
 * Loads the payment detail report for the recharge_for value stored in preferences. It posts the
 * report to the PaymentViewModel's paymentHistoryLiveData, running in that view model's scope.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.Result
import app.helpers.StringHelper
import kotlinx.coroutines.launch

class PaymentHistoryCoroutine(
    private val vh: PaymentViewModel
) {


    fun change() = vh.viewModelScope.launch {
        try {
            val config = vh.config

            val response = config.getPaymentDetailReport(vh.buildRequestParams(
                "recharge_for" to vh.preferences.getStringOrEmpty("recharge_for")
                    ))

            val contents = response.data

            // Only a successful response that has data is posted as Success. Otherwise an Error
            // carrying response.message is posted, and thrown exceptions go through
            // postErrorEvent.
            if (response.isSuccess && contents != null ) {
                vh.paymentHistoryLiveData.postValue(Result.Success(contents))
            } else {
                vh.paymentHistoryLiveData.postValue(Result.Error(IllegalStateException(response.message)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, vh.paymentHistoryLiveData)
        }
    }

}
