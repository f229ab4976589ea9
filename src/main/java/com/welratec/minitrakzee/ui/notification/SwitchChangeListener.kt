package com.welratec.minitrakzee.ui.notification

import android.widget.CompoundButton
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
                // 1 is dark and 0 light, the values the splash screen maps to a night mode when
                // the app starts.
                viewModel.darkMode = if (isChecked) 1 else 0
                viewModel.preferences.putInt("isDarkMode", viewModel.darkMode)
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
