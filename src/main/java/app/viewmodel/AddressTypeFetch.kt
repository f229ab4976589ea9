/*
 * Fetches the address type list through config.getAddressType and writes it to
 * viewModel.defaultItems as a success or error Result, following the same flow as the other fetch
 * helpers.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class AddressTypeFetch(private val viewModel: AddAddressViewModel) {
    
    /**
     * Assigning LiveData.value directly requires the main thread, so this must be called from a
     * coroutine running on it.
     */
    suspend fun fetch() {
        try {
            val response = viewModel.config.getAddressType(viewModel.buildRequestParams())
            if (response.isSuccess) {
                response.data?.let { list ->
                    viewModel.defaultItems.value = Result.Success(list)
                } ?: run {
                    viewModel.defaultItems.value = Result.Error(IllegalStateException(response.message))
                }
            } else {
                viewModel.defaultItems.value = Result.Error(IllegalStateException(response.message))
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            StringHelper.postErrorEvent(exception, null, 2, viewModel.defaultItems)
        }
    }
}
