/*
 * Wraps a nullable list of profile details that defaults to empty and is Serializable.
 */
package com.welratec.minitrakzee.model

import java.io.Serializable
import java.util.ArrayList

data class ProfileDataBean(
    val profileDetail: ArrayList<ProfileDetail>? = arrayListOf()
) : Serializable
