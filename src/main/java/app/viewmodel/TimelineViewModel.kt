package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.ApiViewModel
import app.base.Result
import com.welratec.minitrakzee.model.TimelineItem

/**
 * The day timeline of a vehicle: getTimelineDataCoroutine posts its result to timelineLiveData.
 */
class TimelineViewModel : ApiViewModel() {
    val timelineLiveData = MutableLiveData<Result<TimelineItem>>()
}
