/*
 * Gson model of one suggestion; absent JSON keys keep their empty or false defaults.
 */
package com.welratec.minitrakzee.model

import com.google.gson.annotations.SerializedName

data class SuggestionsItem(

	@SerializedName("magicKey")
	val magicKey: String = "",

	@SerializedName("isCollection")
	val isCollection: Boolean = false,

	@SerializedName("text")
	val text: String = ""
)
