package app.viewmodel

import app.base.Result

/**
 * Sends reminder_id with mode 2 through submitMiniReminder. A posted null follows the Success or
 * Error, which is set at once, on every path.
 */
internal suspend fun deleteReminderCoroutine(viewModel: ReminderViewModel, reminderId: Int) {
    try {
        val api = viewModel.config
        val params = viewModel.buildRequestParams(
            "reminder_id" to reminderId,
            "mode" to 2
        )
        val res = api.submitMiniReminder(params)

        if (res.isSuccess()) {
            viewModel.deleteResultLiveData.setValue(
                Result.Success(res)
            )
        } else viewModel.deleteResultLiveData.setValue(
            Result.Error(IllegalStateException(res.getMessage())))

    } catch (ex: Exception) {
        ex.printStackTrace()
        viewModel.deleteResultLiveData.setValue(Result.Error(ex))
    }
    viewModel.deleteResultLiveData.postValue(null)
}
