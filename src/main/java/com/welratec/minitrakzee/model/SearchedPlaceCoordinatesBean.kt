/*
 * Gson-mapped lookup result: a nullable list of nullable locations plus their spatial reference.
 */
package com.welratec.minitrakzee.model

import com.google.gson.annotations.SerializedName

data class SearchedPlaceCoordinatesBean(
    @SerializedName("locations")
    val locations: List<LocationsItem?>?,
    @SerializedName("spatialReference")
    val spatialReference: SpatialReference
)
