/*
 * Fetches one address record by its id through config.getMiniAddress and publishes the outcome
 * into viewModel.addressRecord, so an observer of that LiveData receives either the record or an
 * error.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class AddressRecordFetch(
    private val viewModel: AddAddressViewModel,
    private val addressId: Int
) {
    
    suspend fun fetch() {
        try {
            // The address_id pair is added to the request parameters that the view model builds.
            val response = viewModel.config.getMiniAddress(
                viewModel.buildRequestParams(
                    "address_id" to addressId
                )
            )
            if (response.isSuccess) {
                response.data?.let { data ->
                    viewModel.addressRecord.value = Result.Success(data)
                } ?: run {
                    viewModel.addressRecord.value = Result.Error(IllegalStateException(response.message))
                }
            } else {
                // Both a failed response and a successful one without data end as an error, with
                // response.message as its text.
                viewModel.addressRecord.value = Result.Error(IllegalStateException(response.message))
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            StringHelper.postErrorEvent(exception, null, 2, viewModel.addressRecord)
        }
    }
}
