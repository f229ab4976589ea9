/*
 * Sorts vehicles into three lists (expired, soon to expire and sufficient) as Gson reads them.
 * Each list starts empty, and the whole object, nested details included, can go through Java
 * serialization.
 */
package com.welratec.minitrakzee.model

import java.io.Serializable
import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class PaymentVehicleItem(
    @SerializedName("expired_vehicle")
    var expiredVehicle: ArrayList<VehicleDetail> = arrayListOf(),
    @SerializedName("soon_to_be_expired_vehicle")
    var soonToBeExpiredVehicle: ArrayList<VehicleDetail> = arrayListOf(),
    @SerializedName("sufficient_vehicle")
    var sufficientVehicle: ArrayList<VehicleDetail> = arrayListOf()
) : Serializable {
    /**
     * One vehicle's payment row. Every field has a default, so a key absent from the JSON leaves 0
     * or an empty string instead of null. expiryDate stays an unparsed string.
     */
    data class VehicleDetail(
        @SerializedName("vehicle_id")
        var vehicleId: Int = 0,
        @SerializedName("vehicle_no")
        var vehicleNo: String = "",
        @SerializedName("expiry_date")
        var expiryDate: String = "",
        @SerializedName("project_id")
        var projectId: String = "",
        @SerializedName("imei_no")
        var imeiNo: String = ""
    ) : Serializable
}
