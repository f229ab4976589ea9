/*
 * Gson maps the JSON profile_url key onto this single URL string.
 */
package com.welratec.minitrakzee.model

import com.google.gson.annotations.SerializedName

data class ProfileUrlBean(
    @SerializedName("profile_url")
    val profileUrl: String
)
