/*
 * Shows and edits the notification settings: switches for theme, notifications, sound and
 * vibration, plus a row that opens a ringtone picker. The view model is built lazily from this
 * activity's store and default factory, and onCreate fills the screen from it. A picked tone comes
 * back through onActivityResult, which saves it and refreshes the shown tone name. The
 * notificationToggle value keeps the sound and vibrate switches in step.
 */
package com.welratec.minitrakzee.ui.notification

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import app.base.BaseActivity
import app.ui.notification.NotificationViewModel
import com.welratec.minitrakzee.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationSettingActivity : BaseActivity(R.layout.activity_notification_setting) {
    private val viewModel: NotificationViewModel by ViewModelLazy(
        NotificationViewModel::class,
        ViewModelStoreProvider(this),
        DefaultFactoryProvider(this)
    )
    val settingsViewModel: NotificationViewModel get() = viewModel

    fun updateToneName() {
        // The ringtone lookup runs on the IO dispatcher, and only the TextView update switches
        // back to Main, because views must be changed on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // With no tone set, the system default notification sound is used and kept in the view
            // model.
            if (settingsViewModel.notificationTone == null) settingsViewModel.notificationTone =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val tone = RingtoneManager.getRingtone(
                this@NotificationSettingActivity,
                settingsViewModel.notificationTone
            ).getTitle(this@NotificationSettingActivity)
            withContext(Dispatchers.Main) { findViewById<TextView>(R.id.tvTone).text = tone }
        }
    }

    private val switchChangeListener = SwitchChangeListener(this)

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 matches the picker started by ButtonClickListener, and a cancelled picker
        // leaves the tone unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val uri = data!!.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            settingsViewModel.notificationTone = uri
            // The tone is saved as text, so a null pick is stored as the string "null".
            settingsViewModel.preferences.putString(
                "notificationToneUri", settingsViewModel.notificationTone
                    .toString()
            )
            updateToneName()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(
            ButtonClickListener(0, this)
        )
        updateToneName()
        // Dark mode is stored as an int, and only the value 1 shows the theme switch as on.
        findViewById<SwitchCompat>(R.id.swTheme).isChecked = settingsViewModel.darkMode ==
                1
        findViewById<SwitchCompat>(R.id.swNotification).isChecked = settingsViewModel.isNotification
        findViewById<SwitchCompat>(R.id.swSound).isChecked = settingsViewModel.isSound
        findViewById<SwitchCompat>(R.id.swVibrate).isChecked = settingsViewModel.isVibrate
        // The listeners are attached after the starting states are set, so loading the values does
        // not call SwitchChangeListener.
        findViewById<SwitchCompat>(R.id.swTheme).setOnCheckedChangeListener(switchChangeListener)
        findViewById<SwitchCompat>(R.id.swNotification).setOnCheckedChangeListener(
            switchChangeListener
        )
        findViewById<SwitchCompat>(R.id.swVibrate).setOnCheckedChangeListener(switchChangeListener)
        findViewById<SwitchCompat>(R.id.swSound).setOnCheckedChangeListener(switchChangeListener)
        findViewById<View>(R.id.viewTone).setOnClickListener(ButtonClickListener(1, this))
        // Each notificationToggle value both checks and enables the sound and vibrate switches, or
        // clears and disables them.
        settingsViewModel.notificationToggle.observe(this, Observer {
            findViewById<SwitchCompat>(R.id.swSound).isChecked = it
            findViewById<SwitchCompat>(R.id.swVibrate).isChecked = it
            findViewById<SwitchCompat>(R.id.swSound).isEnabled = it
            findViewById<SwitchCompat>(R.id.swVibrate).isEnabled = it
        })
    }
}
