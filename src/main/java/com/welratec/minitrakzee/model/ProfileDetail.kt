/*
 * Gson-mapped profile field with a display name, id, key and value.
 */
package com.welratec.minitrakzee.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProfileDetail @JvmOverloads constructor(
    @SerializedName("display_name") var displayName: String,
    @SerializedName("id") val id: Int,
    @SerializedName("key_name") val keyName: String,
    @SerializedName("value") var value: String,
    var label: String = ""
) : Serializable
