/*
 * Fetches profile details and per-country state lists from the server and exposes each outcome as
 * a Result in its own LiveData. Each loader launches a coroutine in viewModelScope and calls a
 * config endpoint with parameters from buildRequestParams. It then posts Success with the returned
 * list, or Error: a failed response or null payload becomes an IllegalStateException with the
 * server message, and a thrown exception is posted as is. The other fields hold screen state and
 * URLs built from stored preferences.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.ApiViewModel
import app.base.Result
import app.di.DefaultAppServices
import app.network.api.ApiResponse
import com.google.gson.JsonObject
import com.welratec.minitrakzee.model.DefaultItem
import com.welratec.minitrakzee.model.ProfileDataBean
import com.welratec.minitrakzee.model.ProfileDetail
import com.welratec.minitrakzee.model.ProfileUrlBean
import java.io.File
import kotlinx.coroutines.launch

/**
 * ViewModel for the Profile screen.
 *
 * This ViewModel manages user profile data and the state list
 * used for profile settings.
 */
class ProfileViewModel : ApiViewModel() {

    // region LiveData States

    /**
     * LiveData for profile details (main profile data)
     */
    var profileDetailsState = MutableLiveData<Result<ArrayList<ProfileDetail>>>()

    /**
     * LiveData for country list data
     */
    var countryItemsState = MutableLiveData<Result<ArrayList<DefaultItem>>>()

    /**
     * LiveData for state list data
     */
    var stateItemsState = MutableLiveData<Result<ArrayList<DefaultItem>>>()

    /**
     * LiveData for city list data
     */
    var cityItemsState = MutableLiveData<Result<ArrayList<DefaultItem>>>()

    /**
     * LiveData for time zone list data
     */
    var timeZoneItemsState = MutableLiveData<Result<ArrayList<DefaultItem>>>()

    /**
     * LiveData for profile URL data
     */
    var profileUrlState = MutableLiveData<Result<ProfileUrlBean>>()

    /**
     * LiveData for save/edit profile operations
     */
    var saveResultState = MutableLiveData<Result<ApiResponse<JsonObject>>>()

    // endregion

    var isDataLoaded: Boolean = false
    var pageIndex: Int = 0
    var pageSize: Int = 0
    var photoFile: File? = null
    var isUploading = false

    @JvmField
    var invalidId = -1
    @JvmField
    var invalidSelectionId = -2

    // region Configuration Properties

    /**
     * Profile data model
     */
    var profileData: ProfileDataBean? = null


    var profileDetailList = ArrayList<ProfileDetail>()
    /**
     * profileUrl and apiUrl are computed once, when the view model is built, so a later change to
     * the stored preference shows up only after they are reassigned, for example with
     * buildProfileUrl().
     */
    var profileUrl: String = buildProfileUrl()

    var apiUrl: String = buildProfileUrl()


    var searchText = ""
    var filterText = ""
    var sortOrder = ""
    var signInMode = preferences.getIntValue("signInMode")

    // endregion

    // region Data Loading Methods

    /**
     * Load main profile data
     */
    fun loadProfileData() {
        viewModelScope.launch {
            try {
                val response = config.getProfileDetail(buildRequestParams())
                if (response.isSuccess) {
                    // The cast checks only for ArrayList. A null payload goes to the Error branch
                    // below, while a non-null payload of another type throws ClassCastException,
                    // which the catch turns into an Error.
                    val profileData = response.data as ArrayList<ProfileDetail>?
                    profileData?.let {
                        // postValue may be called from any thread; if several posts land before
                        // the main thread runs, observers see only the last one.
                        profileDetailsState.postValue(Result.Success(it))
                    } ?: run {
                        profileDetailsState.postValue(
                            Result.Error(
                                IllegalStateException(
                                    response.message
                                )
                            )
                        )
                    }
                } else {
                    profileDetailsState.postValue(Result.Error(IllegalStateException(response.message)))
                }
            } catch (exception: Exception) {
                // The stack trace is only printed; observers get the exception itself as
                // Result.Error.
                exception.printStackTrace()
                profileDetailsState.postValue(Result.Error(exception))
            }
        }
    }

    fun buildProfileUrl(): String {
        // The stored path is appended right after the server base with no separator added, so base
        // "A/" and path "b" give "A/b"; any slash needed must already be on one side.
        return StringBuilder(
            DefaultAppServices.serverUrl()
        )
            .append(
                preferences.getStringOrEmpty("profileUrl")
            ).toString()
    }

    /**
     * Load state data for a specific country
     */
    fun loadStateData(countryId: Int) {
        // Each call launches its own coroutine, so quick calls for different countries can finish
        // out of order, and the last one to post decides what stateItemsState holds.
        viewModelScope.launch {
            try {
                val response =
                    config.getStateList(buildRequestParams("country_id" to countryId))
                if (response.isSuccess) {
                    val stateData = response.data as ArrayList<DefaultItem>?
                    stateData?.let {
                        stateItemsState.postValue(Result.Success(it))
                    } ?: run {
                        stateItemsState.postValue(
                            Result.Error(
                                IllegalStateException(
                                    response.message
                                )
                            )
                        )
                    }
                } else {
                    stateItemsState.postValue(Result.Error(IllegalStateException(response.message)))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                stateItemsState.postValue(Result.Error(exception))
            }
        }
    }

    // endregion
}
