/*
 * Loads the reminder list through getMiniReminder and posts exactly one Result to
 * reminderListLiveData.
 */
package app.viewmodel

import app.base.Result

internal suspend fun miniReminderCoroutine(
    viewModel: ReminderViewModel) {
    try {
        // Only the fields from buildRequestParams are sent, with no extra pairs.
        val params = viewModel.buildRequestParams()
        val response = viewModel.config.getMiniReminder(params)
        if (response.isSuccess()) {
            val list = response.getData()
            // If the response succeeds but its data is null, an Error with the server message is
            // posted.
            if (list != null) {
                viewModel.reminderListLiveData.postValue(
                    Result.Success(list)
                )
            } else {
                viewModel.reminderListLiveData.postValue(
                    Result.Error(IllegalStateException(response.getMessage()))
                )
            }
        } else {
            viewModel.reminderListLiveData.postValue(
                Result.Error(IllegalStateException(response.getMessage()))
            )
        }
    } catch (e: Exception) {
        // Any exception, including one from building params, is posted as the Error.
        e.printStackTrace()
        viewModel.reminderListLiveData.postValue(Result.Error(e))
    }
}
