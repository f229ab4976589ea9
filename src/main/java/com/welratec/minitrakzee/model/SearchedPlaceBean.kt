/*
 * Holds the Gson-mapped suggestions, whose entries may be null, in a list that defaults to empty.
 */
package com.welratec.minitrakzee.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class SearchedPlaceBean(
    @SerializedName("suggestions")
    val suggestions: ArrayList<SuggestionsItem?> = arrayListOf()
)
