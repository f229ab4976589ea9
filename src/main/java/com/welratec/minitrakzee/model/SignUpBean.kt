/*
 * Holds sign-up data as a Gson-mapped, Java-serializable value. The device, reseller, company and
 * locale fields are read from snake_case JSON keys, while the account fields stay mutable so they
 * can be filled in later.
 */
package com.welratec.minitrakzee.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * The last six properties have no SerializedName, so Gson keys them by their property names, and
 * their defaults let a constructor call leave them out.
 */
data class SignUpBean(

	@SerializedName("admin_entity_id")
	val adminEntityId: Int,

	@SerializedName("company_id")
	val companyId: String,

	@SerializedName("country_id")
	val countryId: String,

	@SerializedName("gps_device_model_id")
	val gpsDeviceModelId: Int,

	@SerializedName("imei_no")
	val imeiNo: Long,

	@SerializedName("language_code")
	val languageCode: String,

	@SerializedName("reseller_entity_id")
	val resellerEntityId: Int,

	@SerializedName("sim_no")
	val simNo: Long,

	@SerializedName("state_id")
	val stateId: String,

	@SerializedName("subreseller_id")
	val subResellerId: Int,

	@SerializedName("theme_id")
	val themeId: Int,

	@SerializedName("time_zone")
	val timeZone: String,

	var userName: String = "",
	var password: String = "",
	var mobileNumber: Long= 0,
var objectName: String= "",

var name: String= "",
var email: String= ""

): Serializable
