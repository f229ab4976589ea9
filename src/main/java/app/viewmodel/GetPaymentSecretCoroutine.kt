/*
 * Combines the caller's gateway id and amount with the stored payment type and currency, then
 * calls getPaymentSecret. It reports the result to paymentResultLiveData as a Success or as an
 * Error carrying the response message. A thrown exception goes to StringHelper.postErrorEvent.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

/**
 * Requests the payment secret for the given gateway and amount and posts it to [paymentResultLiveData].
 */
suspend fun PaymentViewModel.getPaymentSecretCoroutine(
    gatewayCategoryId: String,
    amount: Double
) {
    try {
        val config = config
        val paymentType = preferences.getIntValue("paymentType")
        // The currency is trimmed before sending, so a stored " EUR " goes out as "EUR".
        val currencyUnit = preferences.getStringOrEmpty("currency_unit").trim()

        val params = buildRequestParams(
            "payment_type" to paymentType,
            "currency_unit" to currencyUnit,
            "gateway_category_id" to gatewayCategoryId,
            "bill_amount" to amount
        )

        val response = config.getPaymentSecret(params)

        // Handle response
        if (response.isSuccess) {
            val result = response.data
            if (result != null) {
                paymentResultLiveData.postValue(Result.Success(result))
            } else {
                paymentResultLiveData.postValue(Result.Error(IllegalStateException(response.message)))
            }
        } else {
            paymentResultLiveData.postValue(Result.Error(IllegalStateException(response.message)))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        StringHelper.postErrorEvent(e, null, 2, paymentResultLiveData)
    }
}
