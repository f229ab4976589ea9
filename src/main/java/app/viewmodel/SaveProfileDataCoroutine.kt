/*
 * Uploads a user's profile as a multipart request: an optional image part plus a plain-text JSON
 * body built from preferences and the given profile details. The outcome goes to profileUrlState
 * as the returned ProfileUrlBean or as an error, and isUploading is cleared only when a bean comes
 * back.
 */
package app.viewmodel

import app.base.Result
import com.welratec.minitrakzee.model.ProfileDetail
import com.welratec.minitrakzee.model.ProfileUrlBean
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File

suspend fun ProfileViewModel.saveProfileData(imageFile: File?, isProfilePicRemoved: Boolean,profileDetails: ArrayList<ProfileDetail>, profileValue: String) {
    val fileToUpload: MultipartBody.Part? = imageFile?.let { file ->
        MultipartBody.Part.createFormData(
            "profile_image", file.name, file.asRequestBody("image/*".toMediaType())
        )
    }
    // With userName "demo" and userId 7 this gives demo_7.jpg; the name is sent even when no image
    // file is attached.
    val imageName = preferences.getStringOrEmpty("userName")
        .toString() + "_" + preferences.getIntValue("userId") + ".jpg"
    val jsonObject = JSONObject()
    jsonObject.put("user_id", preferences.getIntValue("userId"))
    jsonObject.put("project_id", 52)
    jsonObject.put("image_name", imageName)
    jsonObject.put("is_profile_pic_removed", isProfilePicRemoved)
    profileDetails.forEach {
        // The detail with id 3 takes profileValue in place of its stored value; because
        // JSONObject.put replaces existing keys, a detail that shares a key with an earlier entry
        // overwrites it.
        if (it.id == 3) {
            jsonObject.put(it.keyName, profileValue)
        } else {
            jsonObject.put(it.keyName, it.value)
        }
    }
    val bundlePayload =
        jsonObject.toString().trim().toRequestBody("text/plain".toMediaType())
    try {
        val response =
            config.saveProfileDetail( bundlePayload,if (imageFile == null) null else fileToUpload)
        if (response.isSuccess) {
            val data = response.data as ProfileUrlBean?
            if (data != null) {
                isUploading = false
                profileUrlState.value = Result.Success(data)
            } else {
                profileUrlState.value = Result.Error(IllegalStateException(response.message))
            }
        } else {
            profileUrlState.value = Result.Error(IllegalStateException(response.message))
        }
    } catch (parseError: Exception) {
        parseError.printStackTrace()
        profileUrlState.value = Result.Error(parseError)
    }
}
