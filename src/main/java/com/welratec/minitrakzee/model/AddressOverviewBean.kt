/*
 * Holds one point of interest read by Gson from JSON: its coordinates, place name, numeric id,
 * type id and type name.
 */
package com.welratec.minitrakzee.model

import com.google.gson.annotations.SerializedName

data class AddressOverviewBean(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double,
    @SerializedName("place_name") val placeName: String,
    @SerializedName("poi_id") val poiId: Int,
    @SerializedName("poi_type_id") val poiTypeId: Int,
    @SerializedName("poi_type_name") val poiType: String = ""
)
