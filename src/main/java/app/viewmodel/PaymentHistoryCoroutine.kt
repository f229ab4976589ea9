package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.Result
import app.helpers.postErrorEvent
import kotlinx.coroutines.launch

class PaymentHistoryCoroutine(
    private val vh: PaymentViewModel
) {


    fun change() = vh.viewModelScope.launch {
        try {
            val config = vh.config

            val response = config.getPaymentDetailReport(vh.buildRequestParams(
                "recharge_for" to vh.preferences.getString("recharge_for")
                    ))

            val contents = response.data

            // A success flag with null data is reported as an Error.
            if (response.isSuccess && contents != null ) {
                vh.paymentHistoryLiveData.post(Result.Success(contents))
            } else {
                vh.paymentHistoryLiveData.post(Result.Error(IllegalStateException(response.message)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            vh.paymentHistoryLiveData.postErrorEvent(e)
        }
    }

}
