/*
 * Holds the address attributes that Gson reads from JSON keys with capitalised names, such as
 * PlaceName and Match_addr.
 */
package com.welratec.minitrakzee.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has an empty-string default in the constructor; Feature pairs these attributes with
 * a Geometry.
 */
data class Attributes(
    @SerializedName("PlaceName") val placeName: String = "",
    @SerializedName("Subregion") val subregion: String = "",
    @SerializedName("Addr_type") val addrType: String = "",
    @SerializedName("Place_addr") val placeAddr: String = "",
    @SerializedName("Region") val region: String = "",
    @SerializedName("Country") val country: String = "",
    @SerializedName("City") val city: String = "",
    @SerializedName("Match_addr") val matchAddr: String = ""
)
