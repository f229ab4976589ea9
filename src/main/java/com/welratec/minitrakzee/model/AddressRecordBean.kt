/*
 * Carries one saved address as Gson maps it from JSON; longitude arrives under the key lon, not
 * lng as in AddressOverviewBean.
 */
package com.welratec.minitrakzee.model

import com.google.gson.annotations.SerializedName

data class AddressRecordBean(
    @SerializedName("address_name") val addressName: String,
    @SerializedName("address_type_id") val addressTypeId: Int,
    @SerializedName("description") val description: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double
)
