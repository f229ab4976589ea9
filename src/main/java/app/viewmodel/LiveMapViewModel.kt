package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.ApiViewModel
import app.base.Result
import com.welratec.minitrakzee.model.TooltipBean

/**
 * Live position of one vehicle: each poll (VehicleTooltipFetch) posts its result to tooltipLiveData.
 */
class LiveMapViewModel : ApiViewModel() {
    val tooltipLiveData = MutableLiveData<Result<TooltipBean>>()
}
