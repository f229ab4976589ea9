/*
 * Fetches the generated reminder overview and reports it as a Result on acknowledgeLiveData,
 * posting exactly one Success or Error per call.
 */
package app.viewmodel

import app.base.Result

internal suspend fun acknowledgeOverviewCoroutine(viewModel: ReminderViewModel) {
    try {
        val params = viewModel.buildRequestParams()
        val response = viewModel.config.generatedReminderOverview(params)
        if (response.isSuccess()) {
            val list = response.getData()
            // A successful response with null data still counts as a failure and posts an Error
            // carrying the server message.
            if (list != null) {
                viewModel.acknowledgeLiveData.postValue(
                    Result.Success(list)
                )
            } else {
                viewModel.acknowledgeLiveData.postValue(
                    Result.Error(IllegalStateException(response.getMessage()))
                )
            }
        } else {
            viewModel.acknowledgeLiveData.postValue(
                Result.Error(IllegalStateException(response.getMessage()))
            )
        }
    } catch (e: Exception) {
        // Any exception from building the params or from the call is posted as the Error itself.
        e.printStackTrace()
        viewModel.acknowledgeLiveData.postValue(Result.Error(e))
    }
}
