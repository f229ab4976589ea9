/*
 * Runs VehicleDocumentSyncTask inside a foreground service so the upload can go on while the app
 * is in the background. onStartCommand creates a minimal-importance channel on Android 8 and later
 * and posts a notification with id 1000 through startForeground. It then launches the task on an
 * IO coroutine and returns at once. Each start command launches another run of the task.
 */
package com.welratec.minitrakzee.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.di.AppServices
import app.di.DefaultAppServices
import app.upload.sync.VehicleDocumentSyncTask
import com.welratec.minitrakzee.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VehicleDocumentSyncService : Service() {
    /**
     * The builder and manager are filled in by onStartCommand and stay null before the first
     * start.
     */
    var notificationBuilder: NotificationCompat.Builder? = null
    var notificationManager: NotificationManager? = null
    val MY_NOTIFICATION_CHANNEL_ID = "com.welratec.minitrakzee_notification_id"

    fun getAppPreferences(com:VehicleDocumentSyncService): AppServices {
        if (DefaultAppServices.instance == null) DefaultAppServices.instance =
            DefaultAppServices()
        return DefaultAppServices.instance!!
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationBuilder = NotificationCompat.Builder(this, MY_NOTIFICATION_CHANNEL_ID)
        // From Android 8, a foreground notification needs an existing channel. IMPORTANCE_NONE
        // is refused for it, so IMPORTANCE_MIN keeps this channel silent and collapsed instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager?.getNotificationChannel(MY_NOTIFICATION_CHANNEL_ID) == null) {
                val notificationChannel = NotificationChannel(
                    MY_NOTIFICATION_CHANNEL_ID,
                    "com.welratec.minitrakzee_notification_name",
                    NotificationManager.IMPORTANCE_MIN
                )
                notificationManager?.createNotificationChannel(notificationChannel)
            }
            notificationBuilder?.setSmallIcon(R.mipmap.ic_launcher)
            notificationBuilder?.color = ContextCompat.getColor(this, R.color.colorPrimary)
            notificationBuilder?.setContentTitle(getString(R.string.app_name))
            notificationBuilder?.setContentText(getString(R.string.attachment_upload_text))
            // The same id 1000 is used for startForeground and the notify call below, so both
            // refer to one notification entry.
            startForeground(1000, notificationBuilder?.build())
        } else {
            notificationBuilder?.setSmallIcon(R.mipmap.ic_launcher)
                ?.setColor(ContextCompat.getColor(this, R.color.colorPrimary))
            notificationBuilder?.setContentTitle(getString(R.string.app_name))
            notificationBuilder?.setContentText(getString(R.string.attachment_upload_text))
            startForeground(1000, notificationBuilder?.build())
        }
        // Posting id 1000 again replaces the foreground notification with identical content rather
        // than adding a second one.
        notificationManager?.notify(1000, notificationBuilder?.build())
        // A new scope is created on each call and is not cancelled anywhere in this class, so the
        // task runs on an IO thread independently of the service's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            VehicleDocumentSyncTask(this@VehicleDocumentSyncService).run()
        }
        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // then runs again, possibly with a null intent, which this method does not read.
        return START_STICKY
    }

    /**
     * The service is only started, never bound, so binding returns null.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
