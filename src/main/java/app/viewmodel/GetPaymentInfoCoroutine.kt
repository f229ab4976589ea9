/*
 * Collects five payment settings from preferences, sends them through getPaymentInfo, and posts
 * the outcome to paymentInfoLiveData. The result is a Success with the returned info, or an Error
 * with the response message when the call fails or has no data.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

/**
 * Loads the payment info for the stored payment settings and posts it to [paymentInfoLiveData].
 */
suspend fun PaymentViewModel.getPaymentInfoCoroutine() {
    try {
        val config = config
        val paymentType = preferences.getIntValue("paymentType")
        // Unlike the payment secret request, currency_unit is sent here without trimming.
        val paymentMode = preferences.getStringOrEmpty("payment_mode")
        val tariffPlanId = preferences.getIntValue("tariff_plan_id")
        val currencyUnit = preferences.getStringOrEmpty("currency_unit")
        val gatewayCategoryId = preferences.getStringOrEmpty("gateway_category_id")

        // The outgoing keys must match what getPaymentInfo expects. For example, paymentType is
        // read under a camel-case preference key but sent as payment_type.
        val params = buildRequestParams(
            "payment_type" to paymentType,
            "payment_mode" to paymentMode,
            "tariff_plan_id" to tariffPlanId,
            "currency_unit" to currencyUnit,
            "gateway_category_id" to gatewayCategoryId
        )

        val response = config.getPaymentInfo(params)

        // Handle response
        if (response.isSuccess) {
            val paymentInfo = response.data
            if (paymentInfo != null) {
                paymentInfoLiveData.postValue(Result.Success(paymentInfo))
            } else {
                paymentInfoLiveData.postValue(Result.Error(IllegalStateException(response.message)))
            }
        } else {
            paymentInfoLiveData.postValue(Result.Error(IllegalStateException(response.message)))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        StringHelper.postErrorEvent(e, null, 2, paymentInfoLiveData)
    }
}
