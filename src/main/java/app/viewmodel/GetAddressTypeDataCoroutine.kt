/*
 * Fetches the address types and posts them to defaultItemTypesLiveData as a Success. When the call
 * reports failure or returns no data, it posts an Error with the server message instead.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

/**
 * Loads the available address types and posts them to [defaultItemTypesLiveData].
 */
suspend fun AddAlertViewModel.getAddressTypeDataCoroutine() {
    try {
        val config = config
        // No arguments are given, so the request carries no caller-specific or user-specific
        // fields.
        val params = buildRequestParams()

        val response = config.getAddressType(params)

        // Handle response
        if (response.isSuccess) {
            val addressTypes = response.data
            if (addressTypes != null) {
                defaultItemTypesLiveData.postValue(Result.Success(addressTypes))
            } else {
                defaultItemTypesLiveData.postValue(Result.Error(IllegalStateException(response.message)))
            }
        } else {
            defaultItemTypesLiveData.postValue(Result.Error(IllegalStateException(response.message)))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        StringHelper.postErrorEvent(e, null, 2, defaultItemTypesLiveData)
    }
}
