/*
 * Handles clicks on the notification settings screen according to an integer type. Type 0 closes
 * the screen through the activity's back handling. Type 1 opens the system ringtone picker,
 * preselecting the view model's current tone. The picker is started with request code 1, which
 * NotificationSettingActivity.onActivityResult checks before saving the picked tone.
 */
package com.welratec.minitrakzee.ui.notification

import android.content.Intent
import android.media.RingtoneManager
import android.view.View

class ButtonClickListener(
    private val type: Int,
    private val activity: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (type == NotificationSettingActivity.DEFAULT_CODE) {
            (activity as NotificationSettingActivity).onBackPressed()
        } else {
            // Only type 1 goes on to the picker, so any other non-zero type ends in an exception.
            if (type != 1) throw NullPointerException()
            val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            val ringtonePickerTitle = "Select Ringtone"
            intent.apply {
                putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, ringtonePickerTitle)
                putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                // Passing the current tone makes it the preselected entry in the picker.
                putExtra(
                    RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                    (activity as NotificationSettingActivity).settingsViewModel.notificationTone
                )
                putExtra(
                    RingtoneManager.EXTRA_RINGTONE_TYPE,
                    RingtoneManager.TYPE_NOTIFICATION
                )
            } // set interface options
            (activity as NotificationSettingActivity).startActivityForResult(intent, 1
            ) // Fire off the standard Ringtone picker activity
        }
    }
}
