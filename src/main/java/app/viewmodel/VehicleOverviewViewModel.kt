/*
 * Exposes one LiveData that carries the vehicle overview list, wrapped in a Result, for screens to
 * observe.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.ApiViewModel
import app.base.Result
import com.welratec.minitrakzee.model.VehicleOverviewItem

class VehicleOverviewViewModel : ApiViewModel() {

    val vehicleOverviewLiveData = MutableLiveData<Result<ArrayList<VehicleOverviewItem>>>()
}
