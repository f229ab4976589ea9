/*
 * Loads a list through config.getMiniPOIData and publishes it into viewModel.addresses as a
 * Result. A failed response, a missing payload or a thrown exception becomes an error state
 * instead.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class AddressDataFetch(private val viewModel: AddAddressViewModel) {
    
    suspend fun fetch() {
        try {
            val response = viewModel.config.getMiniPOIData(viewModel.buildRequestParams())
            if (response.isSuccess) {
                // A successful response with null data is still reported as an error that carries
                // the server message.
                response.data?.let { list ->
                    viewModel.addresses.value = Result.Success(list)
                } ?: run {
                    viewModel.addresses.value = Result.Error(IllegalStateException(response.message))
                }
            } else {
                viewModel.addresses.value = Result.Error(IllegalStateException(response.message))
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            StringHelper.postErrorEvent(exception, null, 2, viewModel.addresses)
        }
    }
}
