/*
 * Carries one geofence summary (id, type id, name and description), which Gson fills from the
 * snake_case JSON keys.
 */
package com.welratec.minitrakzee.model

import com.google.gson.annotations.SerializedName

data class GeoFenceOverviewBean(
        @SerializedName("geofence_id")
        val geoFenceId: Int,
        @SerializedName("type_id")
        val typeId: Int,
        @SerializedName("geofence_name")
        val geoFenceName: String,
        @SerializedName("description")
        val description: String
)
