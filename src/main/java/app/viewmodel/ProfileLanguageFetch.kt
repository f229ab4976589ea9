/*
 * Requests the language list and writes the outcome to cityItemsState as Result.Success or
 * Result.Error.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class ProfileLanguageFetch(
    private val viewModel: ProfileViewModel
) {
    suspend fun fetch() {
        try {
            val res = viewModel.config
                .getLanguageList(viewModel.buildRequestParams())

            if (res.isSuccess && res.data != null) {
                viewModel.cityItemsState.value =
                    Result.Success(res.data!!)
            } else {
                viewModel.cityItemsState.value =
                    Result.Error(IllegalStateException(res.message))
            }
        } catch (e: Exception) {
            // Exceptions from the request bypass the error branch above and go to
            // StringHelper.postErrorEvent with cityItemsState.
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.cityItemsState)
        }
    }

}
