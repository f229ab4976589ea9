/*
 * Gives view models shared access to the API service, the Room database and the preference store,
 * and builds JSON request bodies that carry the current user and project. Each of the three
 * properties looks up the process-wide DefaultAppServices instance, creating it first if none
 * exists. This means subclasses can use them without any prior setup. buildRequestParams and
 * getDateFormat read the preference store through the same path.
 */
package app.base

import androidx.lifecycle.ViewModel
import app.di.DefaultAppServices
import app.network.api.MiniTrakzeeApi
import app.prefs.PreferenceStore
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.welratec.minitrakzee.data.roomdatabase.AppDatabase

open class ApiViewModel : ViewModel() {
    /**
     * The getter runs on every access rather than caching, so it returns whatever the current
     * DefaultAppServices instance provides at that moment.
     */
    val config: MiniTrakzeeApi get() {
        if (DefaultAppServices.instance == null) {
            DefaultAppServices.instance = DefaultAppServices()
        }
        val appServices = DefaultAppServices.instance
        return appServices!!.apiService()
    }

    val database: AppDatabase get() {
        if (DefaultAppServices.instance == null) {
            DefaultAppServices.instance = DefaultAppServices()
        }
        val appServices = DefaultAppServices.instance
        return appServices!!.database()
    }

    val preferences: PreferenceStore get() {
        if (DefaultAppServices.instance == null) {
            DefaultAppServices.instance = DefaultAppServices()
        }
        val appServices = DefaultAppServices.instance
        return appServices!!.preferences()
    }

    /**
     * Starts with user_id and project_id, then adds each pair in order. Int, Long, Float, Double
     * and Boolean values are re-parsed from their string form so they stay JSON numbers or
     * booleans. JsonArray values are nested as they are, and anything else becomes its toString()
     * text. Gson's JsonObject replaces an existing key, so a pair named user_id overrides the
     * stored value. For example, ("page" to 2, "q" to "x") yields user_id, project_id, "page": 2
     * and "q": "x".
     */
    fun buildRequestParams(vararg requestParams: Pair<String, Any>): JsonObject {
        val body = JsonObject()
        body.addProperty("user_id", preferences.getIntValue("userId"))
        // 52 is the default project id
        body.addProperty("project_id", preferences.getInt("projectId", 52))
        for (param in requestParams) {
            val stringValue = param.second.toString()
            val second = param.second
            if (second is Int) {
                body.addProperty(param.first, stringValue.toInt())
            } else if (second is Long) {
                body.addProperty(param.first, stringValue.toLong())
            } else if (second is Float) {
                body.addProperty(param.first, stringValue.toFloat())
            } else if (second is Double) {
                body.addProperty(param.first, stringValue.toDouble())
            } else if (second is Boolean) {
                val key = param.first
                val value: Boolean? = stringValue.toBoolean()
                val element: JsonElement = if (value == null) JsonNull.INSTANCE else JsonPrimitive(value)
                body.add(key, element)
            } else if (second is JsonArray) {
                val key = param.first
                body.add(key, second)
            } else {
                body.addProperty(param.first, stringValue)
            }
        }
        return body
    }

    fun getDateFormat(): String {
        return preferences.getStringOrEmpty("dateFormat")
    }
}
