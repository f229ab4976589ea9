/*
 * Holds an x/y point; a coordinate absent from the JSON stays 0.0.
 */
package com.welratec.minitrakzee.model

import com.google.gson.annotations.SerializedName

data class Geometry(
    @SerializedName("x")
    val x: Double = 0.0,
    @SerializedName("y")
    val y: Double = 0.0
)
