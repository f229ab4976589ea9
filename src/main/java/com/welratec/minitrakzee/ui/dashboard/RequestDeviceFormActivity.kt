/*
 * Collects a device request (contact details, country, state, city, comment and the vehicles
 * marked for a device) and sends it through CompanyViewModel. The vehicles come from the
 * "vehicleData" intent extra, and the country and state lists come from ProfileViewModel LiveData
 * read by RequestDeviceStateObserver. The country and state pickers share one
 * SingleSelectionDialog, and dropDownType records which picker opened it so
 * DeviceFormSelectionHandler can route the choice. isDirty decides whether leaving asks the user
 * to confirm. Submitting checks the fields in a fixed order and toasts the first failure;
 * otherwise it launches the request, and companyLiveData later hides the loading indicator and
 * either finishes or shows the error.
 */
package com.welratec.minitrakzee.ui.dashboard

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VehicleListAdapter
import app.base.BaseActivity
import app.base.Result
import app.filter.SpecialCharFilter
import app.map.getRestrictedCharacterFilter
import app.map.hideKeyboard
import app.map.makeToastForServerException
import app.ui.filter.SingleSelectionDialog
import app.ui.form.DeviceFormConfirmListener
import app.ui.form.DeviceFormSelectionHandler
import app.ui.form.DeviceFormTextWatcher
import app.ui.form.DialogDismissListener
import app.ui.form.OkDialogListener
import app.ui.form.SubmitRequestListener
import app.viewmodel.CompanyViewModel
import app.viewmodel.ProfileCountryFetch
import app.viewmodel.ProfileViewModel
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.DefaultItem
import com.welratec.minitrakzee.model.VehicleBean
import com.welratec.minitrakzee.widget.DetailScreenEditText
import com.welratec.minitrakzee.widget.DetailScreenTextView
import kotlinx.coroutines.launch
import unnamed.RequestDeviceStateObserver

class RequestDeviceFormActivity : BaseActivity(R.layout.activity_request_device_form) {
    /**
     * The list is replaced by the intent extra in onCreate. The deviceRequested flag on each entry
     * drives both the count shown on screen and the ids that get submitted.
     */
    private var vehicleList: ArrayList<VehicleBean> = ArrayList()
    lateinit var profileViewModel: ProfileViewModel
    private lateinit var companyViewModel: CompanyViewModel
    /**
     * 0 means the country picker opened the shared dialog and 1 means the state picker did. It is
     * set just before showSelectionDialog, because one dialog serves both pickers.
     */
    var dropDownType: Int = 0
    private lateinit var dropDownDialog: SingleSelectionDialog
    var countryItems = ArrayList<DefaultItem>()
    var stateItems = ArrayList<DefaultItem>()
    /**
     * "-1" means nothing has been chosen yet; submit validation compares the selected ids against
     * this value.
     */
    var selectedCountryId = "-1"
    var selectedStateId = "-1"
    /**
     * Set when a picker or the vehicle list is tapped; onBackPressed reads it to decide whether to
     * ask before leaving.
     */
    var isDirty = false

    /**
     * Counts the flagged vehicles and writes the count into the vehicle row, e.g. five vehicles
     * with two flagged shows "2".
     */
    fun updateRequestedVehicleCount() {
        val requestedCount = vehicleList.count { it.deviceRequested }
        findViewById<DetailScreenTextView>(R.id.dsTvVehicleList).setValueText(requestedCount.toString())
    }

    /**
     * With unsaved changes, back opens a two-button confirm dialog instead of leaving. The
     * on-screen cancel button and ivBack also route here, so all three exits behave the same.
     */
    override fun onBackPressed() {
        if (isDirty) {
            // Hides the keyboard first so it does not stay open over the dialog.
            hideKeyboard(findViewById<ConstraintLayout>(R.id.panelMain))
            val mDialog = AppCompatDialog(
                this,
                R.style.FullScreenDialogImagePicker
            )
            val mLayoutInflater = LayoutInflater.from(this)
            val mView: View =
                mLayoutInflater.inflate(R.layout.lay_msg_two_button_dialog, null /* Root */)
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mDialog.setContentView(mView)
            val tvTitle: AppCompatTextView = mView.findViewById(R.id.tvTitle)
            tvTitle.text = getString(R.string.discard_changes)
            val tvMessage: AppCompatTextView = mView.findViewById(R.id.tvMessage)
            tvMessage.text = getString(R.string.discard_changes_label)
            val okButton: AppCompatButton = mView.findViewById(R.id.btnOk)
            okButton.text = getString(R.string.ok)
            val cancelButton: AppCompatButton = mView.findViewById(R.id.btnCancel)
            cancelButton.text = getString(R.string.cancel)
            // Not cancelable, so tapping outside or pressing back cannot dismiss it; one of the
            // two buttons must be used.
            mDialog.setCancelable(false)
            mView.findViewById<AppCompatButton>(R.id.btnOk).setOnClickListener(
                SubmitRequestListener(this, mDialog))
            mView.findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener(
                OkDialogListener(mDialog))
            mDialog.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        profileViewModel =
            ViewModelProvider(this).get(ProfileViewModel::class.java)

        companyViewModel =
            ViewModelProvider(this).get(CompanyViewModel::class.java)

        // Created once and reused by both pickers; it must exist before any picker row can be
        // tapped.
        dropDownDialog = SingleSelectionDialog(this, R.style.FullScreenDialogUpDownAnimation)

        intent?.let {
            vehicleList = it.getSerializableExtra("vehicleData") as ArrayList<VehicleBean>
        }

        findViewById<DetailScreenTextView>(R.id.dsTvCountry).onValueClick = {
            isDirty = true
            dropDownType = 0
            showSelectionDialog(
                this, countryItems, selectedCountryId, getString(R.string.profile_detail_5)
            )
        }
        findViewById<DetailScreenTextView>(R.id.dsTvState).onValueClick = {
            isDirty = true
            dropDownType = 1
            showSelectionDialog(
                this, stateItems, selectedStateId, getString(R.string.profile_detail_6)
            )
        }
        getRestrictedCharacterFilter()
        // Each text field gets SpecialCharFilter plus a length cap of 50 characters, except the
        // mobile number.
        findViewById<DetailScreenEditText>(R.id.dsEtName).editText.filters = arrayOf(
            SpecialCharFilter.instance, InputFilter.LengthFilter(50)
        )
        getRestrictedCharacterFilter()
        findViewById<DetailScreenEditText>(R.id.dsEtCity).editText.filters = arrayOf(
            SpecialCharFilter.instance, InputFilter.LengthFilter(50)
        )
        getRestrictedCharacterFilter()
        // The mobile number is capped at 14 characters while validation requires at least 10, so
        // only lengths 10 to 14 can be submitted.
        findViewById<DetailScreenEditText>(R.id.dsEtMobileNumber).editText.filters = arrayOf(
            SpecialCharFilter.instance, InputFilter.LengthFilter(14)
        )
        getRestrictedCharacterFilter()
        findViewById<DetailScreenEditText>(R.id.dsEtEmail).editText.filters = arrayOf(
            SpecialCharFilter.instance, InputFilter.LengthFilter(50)
        )
        getRestrictedCharacterFilter()
        findViewById<DetailScreenEditText>(R.id.dsEtComment).editText.filters = arrayOf(
            SpecialCharFilter.instance, InputFilter.LengthFilter(50)
        )

        // One watcher instance is shared by all five fields.
        val textWatcher = DeviceFormTextWatcher(this)
        findViewById<DetailScreenEditText>(R.id.dsEtName).editText.addTextChangedListener(textWatcher)
        findViewById<DetailScreenEditText>(R.id.dsEtCity).editText.addTextChangedListener(textWatcher)
        findViewById<DetailScreenEditText>(R.id.dsEtMobileNumber).editText.addTextChangedListener(textWatcher)
        findViewById<DetailScreenEditText>(R.id.dsEtEmail).editText.addTextChangedListener(textWatcher)
        findViewById<DetailScreenEditText>(R.id.dsEtComment).editText.addTextChangedListener(textWatcher)


        // The country fetch runs in the view model's scope, and the loading indicator is shown
        // straight after launching it.
        profileViewModel.viewModelScope.launch {
            ProfileCountryFetch(profileViewModel).fetch()
        }
        showLoading()

        // The same observer class handles both lists: 0 for countries and 1 for states.
        profileViewModel.countryItemsState.observe(this, RequestDeviceStateObserver(0, this))
        profileViewModel.stateItemsState.observe(this, RequestDeviceStateObserver(1, this))

        findViewById<AppCompatButton>(R.id.btnSubmit).setOnClickListener {
            val name = findViewById<DetailScreenEditText>(R.id.dsEtName).valueText
            val city = findViewById<DetailScreenEditText>(R.id.dsEtCity).valueText
            val mobileNumber = findViewById<DetailScreenEditText>(R.id.dsEtMobileNumber).valueText
            val mmail = findViewById<DetailScreenEditText>(R.id.dsEtEmail).valueText
            val comment = findViewById<DetailScreenEditText>(R.id.dsEtComment).valueText

            // The checks run top to bottom and only the first failure is reported. For example, an
            // empty name with no country chosen shows only the name message.
            val validationError = when {
                name.isEmpty() -> getString(R.string.please_enter_name)
                selectedCountryId == "-1" -> getString(R.string.please_enter_country)
                selectedStateId == "-1" -> getString(R.string.please_enter_state)
                city.isEmpty() -> getString(R.string.please_enter_city)
                // Any number shorter than 10 characters fails this check, e.g. "98765".
                mobileNumber.isEmpty() || mobileNumber.length < 10 -> getString(R.string.mobile_no_validation_message)
                // The email must be non-empty and match Patterns.EMAIL_ADDRESS, so an empty field
                // fails here rather than being skipped.
                !(!TextUtils.isEmpty(mmail) && Patterns.EMAIL_ADDRESS.matcher(mmail).matches()) -> getString(R.string.email_validation_message)
                // At least one vehicle must be flagged as deviceRequested.
                vehicleList.none { it.deviceRequested } -> getString(R.string.add_reminder_vehicle_validation_validation_message)
                else -> null
            }

            if (validationError != null) {
                showToast(validationError)
            } else {
                // Only flagged vehicles are sent, and their ids are joined with commas, e.g. ids
                // 12 and 40 become "12,40".
                val requestedVehicleIds = vehicleList.filter { it.deviceRequested }.map { it.id }
                val deviceIds = TextUtils.join(",", requestedVehicleIds)

                // The request runs in the company view model's scope; its outcome does not return
                // here but arrives through companyLiveData below.
                companyViewModel.viewModelScope.launch {
                    companyViewModel.requestDevice(
                        name,
                        selectedCountryId,
                        selectedStateId,
                        city,
                        mobileNumber,
                        mmail,
                        comment,
                        deviceIds
                    )
                }
                showLoading()
            }
        }

        findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener {
            onBackPressed()
        }

        // The loading indicator is hidden for either outcome. On success the returned string is
        // toasted and the form closes; on error the server message is toasted and the form stays
        // open.
        companyViewModel.companyLiveData.observe(this, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                val result = o as Result<*>
                hideLoading()
                when (result) {
                    is Result.Success<*> -> {
                        showToast(result.data as String)
                        finish()
                    }

                    is Result.Error -> {
                        result.makeToastForServerException(this@RequestDeviceFormActivity)
                    }
                }
            }
        })
        findViewById<AppCompatImageButton>(R.id.ivBack).setOnClickListener { onBackPressed() }
        // Opens a dialog listing vehicleList through VehicleListAdapter. Cancel only dismisses the
        // dialog, while submit passes the activity and dialog to DeviceFormConfirmListener.
        findViewById<DetailScreenTextView>(R.id.dsTvVehicleList).onValueClick = {
            isDirty = true
            val mDialog = AppCompatDialog(
                this,
                R.style.FullScreenDialogImagePicker
            )
            val mLayoutInflater = LayoutInflater.from(this)
            val mView: View =
                mLayoutInflater.inflate(R.layout.lay_requested_vehicle_list, null /* Root */)

            mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            mDialog.setContentView(mView)

            val vehicleListAdapter = VehicleListAdapter(this)
            val layoutManager = LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false
            )
            mView.findViewById<RecyclerView>(R.id.rvVehicleList).layoutManager = layoutManager
            mView.findViewById<RecyclerView>(R.id.rvVehicleList).adapter =
                vehicleListAdapter
            vehicleListAdapter.vehicles = this.vehicleList
            vehicleListAdapter.notifyDataSetChanged()

            mView.findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener(
                DialogDismissListener(mDialog)
            )
            mView.findViewById<AppCompatButton>(R.id.btnSubmit).setOnClickListener(
                DeviceFormConfirmListener(this, mDialog)
            )
            mDialog.show()
        }

        // Shows the count for the vehicles received in the intent before the user changes
        // anything.
        updateRequestedVehicleCount()
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0

        /**
         * Reconfigures the shared dialog on every call with the given title, list and current
         * selection, and attaches a new DeviceFormSelectionHandler before showing it. Because it
         * sits in the companion, it can reach the private dropDownDialog of the activity passed
         * in.
         */
        fun showSelectionDialog(
            activity: RequestDeviceFormActivity, list: ArrayList<DefaultItem>,
            selectedId: String, title: String
        ) {
            // Hides the keyboard so it does not cover the selection list.
            activity.hideKeyboard(
                activity.findViewById<ConstraintLayout>(R.id.panelMain)
            )

            activity.dropDownDialog.run {
                setTitleText(title)
                setItems(list, selectedId)
                itemSelectedListener = DeviceFormSelectionHandler(activity)
            }
            activity.dropDownDialog.show()
        }
    }
}
