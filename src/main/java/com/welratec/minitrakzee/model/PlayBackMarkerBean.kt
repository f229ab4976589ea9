/*
 * Wraps one playback marker's time, type, flag name and payload. Each getter casts data to a trip
 * alert, path or stoppage and throws on a mismatch.
 */
package com.welratec.minitrakzee.model

class PlayBackMarkerBean<T> constructor(var date: Long, type: String, var data: T, var flagName: String?) {
    /**
     * The constructor value is non-null, so "typeStop" comes back only after the property is set
     * to null.
     */
    var type: String? = type
        get() = field ?: "typeStop"

    fun getAlertDetail(): TripWisePlaybackBean.Trip.Alert {
        return data as TripWisePlaybackBean.Trip.Alert
    }

    fun getFlagDetail(): TripWisePlaybackBean.Trip.Path {
        return data as TripWisePlaybackBean.Trip.Path
    }

    fun getStoppageDetail(): TripWisePlaybackBean.Stoppage {
        return data as TripWisePlaybackBean.Stoppage
    }
}
