/*
 * Serializable Gson wrapper around optional vehicle info, which stays null when absent.
 */
package com.welratec.minitrakzee.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class TooltipBean(
    @SerializedName("vehicle_info")
    val vehicleInfo: VehicleInfo? = null
): Serializable
