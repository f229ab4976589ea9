/*
 * Submits a device request form for the view model's company and reports on companyLiveData. On
 * success only the server's message string is posted. A non-success response becomes an error that
 * wraps the same message.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class RequestDeviceFormCoroutine(
        private val viewModel: CompanyViewModel,
        private val name: String,
        private val countryId: String,
        private val stateId: String,
        private val city: String,
        private val mobileNumber: String,
        private val email: String,
        private val comment: String,
        private val vehicleIds: String) {
    suspend fun run() {
        try {
            // Every form value is sent as a string under a fixed key. vehicleIds is passed through
            // as one string, and is not split or joined here. company_id is taken from the view
            // model and is never supplied by the caller.
            val response = viewModel.config.requestDevice(viewModel.buildRequestParams("name" to name,
                    "country_id" to countryId,
                    "state_id" to stateId,
                    "city" to city,
                    "mobile_number" to mobileNumber,
                    "email" to email,
                    "comment" to comment,
                    "vehicle_ids" to vehicleIds,
                    "company_id" to viewModel.companyId))
            if (response.isSuccess) {
                viewModel.companyLiveData.value = Result.Success(response.message)
            } else {
                viewModel.companyLiveData.value = Result.Error(IllegalStateException(response.message))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.companyLiveData)
        }
    }
}
