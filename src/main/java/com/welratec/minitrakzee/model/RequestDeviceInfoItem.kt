/*
 * Pairs an image resource id with its description, defaulting to zero and empty.
 */
package com.welratec.minitrakzee.model

import java.io.Serializable

data class RequestDeviceInfoItem(
    var imageId: Int = 0,
    var description: String = ""
): Serializable
