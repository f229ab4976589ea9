/*
 * Groups a location's extent, feature and name, each read by Gson from its JSON key.
 */
package com.welratec.minitrakzee.model

import com.google.gson.annotations.SerializedName

data class LocationsItem(
    @SerializedName("extent")
    val extent: Extent,

    @SerializedName("feature")
    val feature: Feature,

    @SerializedName("name")
    val name: String = ""
)
