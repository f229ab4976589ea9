/*
 * Keeps the state of an address form (map location, names, search text and zoom) and saves an
 * address through the API in viewModelScope. saveAddressRecord is the only member that posts a
 * value here. On success it posts the mode to saveResult, and a failed response or an exception
 * posts an error. The addresses, defaultItems and addressRecord LiveData are not written by this
 * class.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.ApiViewModel
import androidx.lifecycle.MutableLiveData
import app.base.Result
import app.helpers.StringHelper
import com.google.android.gms.maps.model.LatLng
import com.welratec.minitrakzee.model.AddressOverviewBean
import com.welratec.minitrakzee.model.AddressRecordBean
import com.welratec.minitrakzee.model.DefaultItem
import kotlinx.coroutines.launch
import java.util.ArrayList

class AddAddressViewModel : ApiViewModel() {

    val addresses = MutableLiveData<Result<ArrayList<AddressOverviewBean>>>()

    val defaultItems = MutableLiveData<Result<ArrayList<DefaultItem>>>()

    val addressRecord = MutableLiveData<Result<AddressRecordBean>>()

    val saveResult = MutableLiveData<Result<Int>>()

    var location: LatLng? = null

    var locationSet = false

    var placeName = ""

    var description = ""

    var mapSearch = ""

    var zoomLevel = 15.6f

    /**
     * The placeName and description parameters shadow the fields of the same names, so the form
     * fields are not read here, and callers must pass the values in.
     */
    fun saveAddressRecord(addressTypeId: Int, placeName: String, description: String, location: LatLng, mode: Int, addressId: Int) {
        viewModelScope.launch {
            try {
                val config = config
                val response = config.addMiniAddress(buildRequestParams(
                    "mode" to mode,
                    "address_id" to addressId,
                    "address_name" to placeName,
                    "description" to description,
                    "address_type_id" to addressTypeId,
                    "lat" to location.latitude,
                    "lon" to location.longitude
                ))
                if (response.isSuccess) {
                    // Posts mode rather than the address id, so the observer learns which kind of
                    // save finished.
                    saveResult.postValue(Result.Success(mode))
                } else {
                    saveResult.postValue(Result.Error(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                StringHelper.postErrorEvent(e, null, 2, saveResult)
            }
        }
    }

}
