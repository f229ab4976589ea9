/*
 * Models a vehicle's detail record mapped from JSON by Gson: key/value detail rows, document
 * entries, and the company and vehicle ids. Every class is Serializable, so the whole tree can go
 * through Java serialization.
 */
package com.welratec.minitrakzee.model

import java.io.Serializable
import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class VehicleDetailItem @JvmOverloads constructor(
    @SerializedName("vehicle_detail")
    var vehicleDetail: ArrayList<VehicleDetail> = arrayListOf(),
    @SerializedName("documents")
    var documents: ArrayList<VehicleDocument> = arrayListOf(),
    @SerializedName("company_id")
    var companyId: Int = 0,
    @SerializedName("vehicle_id")
    var vehicleId: Int = 0
) : Serializable {

    data class VehicleDetail(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("value")
        var value: String = "",
        @SerializedName("display_name")
        var displayValue: String = "",
        @SerializedName("key_name")
        var keyName: String = "",
        var label: String = ""
    ) : Serializable

    data class VehicleDocument(
        @SerializedName("document_id")
        var documentId: Int = 0,
        @SerializedName("document_type_id")
        var documentTypeId: Int = 0,
        @SerializedName("document_path")
        var documentPath: String = ""
    ) : Serializable
}
