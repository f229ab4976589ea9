/*
 * Pairs one Geometry with its Attributes, read from JSON keys geometry and attributes.
 */
package com.welratec.minitrakzee.model

import com.google.gson.annotations.SerializedName

data class Feature(
    @SerializedName("geometry") val geometry: Geometry,
    @SerializedName("attributes") val attributes: Attributes
)
