/*
 * Holds a rectangle as minimum and maximum x and y values read from JSON, each defaulting to 0.0.
 */
package com.welratec.minitrakzee.model

import com.google.gson.annotations.SerializedName

data class Extent(
    @SerializedName("ymin") val ymin: Double = 0.0,
    @SerializedName("xmin") val xmin: Double = 0.0,
    @SerializedName("ymax") val ymax: Double = 0.0,
    @SerializedName("xmax") val xmax: Double = 0.0
)
