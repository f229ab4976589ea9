package com.welratec.minitrakzee.base

import android.app.Application
import java.util.TimeZone

/**
 * The app's Application: keeps its instance for the code that needs a Context outside a screen
 * (preferences, database, maps).
 */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    // A sign-in stores the user's settings; they apply from then on.
    fun onUserSignedIn() {
        refreshUserSettings()
    }

    // The user's time zone (pref "timeZone", stored at sign-in and by a profile save) is the one
    // every shown date and time uses. An id the device does not know leaves the zone as it is.
    fun refreshUserSettings() {
        val timeZone = getSharedPreferences("spMiniTrakzee01", MODE_PRIVATE).getString("timeZone", "")
        if (!timeZone.isNullOrEmpty() && TimeZone.getAvailableIDs().contains(timeZone)) {
            TimeZone.setDefault(TimeZone.getTimeZone(timeZone))
        }
    }

    companion object {
        lateinit var instance: BaseApplication
    }
}
