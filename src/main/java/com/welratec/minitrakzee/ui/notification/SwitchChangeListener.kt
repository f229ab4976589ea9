package com.welratec.minitrakzee.ui.notification

import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import com.welratec.minitrakzee.R

/**
 * One listener for the four switches of NotificationSettingActivity, told apart by the view id.
 * Every change is written to the preferences at once.
 */
class SwitchChangeListener(
    private val activity: NotificationSettingActivity
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val viewModel = activity.settingsViewModel
        when (buttonView.id) {
            R.id.swTheme -> {
                // 1 is dark and 0 light, the values the splash screen maps to a night mode.
                viewModel.darkMode = if (isChecked) 1 else 0
                viewModel.preferences.putInt("isDarkMode", viewModel.darkMode)
                AppCompatDelegate.setDefaultNightMode(
                    if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                )
            }
            R.id.swNotification -> {
                viewModel.isNotification = isChecked
                // The activity's observer switches sound and vibrate along with it.
                viewModel.notificationToggle.value = isChecked
            }
            R.id.swSound -> viewModel.isSound = isChecked
            R.id.swVibrate -> viewModel.isVibrate = isChecked
        }
        viewModel.saveSettings()
    }
}
