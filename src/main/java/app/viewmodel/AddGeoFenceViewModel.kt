/*
 * Keeps the editing state of a geofence (name, description, encoded points, tolerance, category,
 * colours, map vertices and radius) and saves a geofence through config.addMiniGeofenceData.
 * addGeoFenceRecord takes every value as a parameter rather than reading these properties, so
 * callers must pass the current form state explicitly. The result is posted to addResultLiveData,
 * carrying the mode on success or an error otherwise. Category lists are filled by a separate
 * extension function that writes to geoFenceCategoriesLiveData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.ApiViewModel
import app.base.Result
import com.google.android.gms.maps.model.LatLng
import com.welratec.minitrakzee.model.GeoFenceCategoryBean
import com.welratec.minitrakzee.model.GeoFenceOverviewBean
import com.welratec.minitrakzee.model.GeoFenceRecordBean
import kotlinx.coroutines.launch

class AddGeoFenceViewModel : ApiViewModel() {

    var geoFenceOverviewLiveData = MutableLiveData<Result<ArrayList<GeoFenceOverviewBean>>>()
    var geoFenceCategoriesLiveData = MutableLiveData<Result<ArrayList<GeoFenceCategoryBean>>>()
    var geoFenceRecordLiveData = MutableLiveData<Result<GeoFenceRecordBean>>()
    var geoFenceRecord: GeoFenceRecordBean? = null
    var addResultLiveData = MutableLiveData<Result<Int>>()
    var isLoading = false
    var isSaved = false
    var selectedCategoryId = 0
    var name: String = ""
    var description: String = ""
    var points: String = ""
    var tolerance: Int = 10
    var categoryId = 1
    /**
     * Same RGB as strokeColor with a leading 80 alpha byte, so the fill is a translucent version
     * of the outline colour.
     */
    var fillColor = "#803388ff"
    var strokeColor = "#3388ff"
    var latLngs = arrayListOf<LatLng>()
    var radius = 100.0

    fun addGeoFenceRecord(
        name: String,
        description: String,
        tolerance: Int,
        points: String,
        typeId: Int,
        radius: Double,
        geofenceId: Int,
        mode: Int,
        categoryId: Int

    ) {
        // viewModelScope runs on the main thread, which lets the result be assigned with .value
        // instead of postValue; exceptions, including network failures, are caught and turned into
        // Result.Error.
        viewModelScope.launch {
            try {
                val response = config.addMiniGeofenceData(
                    buildRequestParams(
                        "geofence_name" to name,
                        "description" to description,
                        "tolerance" to tolerance,
                        "geofence_point" to points,
                        "type_id" to typeId,
                        "radius" to radius,
                        "geofence_id" to geofenceId,
                        "mode" to mode,
                        "category_id" to categoryId
                    )
                )
                if (response.isSuccess) {
                    this@AddGeoFenceViewModel.addResultLiveData.value = Result.Success(mode)
                } else {
                    this@AddGeoFenceViewModel.addResultLiveData.value =
                        Result.Error(IllegalStateException(response.message))
                }
            } catch (t: Exception) {
                t.printStackTrace()
                this@AddGeoFenceViewModel.addResultLiveData.value = Result.Error(t)
            }
        }
    }

}
