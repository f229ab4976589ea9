/*
 * Describes one vehicle alert read from JSON: the alert type and its id, where it happened
 * (address with lat/lon), when it happened, and which vehicle by id and number.
 */
package com.welratec.minitrakzee.model

import com.google.gson.annotations.SerializedName

data class NotificationBean(
    @SerializedName("address")
    val address: String,
    @SerializedName("alert_type")
    val alertType: String,
    @SerializedName("alert_type_id")
    val alertTypeId: Int,
    @SerializedName("date_time_millis")
    val dateTimeMillis: Long,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
    @SerializedName("vehicle_id")
    val vehicleId: Int,
    @SerializedName("vehicle_no")
    val vehicleNo: String
)
