/*
 * Holds a selectable id and name entry with a language code.
 */
package com.welratec.minitrakzee.model

import com.google.gson.annotations.SerializedName

/**
 * isCheck has no SerializedName, so Gson matches it by its own field name.
 */
data class DefaultItem @JvmOverloads constructor(
    @SerializedName("id") var id: String = "",
    @SerializedName("name") var name: String = "",
    var isCheck: Boolean = false,
    @SerializedName("lng_code") var lngCode: String = ""
)
