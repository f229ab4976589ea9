/*
 * Handles clicks on the add-alert screen, choosing the behaviour from the integer action fixed at
 * construction and casting the stored activity to AddAlertActivity. Action 0 reads the view model
 * and the form's custom input widgets and validates them in a fixed order. It checks the sound id
 * first, then the alert name, then fields that depend on the selected alert type, and shows a
 * toast for the first failure. A valid form is saved either directly or through a duplicate check,
 * followed by a loading state. Action 1 shows a yes/no dialog wired to SaveAlertClickListener and
 * CloseDialogClickListener, and action 2 navigates back.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.addalert.ui.CloseDialogClickListener
import app.addalert.ui.SaveAlertClickListener
import app.map.checkValidTimeHHmmssValue
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.ui.addalert.AddAlertActivity
import com.welratec.minitrakzee.widget.DetailScreenEditText
import com.welratec.minitrakzee.widget.DetailScreenFormatEditText
import com.welratec.minitrakzee.widget.DetailScreenTextView

/**
 * A class representing a click listener for adding alerts.
 *
 * @property action An integer representing the action to be performed.
 * @property activity An object representing the activity context. Should be an instance of [AddAlertActivity].
 */
class AddAlertClickListener(val action: Int, val activity: Any) :
    View.OnClickListener {

    /**
     * A non-AddAlertActivity object makes the cast throw ClassCastException, and any action other
     * than 0, 1 or 2 throws NullPointerException.
     */
    override fun onClick(view: View?) {
        when (action) {
            // Validate the input and save the alert
            0 -> {
                activity as AddAlertActivity
                val viewModel = activity.mAddAlertViewModel
                // The result is a single Boolean built by a chain of checks. Each failing branch
                // shows its own toast and yields false, so at most one message appears per click.
                val isValid = if (viewModel.soundId.isEmpty()) {
                    activity.showToast(activity.getString(R.string.error_vehicle))
                    false
                } else if (activity.findViewById<DetailScreenEditText>(R.id.dsEtAlertName)
                        .editText.text.isNullOrEmpty()
                ) {
                    activity.showToast(activity.getString(R.string.error_alert))
                    false
                } else {
                    // Each alert type has its own mandatory fields
                    when (viewModel.selectedVehicleIndex) {
                        // Type 1 needs both the over-speed value and the seconds field. The value
                        // is checked first, so when both are empty only the value error is shown.
                        1 -> when {
                            activity.findViewById<DetailScreenEditText>(R.id.dsEtValueOverSpeed)
                                .editText.text.isNullOrEmpty() -> {
                                activity.showToast(activity.getString(R.string.error_value))
                                false
                            }
                            activity.findViewById<DetailScreenEditText>(R.id.dsEtOverSpeedSeconds)
                                .editText.text.isNullOrEmpty() -> {
                                activity.showToast(activity.getString(R.string.error_minute_limit))
                                false
                            }
                            else -> true
                        }
                        // Type 7 checks both times for emptiness before checking either one's
                        // format, and it checks the start before the end. An empty end with a
                        // badly formatted start therefore reports the missing value, not the
                        // format error.
                        7 -> {
                            val startValue =
                                activity.findViewById<DetailScreenFormatEditText>(R.id.dsEtStartValueNightDriving)
                            val endValue =
                                activity.findViewById<DetailScreenFormatEditText>(R.id.dsEtEndValueNightDriving)
                            when {
                                startValue.editText.text.isNullOrEmpty() -> {
                                    activity.showToast(activity.getString(R.string.error_value))
                                    false
                                }
                                endValue.editText.text.isNullOrEmpty() -> {
                                    activity.showToast(activity.getString(R.string.error_value))
                                    false
                                }
                                !startValue.editText.text.toString().checkValidTimeHHmmssValue() -> {
                                    activity.showToast(activity.getString(R.string.error_value_format))
                                    false
                                }
                                !endValue.editText.text.toString().checkValidTimeHHmmssValue() -> {
                                    activity.showToast(activity.getString(R.string.error_value_format))
                                    false
                                }
                                else -> true
                            }
                        }
                        // Type 35 needs only a non-empty speed limit; its content is not checked
                        // further here.
                        35 -> if (activity.findViewById<DetailScreenEditText>(R.id.dsEtSpeedLimit)
                                .editText.text.isNullOrEmpty()
                        ) {
                            activity.showToast(activity.getString(R.string.error_speed_limit))
                            false
                        } else {
                            true
                        }
                        // For type 82, an empty repeat field gives a different toast depending on
                        // limitMode. It reports the repeat interval in "multiple" mode and the
                        // schedule time in any other mode.
                        82 -> {
                            val repeatEvery =
                                activity.findViewById<DetailScreenFormatEditText>(R.id.dsEtRepeatEvery)
                            // The start time is required only when limitMode equals "multiple",
                            // ignoring case.
                            if (viewModel.limitMode.equals("multiple", true) &&
                                activity.findViewById<DetailScreenTextView>(R.id.dsTvScheduleStartTime)
                                    .value.isNullOrEmpty()
                            ) {
                                activity.showToast(activity.getString(R.string.error_schedule_start_time))
                                false
                            } else if (repeatEvery.editText.text.isNullOrEmpty()) {
                                if (viewModel.limitMode.equals("multiple", true)) {
                                    activity.showToast(activity.getString(R.string.error_repeat_every))
                                } else {
                                    activity.showToast(activity.getString(R.string.error_schedule_time))
                                }
                                false
                            } else {
                                // The value is expected as HH:mm
                                val parts = repeatEvery.editText.text.toString()
                                    .split(Regex(":"))
                                    .dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                                // The first part must parse below 24 and the second below 60. A
                                // part that does not parse becomes 24 or 60 and so fails. For
                                // example, "08:30" passes, while "25:00", "ab:10" and "7" (one
                                // part) fail. Any parts after the second are not checked.
                                if (parts.size > 1 && (parts[0].toIntOrNull() ?: 24) < 24 && (parts[1].toIntOrNull() ?: 60) < 60) {
                                    true
                                } else {
                                    activity.showToast(activity.getString(R.string.error_value_format_hh_mm))
                                    false
                                }
                            }
                        }
                        // Type 146 requires a duration of at least 30. For example, 29 shows the
                        // minimum-minutes toast and 30 passes. The text is converted with toLong.
                        146 -> {
                            val duration =
                                activity.findViewById<DetailScreenEditText>(R.id.dsEtNonStopDriveDuration)
                            when {
                                duration.editText.text.isNullOrEmpty() -> {
                                    activity.showToast(activity.getString(R.string.error_minute_limit))
                                    false
                                }
                                duration.editText.text.toString().toLong() >= 30 -> true
                                else -> {
                                    activity.showToast(activity.getString(R.string.add_alert_non_stop_minimum_minutes))
                                    false
                                }
                            }
                        }
                        else -> {
                            // Every other type passes, except types 161 and 162, which also need a
                            // non-empty addressBookId.
                            val alertType = viewModel.selectedVehicleIndex
                            if ((alertType == 161 || alertType == 162) && viewModel.addressBookId.isEmpty()) {
                                activity.showToast(activity.getString(R.string.error_geofence_alert))
                                false
                            } else {
                                true
                            }
                        }
                    }
                }

                if (isValid) {
                    // defaultAlertTypes is read as a comma-separated list of type codes. A
                    // listed type skips the duplicate check and is saved directly. Matching is by
                    // exact string, so a space after a comma prevents a match.
                    if (activity.defaultAlertTypes.split(",")
                            .contains("" + activity.mAddAlertViewModel.selectedVehicleIndex)
                    ) {
                        // The payload is built by AddAlertActivity.createSaveBean from the
                        // activity's state. The last argument is 0 for a new alert (alertId 0) and
                        // 1 otherwise.
                        activity.mAddAlertViewModel.insertUpdateDeleteData(
                            activity.alertId,
                            AddAlertActivity.createSaveBean(activity),
                            if (activity.alertId == 0) 0 else 1
                        )
                        activity.showLoading()
                    } else {
                        // Types not in the list pass their type index and soundId to the view
                        // model's duplicate check instead of a prebuilt bean, with the same 0/1
                        // flag derived from alertId.
                        activity.mAddAlertViewModel.checkDuplicateAlertAndSave(
                            activity.alertId,
                            activity.mAddAlertViewModel.selectedVehicleIndex,
                            activity.mAddAlertViewModel.soundId,
                            if (activity.alertId == 0) 0 else 1
                        )
                        // Both save paths show loading right after the view model call is issued.
                        activity.showLoading()
                    }
                }
            }
            // Ask for confirmation before deleting the alert
            1 -> {
                activity as AddAlertActivity
                // The dialog uses the same full-screen style and two-button layout as the other
                // confirmation dialogs; the transparent background below leaves only the layout
                // visible.
                val dialog = androidx.appcompat.app.AppCompatDialog(activity, R.style.FullScreenDialogImagePicker)
                val rootView =
                    LayoutInflater.from(activity)
                        .inflate(R.layout.lay_msg_two_button_dialog, null)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setContentView(rootView)
                val tvTitle = rootView.findViewById<AppCompatTextView>(R.id.tvTitle)
                tvTitle.text = activity.getString(R.string.delete_alert)
                val tvMessage = rootView.findViewById<AppCompatTextView>(R.id.tvMessage)
                tvMessage.text = activity.getString(R.string.are_you_sure)
                val btnOk = rootView.findViewById<AppCompatButton>(R.id.btnOk)
                btnOk.text = activity.getString(R.string.yes)
                val btnCancel = rootView.findViewById<AppCompatButton>(R.id.btnCancel)
                btnCancel.text = activity.getString(R.string.no)

                // Back presses and outside taps do not close the dialog, so it reacts only to its
                // two buttons.
                dialog.setCancelable(false)

                // The Yes button passes both the activity and the dialog to
                // SaveAlertClickListener, while the Cancel button passes only the dialog to
                // CloseDialogClickListener.
                rootView.findViewById<AppCompatButton>(R.id.btnOk).setOnClickListener(
                    SaveAlertClickListener(
                        activity,
                        dialog
                    )
                )
                rootView.findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener(
                    CloseDialogClickListener(dialog)
                )

                dialog.show()
            }
            2 -> {
                activity as AddAlertActivity
                // Action 2 leaves the screen through the activity's normal back handling, without
                // any validation or saving.
                activity.onBackPressed()
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
