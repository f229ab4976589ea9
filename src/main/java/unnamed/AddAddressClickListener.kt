/*
 * Handles clicks on the add-address screen, choosing the behaviour from the integer action fixed
 * at construction and casting the stored activity to AddAddressActivity before use. Action 0
 * checks the marker, the address type and the place name in that order, shows a toast for the
 * first one missing, and otherwise asks the view model to save the record and shows a loading
 * state. Action 1 opens the place search dialog. Action 2 builds a delete confirmation dialog
 * whose buttons go to ConfirmAddressClickListener and DismissDialogListener. Action 3 navigates
 * back.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.addaddress.ui.ConfirmAddressClickListener
import app.addaddress.ui.DismissDialogListener
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity

/**
 * A class representing a click listener for adding an address.
 *
 * @property action An integer representing the action to be performed.
 * @property activity An object representing the activity context.
 * Should be an instance of [AddAddressActivity].
 */
class AddAddressClickListener(val action: Int, val activity: Any) :
    View.OnClickListener {

    /**
     * Each branch casts activity to AddAddressActivity, so passing another type throws
     * ClassCastException on click; an action outside 0 to 3 throws NullPointerException.
     */
    override fun onClick(view: View?) {
        when (action) {

            // Validate the input and save the address
            0 -> {
                activity as AddAddressActivity
                // The checks form an else-if chain, so only the first failure is reported; with no
                // marker and an empty place name, only the address point toast appears.
                var isAllMandatoryFieldFilled = true
                if (activity.selectedMarker == null) {
                    isAllMandatoryFieldFilled = false
                    activity.showToast(activity.getString(R.string.please_add_address_point))
                } else if (activity.mAddAddressViewModel.description.isEmpty()) {
                    isAllMandatoryFieldFilled = false
                    activity.showToast(activity.getString(R.string.please_select_address_type))
                } else if (activity.mAddAddressViewModel.placeName.trim().isEmpty()) {
                    isAllMandatoryFieldFilled = false
                    activity.showToast(activity.getString(R.string.please_enter_place_name))
                }
                // Saving also needs a non-null location; when location is null nothing is saved,
                // no toast is shown and no loading appears.
                if (isAllMandatoryFieldFilled) {
                    val latLng = activity.mAddAddressViewModel.location
                    latLng?.let {
                        // Description is converted with toInt, so it must hold an integer string.
                        // The fifth argument is 0 when addressId is 0 and 1 otherwise; for
                        // example, addressId 12 passes 1 together with 12.
                        activity.mAddAddressViewModel.saveAddressRecord(
                            activity.mAddAddressViewModel.description.toInt(),
                            activity.mAddAddressViewModel.placeName,
                            activity.mAddAddressViewModel.mapSearch,
                            it,
                            if (activity.addressId == 0) 0 else 1,
                            activity.addressId
                        )
                        activity.showLoading()
                    }
                }
            }


            1 -> {
                activity as AddAddressActivity
                // The dialog comes from a static factory on AddAddressActivity that takes the
                // activity, and it is shown at once.
                val map = AddAddressActivity.getPlaceSearchDialog(activity)
                map.show()
            }

            // Ask for confirmation before deleting the address
            2 -> {
                activity as AddAddressActivity
                val dialog = androidx.appcompat.app.AppCompatDialog(activity, R.style.FullScreenDialogImagePicker)
                val rootView = View.inflate(activity, R.layout.lay_msg_two_button_dialog, null)
                // A transparent window background means only the inflated layout is drawn, not the
                // default dialog frame.
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setContentView(rootView)

                rootView.findViewById<AppCompatTextView>(R.id.tvTitle).text =
                    activity.getString(R.string.delete_address)
                rootView.findViewById<AppCompatTextView>(R.id.tvMessage).text =
                    activity.getString(R.string.are_you_sure)
                rootView.findViewById<AppCompatButton>(R.id.btnOk).text = activity.getString(R.string.yes)
                rootView.findViewById<AppCompatButton>(R.id.btnCancel).text = activity.getString(R.string.no)
                // Back presses and outside taps do not close this dialog; it reacts only through
                // its two buttons.
                dialog.setCancelable(false)

                rootView.findViewById<AppCompatButton>(R.id.btnOk).setOnClickListener(
                    ConfirmAddressClickListener(activity, dialog)
                )
                rootView.findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener(
                    DismissDialogListener(dialog)
                )

                dialog.show()
            }
            3 -> {
                activity as AddAddressActivity
                // Leaves the screen through the activity's normal back handling.
                activity.onBackPressed()
            }
            else -> {
                throw NullPointerException()
            }
        }
    }

}
