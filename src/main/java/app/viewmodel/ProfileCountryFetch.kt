/*
 * Fetches the country list with the default request parameters and publishes it on
 * countryItemsState, wrapping a missing payload or failure flag in an IllegalStateException.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class ProfileCountryFetch(
    private val viewModel: ProfileViewModel
) {
    suspend fun fetch() {
        try {
            val res = viewModel.config
                .getCountryList(viewModel.buildRequestParams())
            // A response that reports success but holds null data is treated as a failure.
            if (res.isSuccess && res.data != null) {
                viewModel.countryItemsState.value =
                    Result.Success(res.data!!)
            } else {
                viewModel.countryItemsState.value =
                    Result.Error(IllegalStateException(res.message))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.countryItemsState)
        }
    }
}
