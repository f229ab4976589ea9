/*
 * Receives Firebase data messages and turns them into notifications, gated by the isUserActivate
 * flag and the isNotification preference from the shared DefaultAppServices instance, which is
 * created lazily wherever it is read. onMessageReceived parses the payload and sends alert type 2
 * to showParkingNotification, and every other type to a broadcast plus showNotification. The
 * parking path raises a siren full-screen notification on Android 10 and later, or opens
 * ParkingViolationActivity directly on older versions, and both branches build that intent through
 * buildParkingIntent. showNotification picks a tone, creates its channel once, and applies the
 * sound and vibration preferences.
 */
package com.welratec.minitrakzee.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.di.DefaultAppServices
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.ui.notification.NotificationOverviewActivity
import com.welratec.minitrakzee.ui.payment.ParkingViolationActivity
import java.util.Locale

class FireBaseMessagingReceiver : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            if(DefaultAppServices.instance == null)
                DefaultAppServices.instance = DefaultAppServices()
            val mPreferences = DefaultAppServices.instance!!.preferences()
            // Nothing is shown unless isUserActivate is set; isNotification, which defaults to
            // true, is checked as a second gate below.
            if (mPreferences.getFlag("isUserActivate")) {
                val map = remoteMessage.data
                val title =  if (map.containsKey("title")) map["title"] else ""
                val message =  if (map.containsKey("body")) map["body"] else ""
                // A missing or empty sound becomes the marker "no sound", which showNotification
                // reads as "use the stored tone". Other names are lowercased, so "Siren" later
                // resolves to raw/siren.
                val toneName =  if (map.containsKey("sound") && !map["sound"].equals("")) map["sound"]?.lowercase(Locale.ENGLISH) else "no sound"
                // Missing numeric fields default to 0. A value that is not an integer makes toInt
                // throw, and the catch below ends handling with no notification.
                val alertType =  if (map.containsKey("alert_type")) map["alert_type"]?.toInt() else 0
                val vehicleId =  if (map.containsKey("vehicle_id")) map["vehicle_id"]?.toInt() else 0
                val vehicleNo =  if (map.containsKey("vehicle_no")) map["vehicle_no"] else ""
                if(DefaultAppServices.instance == null)
                    DefaultAppServices.instance = DefaultAppServices()
                var isNotification =DefaultAppServices.instance!!.preferences().getBoolean("isNotification", true)
                if (isNotification) {
                    // Alert type 2 marks a parking violation
                    if (alertType == 2) {
                        // Missing vehicle fields arrive as 0 and "", so this check passes for them
                        // as well.
                        if (vehicleId != null && vehicleNo != null) {
                            showParkingNotification(applicationContext.getString(R.string.parking_violation), vehicleNo, vehicleId)
                        }
                    } else {
                        // For every non-parking alert, an implicit intent with this action is
                        // broadcast to registered receivers before the notification is posted.
                        val newNotify = Intent("com.welratec.minitrakzee.ui.notification.NotificationOverviewActivity")
                        sendBroadcast(newNotify)
                        if (title != null && message != null && toneName != null) {
                            showNotification(title, message, toneName)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    // Notification for parking violation
    fun showParkingNotification(header: String, body: String, vehicleId: Int) {
        val alarmSound = Uri.parse(
            ("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${this.packageName}/${R.raw.siren}"))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The builder's channel id must match the channel created just below, or the
            // notification has no channel to post on.
            val builder = NotificationCompat.Builder(this, "com.welratec.minitrakzee_fcm_parking_notification_id")
            val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build()

            // The channel, with the siren and alarm usage, is created only once. Android keeps a
            // channel's sound fixed after creation, so changing alarmSound here does not affect
            // devices that already have the channel.
            if (notificationManager.getNotificationChannel("com.welratec.minitrakzee_fcm_parking_notification_id") == null) {
                val notificationChannel = NotificationChannel(
                    "com.welratec.minitrakzee_fcm_parking_notification_id",
                    "com.welratec.minitrakzee_fcm_parking_notification_name",
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationChannel.setSound(alarmSound, audioAttributes)
                notificationManager.createNotificationChannel(notificationChannel)
            }
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.color =  ContextCompat.getColor(this, R.color.colorPrimary)
            builder.setContentTitle(header)
            builder.setContentText(body)
            builder.setAutoCancel(true)
            // Ongoing keeps the alert from being swiped away. CATEGORY_CALL together with the
            // full-screen intent below asks the system to launch ParkingViolationActivity like an
            // incoming call.
            builder.setOngoing(true)
            builder.setCategory(NotificationCompat.CATEGORY_CALL)

            val resultIntent: Intent = buildParkingIntent(vehicleId,body)
            // The vehicle id is the request code, so FLAG_UPDATE_CURRENT only rewrites the extras
            // of earlier alerts for the same vehicle.
            val resultPendingIntent =
                PendingIntent.getActivity(
                    this, vehicleId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            builder.setFullScreenIntent(resultPendingIntent, true)
            // The current millisecond time, truncated to Int, gives each alert a fresh id, so a
            // new alert does not replace an earlier one.
            notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
        } else {
            // Below Android 10 no notification is posted and the activity is started directly.
            // FLAG_ACTIVITY_NEW_TASK is required because a Service has no task of its own.
            this.startActivity(buildParkingIntent(vehicleId,body).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * The vehicle number reaches ParkingViolationActivity through the body parameter, which
     * onMessageReceived fills with vehicle_no.
     */
    fun buildParkingIntent(vehicleId: Int,body: String): Intent {
        return Intent(this, ParkingViolationActivity::class.java)
            .putExtra("vehicleId", vehicleId)
            .putExtra("vehicleNo", body)
    }

    // Show default notification
    fun showNotification(header: String, body: String, toneName: String) {
        val notificationManager =
            this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder =
            NotificationCompat.Builder(this, "com.welratec.minitrakzee_fcm_notification_id")
        val pendingIntent: PendingIntent
        val i = Intent(this, NotificationOverviewActivity::class.java)
        // Every default notification uses request code 0, so all of them share one PendingIntent
        // to NotificationOverviewActivity.
        pendingIntent = PendingIntent.getActivity(
            this,
            0, i, PendingIntent.FLAG_UPDATE_CURRENT
        )

        if(DefaultAppServices.instance == null)
            DefaultAppServices.instance = DefaultAppServices()
        val mPreferences = DefaultAppServices.instance!!.preferences()
        // A message without its own sound seeds the stored tone with the system default sound,
        // and only when no tone is stored yet.
        if((toneName.isEmpty() || toneName.equals("no sound", ignoreCase = true)) && mPreferences.getString("notificationToneUri", "").isEmpty()){
            val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            mPreferences.putString("notificationToneUri",defaultSoundUri.toString())
        }

        var alarmSound =
            if (toneName.equals("", ignoreCase = true) || toneName.equals("no sound", ignoreCase = true)){
                Uri.parse(mPreferences.getStringOrEmpty("notificationToneUri"))
            }
            else Uri.parse(
                (("${ContentResolver.SCHEME_ANDROID_RESOURCE}://" +
                        this.applicationContext.packageName).toString() + "/raw/" + toneName)
            )

        // On Android 8 and later the channel controls sound, vibration and lights. isSound and
        // isVibrate are read into it only when it is first created, so later preference changes do
        // not reach an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel("com.welratec.minitrakzee_fcm_notification_id") == null) {
                val notificationChannel = NotificationChannel(
                    "com.welratec.minitrakzee_fcm_notification_id",
                    "com.welratec.minitrakzee_fcm_notification_name",
                    NotificationManager.IMPORTANCE_HIGH
                )
                val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
                // With sound off the channel gets no sound, not the default one.
                notificationChannel.setSound(if (mPreferences.getBoolean("isSound", true)) alarmSound else null, audioAttributes)
                notificationChannel.enableLights(true)
                notificationChannel.enableVibration(mPreferences.getBoolean("isVibrate",true))
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.color =  ContextCompat.getColor(this, R.color.colorPrimary)
        builder.setContentTitle(header)
        builder.setContentText(body)
        builder.priority = NotificationCompat.PRIORITY_HIGH
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)

        if(DefaultAppServices.instance == null)
            DefaultAppServices.instance = DefaultAppServices()
        // These builder sound and vibration settings take effect only below Android 8, where the
        // notification itself controls them.
        if (DefaultAppServices.instance!!.preferences().getBoolean("isSound", true))
            builder.setSound(alarmSound)

        // The pattern alternates wait and vibrate: wait 500 ms, vibrate 500, pause 500, vibrate
        // 500, pause 500.
        val pattern = longArrayOf(500, 500, 500, 500, 500)
        if(DefaultAppServices.instance == null)
            DefaultAppServices.instance = DefaultAppServices()
        if (DefaultAppServices.instance!!.preferences().getBoolean("isVibrate", true))
            builder.setVibrate(pattern)

        // The id is time-based, as in the parking path, so each message keeps its own entry in the
        // shade.
        notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
    }
}
