/*
 * Gson model holding two integer spatial reference IDs, each defaulting to zero.
 */
package com.welratec.minitrakzee.model

import com.google.gson.annotations.SerializedName

data class SpatialReference(

	@SerializedName("latestWkid")
	val latestWkid: Int = 0,

	@SerializedName("wkid")
	val wkid: Int = 0
)
