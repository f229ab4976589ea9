package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.ApiViewModel
import app.base.Result

/**
 * The GPS device request of RequestDeviceFormActivity. The result (the server's message on
 * success) arrives on companyLiveData; the company id is the signed-in user's.
 */
class CompanyViewModel : ApiViewModel() {
    val companyLiveData = MutableLiveData<Result<String>>()

    val companyId: Int
        get() = preferences.getIntValue("companyId")

    suspend fun requestDevice(
        name: String, countryId: String, stateId: String, city: String,
        mobileNumber: String, email: String, comment: String, vehicleIds: String
    ) {
        RequestDeviceFormCoroutine(this, name, countryId, stateId, city, mobileNumber, email, comment, vehicleIds).run()
    }
}
